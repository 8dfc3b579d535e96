/*
 * Opens a web view on a Joomla backend page after signing the stored user in automatically.
 * onCreate reads the target URL, title, JavaScript and WebViewOperation from the launching intent.
 * It hands the script and operation to the single web fragment, then starts JoomlaAutoLoginTask
 * with the user's site and HTTP credentials. When that task finishes, onAsyncTask loads the URL it
 * returned into the same fragment. The getter and setter let other code read or replace the
 * fragment's WebViewOperation later.
 */
package org.elmeto.android.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import org.elmeto.android.R;
import org.elmeto.android.task.JoomlaAutoLoginTask;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.util.webviewoperations.WebViewOperation;
import org.cyrazo.android.framework.view.fragment.BaseWebFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class BackendNavigationActivity extends ContentManagementActivity
{
    /**
     * Intent extra keys read in onCreate; callers must put the values under these names, since
     * each is read back by key and cast to its type.
     */
    public static String JOOOID_BACKEND_URL = "joooid_backend_url";
    public static String JOOOID_BACKEND_TITLE = "title";
    public static String JOOOID_BACKEND_JAVASCRIPT = "joooid_backend_javascript";
    public static String JOOOID_BACKEND_OPERATION = "joooid_backend_operation";
    public JoomlaUser user;
    public String title = "";

    BaseWebFragment webFragment;

    @Override
    public void initializeFragments(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_backend_navigation);
        navigationController.setLayout(new LayoutSinglePanel(this));
        initLayout();

        // Unless the activity was opened from the drawer, the drawer icon becomes a back arrow
        // whose click finishes this activity.
        if (!getIntent().hasExtra("fromDrawer")) {
            navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Relies on the single-panel layout installed in initializeFragments; the panel must hold
        // a BaseWebFragment or this cast throws ClassCastException.
        webFragment = (BaseWebFragment) navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);

        Intent intent = getIntent();
        user = JoomlaUtil.getJoomlaUser(this);
        // The launching intent must carry extras; title, URL, script and operation are all read
        // from them by key.
        title = (String)intent.getExtras().get(JOOOID_BACKEND_TITLE);
        String url = (String)intent.getExtras().get(JOOOID_BACKEND_URL);
        String js = (String)intent.getExtras().get(JOOOID_BACKEND_JAVASCRIPT);
        WebViewOperation operation = (WebViewOperation)intent.getExtras().get(JOOOID_BACKEND_OPERATION);

        showFragment(LayoutSinglePanel.PANEL);
        setToolbarTitle(LayoutSinglePanel.PANEL, title);

        // Remote WebView debugging is switched on only for debuggable builds and only on API 19 or
        // later, where this static method exists.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        int webViewId = webFragment.getWebViewId();
        webFragment.setWebViewOperation(operation);
        webFragment.setJavascript(js);

        // Login runs only on a fresh start, so recreating the activity does not start a second
        // login task.
        if (savedInstanceState == null) {
            asyncTask(new JoomlaAutoLoginTask(getApplicationContext(),
                    webViewId,
                    user.getJoomlaUrl(),
                    url,
                    user.getJoomlaUser(),
                    user.getJoomlaPwd(),
                    user.getHttpUser(),
                    user.getHttpPwd()
            ));
        }
    }

    /**
     * The result is taken as the URL string produced by the login task; it is loaded into the
     * fragment that already holds the script and operation set in onCreate.
     */
    public void onAsyncTask(String name, Object result)
    {
        super.onAsyncTask(name, result);

        try {
            Thread.sleep(1000);
            webFragment.loadUrl((String) result);
        }
        catch (InterruptedException e) {e.printStackTrace();}
    }

    public WebViewOperation getWebViewOperation()
    {
        return webFragment.getWebViewOperation();
    }

    public void setWebViewOperation(WebViewOperation operation)
    {
        webFragment.setWebViewOperation(operation);
    }
}
