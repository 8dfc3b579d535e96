/*
 * Chooses the first real screen at launch. When the device is online and an account is stored, it
 * sends a remote login call and routes on the answer. A BaseClient response opens LoginActivity;
 * anything else is stored as the current account before ArticlesActivity opens. Without a stored
 * account IntroActivity opens, and when offline a network dialog tagged "startup" lets the user
 * retry, which runs startup again. Each route that opens another screen also finishes this one.
 */
package org.elmeto.android.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.dialog.NetworkDialogFragment;
import org.cyrazo.android.framework.view.fragment.AlphaFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class SplashActivity extends ContentManagementActivity implements NetworkDialogFragment.OnNetworkRetryListener {

    public static final String SKU_SUBSCRIPTION = "subscription";
    public static final String SKU_PREMIUM = "premium";

    ImageView progress;

    AlphaFragment splashFragment;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        LayoutSinglePanel layout = new LayoutSinglePanel(this);
        navigationController.setLayout(layout);
        initLayout();
        splashFragment = (AlphaFragment) navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);
        progress = (ImageView) findViewById(R.id.progress);
        // The progress image's drawable is started as an animation only when the layout contains
        // that view.
        if(progress != null) {
            ((Animatable) ((ImageView) findViewById(R.id.progress)).getDrawable()).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startup runs only on a fresh creation, so a recreated activity does not send a second
        // login.
        if(savedInstanceState==null) {
            startup();
        }
    }

    public void startup() {
        if(Util.Env.isOnline(this)) {
            if (JoomlaUtil.getJoomlaUser(this) != null) {
                JoomlaUser user = JoomlaUtil.getJoomlaUser(this);
                ArrayList<Object> params = new ArrayList<>();
                params.add(user.getJoomlaUser());
                params.add(user.getJoomlaPwd());
                // The client is built from the stored account's URL, URI and HTTP credentials, and
                // the call parameters are the user name followed by the password.
                JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
                // The link "login" is the value onAsyncTask switches on when the answer arrives.
                asyncTask(new BaseRemoteCall(client, "login", "login", false, params));
            } else {
                startActivity(new Intent(this, IntroActivity.class));
                finish();
            }
        }
        else {
            // The tag "startup" is handed back to onNetworkRetry, which matches it to call startup
            // again.
            NetworkDialogFragment.newInstance("startup").show(getFragmentManager(), "network");
        }
    }

    @Override
    public void onAsyncTask(String link, Object response) {
        super.onAsyncTask(link, response);
        switch (link) {
            case "login":
                if(response instanceof BaseClient) {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
                else {
                    // The response is cast to JoomlaUser and saved as the current account before
                    // the articles screen opens.
                    JoomlaUtil.setJoomlaUser(this, (JoomlaUser)response);
                    startActivity(new Intent(this, ArticlesActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onNetworkRetry(String tag) {
        switch(tag) {
            case "startup":
                startup();
                break;
        }
    }

    /**
     * Sends the same login as startup but skips the connectivity check. Without a stored account
     * it opens LoginActivity instead of IntroActivity.
     */
    public void proceedOrLogin() {
        if (JoomlaUtil.getJoomlaUser(this) != null) {
            JoomlaUser user = JoomlaUtil.getJoomlaUser(this);
            ArrayList<Object> params = new ArrayList<>();
            params.add(user.getJoomlaUser());
            params.add(user.getJoomlaPwd());
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            asyncTask(new BaseRemoteCall(client, "login", "login", false, params));

        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
    }
}
