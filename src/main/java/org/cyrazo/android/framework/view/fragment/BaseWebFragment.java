/*
 * Shows web content in a fragment and shows a loader until each page has finished loading. The XML
 * attributes are read in init when the fragment is inflated. onCreateView then finds the WebView,
 * applies its settings, restores any saved history and installs a client. loadUrl and loadHtml
 * record the host that HTTP auth is allowed to answer, and the client reads it back when a
 * challenge arrives. After each page finishes, the client registers the WebViewOperation's
 * interface if one was set, and runs either that operation's script or the plain javascript
 * string.
 */
package org.cyrazo.android.framework.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.util.webviewoperations.WebViewOperation;

public class BaseWebFragment extends BaseFragment
{
	WebView webView;
	/**
	 * Credentials sent only to HTTP auth challenges from the host stored in authHost.
	 */
	public String httpUser = null, httpPass = null;
	private WebViewOperation webViewOperation;
	/**
	 * Host of the last URL or base URL loaded; null means no challenge gets the credentials.
	 */
	private String authHost = null;

	/**
	 * Script body that runs after each page load when no WebViewOperation is set; empty by
	 * default.
	 */
	String javascript = "";
	/**
	 * Both flags default to true, but init overwrites them from XML attributes and falls back to
	 * false when an attribute is absent.
	 */
	public boolean  isFollowNavigation = true;
	public boolean  isJavascriptEnabled = true;

		
	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState)
	{
		super.onInflate(activity, attrs, savedInstanceState);
		init(activity, attrs, savedInstanceState);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState)
	{
		super.onInflate(context, attrs, savedInstanceState);
		init(context, attrs, savedInstanceState);
	}

	public void init(Context context, AttributeSet attrs, Bundle savedInstanceState)
	{
		// Keeps a layout already chosen (non-negative) and only otherwise uses the default web
		// layout.
		if(layoutId < 0)
			layoutId = R.layout.fragment_web;
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseWebFragment);
		
		isFollowNavigation = ta.getBoolean(R.styleable.BaseWebFragment_BaseWebFragment_isFollowNavigation, false);
		isJavascriptEnabled = ta.getBoolean(R.styleable.BaseWebFragment_BaseWebFragment_isJavascriptEnabled, false);
		
		// The TypedArray must be recycled after both values are read, so it can be reused.
		ta.recycle();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		layout = super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout must contain a WebView with the id web.
		webView = (WebView) layout.findViewById(R.id.web);

		hideLoader();

		// Restores the back/forward history saved by onSaveInstanceState.
		if(savedInstanceState != null)
			webView.restoreState(savedInstanceState);

		webView.getSettings().setJavaScriptEnabled(isJavascriptEnabled);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					final HttpAuthHandler handler, String host, String realm)
			{
				// Credentials are given only when the challenge host matches the loaded host,
				// ignoring case; for example, a page on another host falls back to the default
				// handling.
				if(authHost != null && authHost.equalsIgnoreCase(host))
					handler.proceed(httpUser, httpPass);
				else
					super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}

			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url)
			{
				// Returning true stops the WebView from navigating on its own: when the flag is
				// false, link clicks do nothing, and when it is true, the URL loads in this same
				// view.
				if(isFollowNavigation)
					view.loadUrl(url);
				return true;
			}
			@SuppressLint("JavascriptInterface")
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// The interface is registered again after every finished page, and also before
				// each loadUrl.
				if(webViewOperation != null)
					webView.addJavascriptInterface(webViewOperation.getInterface(), webViewOperation.getInterfaceName());
                // The operation's script replaces the javascript field; the field is wrapped in
                // (function(){...})() so its statements run in their own scope.
                if(webViewOperation == null)
                    view.loadUrl("javascript: (function(){"+ javascript + "})()");
                else
                    view.loadUrl("javascript:"+ webViewOperation.getJavascript());
				super.onPageFinished(view, url);
				hideLoader();

			}

		});

		return layout;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		webView.saveState(outState);
		super.onSaveInstanceState(outState);
	}


	public void loadHtml(String baseUrl, String html, String mime, String encoding)
	{
		showLoader();
		// A null base URL clears authHost, so no challenge is answered with credentials.
		authHost = baseUrl == null ? null : Uri.parse(baseUrl).getHost();
		webView.loadDataWithBaseURL(baseUrl, html, mime, encoding, null);
	}
	
	public void setJavascript(String javascript) {
		this.javascript = javascript;
	}
	
	public int getWebViewId()
	{
		return this.webView.getId();
	}
	
	public WebView getWebView()
	{
		return this.webView;
	}
	
	public void loadUrl(String url)
	{
		// Stores the credentials under an empty host and realm.
		webView.setHttpAuthUsernamePassword("", "",httpUser, httpPass);
		authHost = Uri.parse(url).getHost();

		if(webViewOperation != null)
			webView.addJavascriptInterface(webViewOperation.getInterface(), webViewOperation.getInterfaceName());
		
		webView.loadUrl(url);

		// The loader is hidden again in onPageFinished.
		showLoader();
	}

	public WebViewOperation getWebViewOperation() {
		return webViewOperation;
	}

	public void setWebViewOperation(WebViewOperation webViewOperation) {
		this.webViewOperation = webViewOperation;
	}
}
