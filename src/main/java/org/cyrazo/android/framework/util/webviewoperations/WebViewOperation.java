package org.cyrazo.android.framework.util.webviewoperations;

import java.io.Serializable;

/**
 * A script run in a WebView after each page load, together with the JavaScript interface (and the
 * name it is exposed under) that the script reports back to. setState advances multi-step
 * operations.
 */
public interface WebViewOperation extends Serializable {

    JavascriptCallback getInterface();

    String getInterfaceName();

    String getJavascript();

    void setState(String state);

}
