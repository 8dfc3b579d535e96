/*
 * Shows an About screen in a single-panel layout and answers the about fragment's button callbacks
 * by opening outside apps or web pages. initializeFragments picks a layout with or without a
 * drawer, depending on whether the launching intent carries the fromDrawer extra. It then finds
 * the AboutFragment in the single panel and sets its toolbar title. onCreate loads the current
 * user through JoomlaUtil into a public field. The rate, Facebook and Google handlers fall back
 * when the preferred target is missing.
 */
package org.elmeto.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.android.view.fragment.AboutFragment;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class AboutUsActivity extends ContentManagementActivity implements AboutFragment.OnAboutFragmentEventListener {
    AboutFragment aboutFragment;
    public JoomlaUser user;

    @Override
    public void initializeFragments(Bundle bundle) {
        // Only the presence of fromDrawer matters, not its value; without it the screen uses the
        // layout without a drawer and replaces the drawer button with a back arrow that closes
        // this activity.
        if (!getIntent().hasExtra("fromDrawer")) {
            setContentView(R.layout.activity_joooid_about_no_drawer);
            this.navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AboutUsActivity.this.finish();
                }
            });
        } else {
            setContentView(R.layout.activity_joooid_about);
        }
        this.navigationController.setLayout(new LayoutSinglePanel(this));
        initLayout();
        // The cast throws ClassCastException if the single panel holds a fragment of another type,
        // and aboutFragment stays null if the lookup returns null.
        this.aboutFragment = (AboutFragment) this.navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);
        setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.main_about_us));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.user = JoomlaUtil.getJoomlaUser(this);
    }

    @Override
    public void onWebsitePressed() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.exampleapp.example")));
    }

    @Override
    public void onContactPressed() {
        Util.contact(this, "info@exampleapp.example", "");
    }

    @Override
    public void onRatePressed() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        try {
            startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (ActivityNotFoundException e) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this, " unable to find market app", 1).show();
        }
    }

    @Override
    public void onFacebookPressed() {
        Uri uri = Uri.parse("https://www.facebook.com/exampleapp#");
        try {
            // Open the page in the Facebook app when it is installed and enabled
            if (getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/exampleapp#");
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The web URL is used when the Facebook app is missing, because NameNotFoundException is
        // swallowed, or when the app is installed but disabled.
        startActivity(new Intent("android.intent.action.VIEW", uri));
    }

    @Override
    public void onGooglePressed() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setClassName("com.google.android.apps.plus", "com.google.android.apps.plus.phone.UrlGatewayActivity");
            intent.putExtra("customAppUri", "100000000000000000000");
            // Targets one activity by explicit class name; when that app is not installed the
            // start fails with ActivityNotFoundException and the profile opens as a web page
            // instead.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://plus.google.com/100000000000000000000/posts")));
        }
    }

    @Override
    public void onTwitterPressed() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://twitter.com/exampleapp"));
        startActivity(intent);
    }
}
