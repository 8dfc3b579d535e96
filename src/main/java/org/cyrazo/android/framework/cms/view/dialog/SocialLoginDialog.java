/*
 * Runs a social-network sign-in inside a WebView dialog and hands the resulting token or code back
 * to the hosting SocialAccountLogin activity. newInstance stores the start URL and network type as
 * arguments, onCreate reads them back, and onCreateDialog clears cookies, builds the WebView and
 * loads the URL. AuthWebViewClient inspects redirects and finished pages. Twitter and Instagram
 * are caught by a callback URL prefix and Tumblr by its success page, while for Flickr injected
 * script sends page text back through JavaScriptInterface. Each match calls the activity's confirm
 * method and dismisses the dialog, so the host activity must be a SocialAccountLogin or the cast
 * fails.
 */
package org.cyrazo.android.framework.cms.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.cyrazo.android.framework.cms.activity.SocialAccountLogin;

public class SocialLoginDialog extends DialogFragment {
	
	String url;
	String type;
	LinearLayout root;
	WebView webView;
	
	public static SocialLoginDialog newInstance(String url, String type) {
		SocialLoginDialog frag = new SocialLoginDialog();
		Bundle args = new Bundle();
		args.putString("url", url);
		args.putString("type", type);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString("url");
		type = getArguments().getString("type");
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Every cookie is removed before loading, so the sign-in page opens with no earlier
		// session.
		CookieSyncManager.createInstance(getActivity());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		webView = new SocialWebView(getActivity());
		webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Remote debugging of WebView content is enabled only on API 19 or later and only in a
		// debuggable build.
		if (Build.VERSION.SDK_INT >= 19
				&& (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			 WebView.setWebContentsDebuggingEnabled(true);
		}
		webView.setWebViewClient(new AuthWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// The HTMLOUT bridge is registered only for Flickr, because only the Flickr script in
		// onPageFinished calls it.
		if (type.equals("FLICKR")) webView.addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT");
		webView.loadUrl(url);
		builder.setView(webView);
		return builder.create();
	}
	
	class SocialWebView extends WebView
	{
	    public SocialWebView(Context context)
	    {
	        super(context);
	    }

	    @Override
	    public boolean onCheckIsTextEditor()
	    {
	        // Reporting itself as a text editor lets the soft keyboard open for the login form
	        // fields inside the dialog.
	        return true;
	    }
	}

	class JavaScriptInterface {
	    @JavascriptInterface
	    public void showHTML(String html) {
	    	// Passes the extracted text to flickrConfirm, and the dialog is dismissed whatever the
	    	// type is.
	    	if (type.equals("FLICKR")) ((SocialAccountLogin)getActivity()).flickrConfirm(html);
	    	getDialog().dismiss();
	    }
	}
	
	public class AuthWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the callback URL once its value has
            // been taken.
            return handleOAuthCallback(url);
        }

        /**
         * Twitter takes the text after the last '=' and Instagram the text after the first '='.
         * For example, a URL ending in "?a=1&b=2" gives "2" for Twitter and "1&b=2" for Instagram.
         */
        private boolean handleOAuthCallback(String url) {
           if (type.equals("TWITTER") && url.startsWith("http://www.social-app.example/oauth")) {
        	   ((SocialAccountLogin)getActivity()).twitterConfirm(url.substring(url.lastIndexOf("=")+1));
        	   getDialog().dismiss();
        	   return true;
           }
           if (type.equals("INSTAGRAM") && url.startsWith("http://www.social-app.example/oauth")) {
        	   ((SocialAccountLogin)getActivity()).instagramConfirm(url.substring(url.indexOf("=")+1));
        	   getDialog().dismiss();
        	   return true;
           }
           return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
           // This also catches callback URLs that finished loading without passing through
           // shouldOverrideUrlLoading.
           if (handleOAuthCallback(url)) {
        	   return;
           }
           // The two Flickr pages hold the code in different elements, so each gets its own script
           // that reads that element and sends its text to showHTML.
           if (type.equals("FLICKR") && url.equals("https://m.flickr.com/#/#")) {
        	   webView.loadUrl("javascript:window.HTMLOUT.showHTML(document.getElementsByClassName('auth-shortcode')[0].innerHTML);");
           }
           if (type.equals("FLICKR") && url.equals("https://www.flickr.com/services/oauth/authorize.gne")) {
        	   webView.loadUrl("javascript:window.HTMLOUT.showHTML(document.getElementById('Main').children[1].children[0].innerText);");
           }
           // Tumblr's result is the text after the last '=' in the success page URL.
           if (type.equals("TUMBLR") && url.startsWith("https://www.tumblr.com/connect/login_success.html")) {
        	   ((SocialAccountLogin)getActivity()).tumblrConfirm(url.substring(url.lastIndexOf("=")+1));
        	   getDialog().dismiss();
           }
        }
    }
}
