/*
 * Embeds a WebView that loads a page, answers HTTP authentication challenges with stored
 * credentials and runs a configured script after each page finishes loading. loadUrl records the
 * host of the requested URL. The auth callback gives credentials only to that host, or to any host
 * when none is recorded. followNavigation decides whether the client loads followed links itself,
 * and JavaScript is switched on so the script can run.
 */
package org.cyrazo.android.framework.view.element;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Random;

import org.cyrazo.android.framework.R;

public class SitePreviewView extends ElementView {

    LinearLayout layout;
    Context context;
    WebView preview;

    public String httpUser = null;
    public String httpPass = null;
    public boolean followNavigation = true;
    public String javascript = null;
    private String authHost = null;


    public SitePreviewView(Context context) {
        super(context);
    }


    public SitePreviewView(Context context, AttributeSet attrs){
        super(context, attrs);

        // Copies the raw attributes into a map keyed by attribute name, then looks up
        // "SitePreviewView_url". When that attribute is absent the URL is null and no page loads;
        // credentials start as empty strings.
        HashMap<String,String> props = new HashMap<String,String>();
        for (int i=0; i<attrs.getAttributeCount(); i++) {
            props.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
        }
        create(context, props.get("SitePreviewView_url"),"","");

    }

    public SitePreviewView(Context context, String url, String httpuser, String httppass){
        super(context);
        create(context, url, httpuser, httppass);
    }

    @Override
    public void initAttrs(AttributeSet attrs){
    }

    @SuppressLint("NewApi")
    public void create(Context context, String url, String httpuser, String httppass) {
        // Turns on remote debugging of WebView content only on API 19 and later, and only when the
        // app is built debuggable.
        if ( Build.VERSION.SDK_INT >= 19
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        this.context = context;
        this.httpUser = httpuser;
        this.httpPass = httppass;

        Random rand = new Random();

        LayoutInflater inflator = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        layout = (LinearLayout) inflator.inflate(R.layout.row_element_preview, null);

        preview = (WebView)layout.findViewById(R.id.mypreview);
        preview.setId(rand.nextInt(10000000));
        preview.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedHttpAuthRequest (WebView view, HttpAuthHandler handler, String host, String realm) {
                // The host comparison ignores case. When authHost is null, because no URL went
                // through loadUrl or that URL had no host, every challenge gets the credentials.
                if (authHost == null || authHost.equalsIgnoreCase(host)) {
                    handler.proceed(httpUser,httpPass);
                } else {
                    handler.cancel();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loadUrl tells the WebView the client loaded the URL;
                // returning false lets the WebView load it itself. Either way authHost stays the
                // host of the last URL given to this class's loadUrl.
                if(followNavigation){
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // run the configured script on every loaded page
                view.loadUrl("javascript: "+javascript);
            }
        });

        // JavaScript must be enabled for the javascript: URL issued in onPageFinished to run.
        preview.getSettings().setJavaScriptEnabled(true);

        preview.getSettings().setDefaultTextEncodingName("utf-8");


        this.addView(layout,new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        if (url != null) {
            loadUrl(url);
        }

    }

    public WebView getWebView(){
        return preview;
    }

    /**
     * The auth callback reads these fields at each challenge, so new values apply from the next
     * challenge.
     */
    public void setHttpAuthUsernamePassword(String username, String password){
        httpUser = username;
        httpPass = password;
    }

    public void loadUrl(String myUrl){
        // Uses Uri.getHost. A URL without a host yields null, which lets any host receive the
        // credentials.
        this.authHost = myUrl != null ? Uri.parse(myUrl).getHost() : null;
        this.preview.loadUrl(myUrl);
    }

    public boolean isFollowNavigation() {
        return followNavigation;
    }

    public void setFollowNavigation(boolean followNavigation) {
        this.followNavigation = followNavigation;
    }

    /**
     * Read at each page finish, so a new script applies from the next page that finishes loading.
     */
    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }

    @Override
    public void enable() {}

    @Override
    public void disable() {}

}
