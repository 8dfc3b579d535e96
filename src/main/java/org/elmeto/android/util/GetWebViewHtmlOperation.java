/*
 * Captures a web view page's markup: the script passes document.documentElement.outerHTML to
 * HTMLOUT.fromJavascript, the callback stores it, and getHtml reads it back.
 */
package org.elmeto.android.util;

import android.webkit.JavascriptInterface;

import java.io.Serializable;

import org.cyrazo.android.framework.util.webviewoperations.JavascriptCallback;
import org.cyrazo.android.framework.util.webviewoperations.WebViewOperation;

/**
 * Class used to retrieve the html content of a WebView
 */
public class GetWebViewHtmlOperation implements WebViewOperation {

	private HtmlCallback callback = new HtmlCallback();

	/**
	 * Stays empty until the callback has run, so getHtml returns an empty string if read before
	 * the script reports.
	 */
	private String html = "";

	@Override
	public JavascriptCallback getInterface() {
		return this.callback;
	}

	public String getHtml() {
		return this.html;
	}

	@Override
	public String getInterfaceName() {
		return "HTMLOUT";
	}

	@Override
	public String getJavascript() {
		return "javascript:HTMLOUT.fromJavascript(document.documentElement.outerHTML);";
	}

	/**
	 * No steps to track, since one script does the whole job.
	 */
	@Override
	public void setState(String state) {
	}

	class HtmlCallback implements Serializable, JavascriptCallback {

		@JavascriptInterface
		@Override
		public void fromJavascript(String content) {
			html = content;
		}

	}

}
