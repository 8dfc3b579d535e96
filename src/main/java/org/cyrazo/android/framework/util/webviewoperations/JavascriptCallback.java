package org.cyrazo.android.framework.util.webviewoperations;

/**
 * Object exposed to a page's JavaScript; the page passes its result to fromJavascript.
 */
public interface JavascriptCallback {

    void fromJavascript(String message);

}
