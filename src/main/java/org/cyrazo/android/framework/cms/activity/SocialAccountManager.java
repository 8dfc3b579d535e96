/*
 * Shows the social accounts stored on the device and lets the user add or delete them. Each
 * floating menu button opens SocialAccountLogin with a "SocialType" extra under request code 13. A
 * RESULT_OK return reloads the list through init, while a cancel shows a snackbar. init fills
 * SocialAccountList and binds its entityList to the single-panel BaseListFragment, so it relies on
 * accountsFragment having been set in initializeFragments. The first init waits for the
 * GET_ACCOUNTS permission request and then runs whether that permission is granted or denied.
 */
package org.cyrazo.android.framework.cms.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.sql.SQLException;
import java.util.HashMap;

import org.cyrazo.android.framework.cms.BR;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.db.SocialDbHelper;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.model.social.SocialAccountList;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.util.PermissionsManager;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class SocialAccountManager extends ContentManagementActivity implements PermissionsManager.PermissionListener, BaseListFragment.OnListEventListener {

    /**
     * Panel fragment that displays accountList; its row events come back to this activity through
     * OnListEventListener.
     */
    BaseListFragment accountsFragment;

    /**
     * Its entityList is the same list bound to the fragment, so the row positions received in
     * onSecondaryPress index straight into it.
     */
    SocialAccountList accountList = new SocialAccountList();

    public FloatingActionButton fbFab, twitterFab, instagramFab, flickrFab, tumblrFab;

    public FloatingActionMenu fabMenu;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_social_manager);
        navigationController.setLayout(new LayoutSinglePanel(this));
        initLayout();

        accountsFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);
        accountsFragment.setListEventListener(this);

        fabMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);

        fbFab = (FloatingActionButton) findViewById(R.id.menu_fb);
        // Each button reuses this variable: a vector icon is loaded and tinted with the primary
        // color before it is set on the button.
        Drawable drawableDefault = VectorDrawableCompat.create(getResources(), R.drawable.social_facebook, null);
        DrawableCompat.setTint(drawableDefault, ContextCompat.getColor(this, R.color.primary));
        fbFab.setImageDrawable(drawableDefault);
        fbFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the login activity starts, so it is not left expanded
                // when the user comes back.
                fabMenu.close(true);

                Intent intent = new Intent(SocialAccountManager.this, SocialAccountLogin.class);
                intent.putExtra("SocialType", "FACEBOOK");
                // Request code 13 must match the check in onActivityResult, or the list would not
                // reload after a login.
                startActivityForResult(intent, 13);
            }
        });

        twitterFab = (FloatingActionButton) findViewById(R.id.menu_twitter);
        drawableDefault = VectorDrawableCompat.create(getResources(), R.drawable.social_twitter, null);
        DrawableCompat.setTint(drawableDefault, ContextCompat.getColor(this, R.color.primary));
        twitterFab.setImageDrawable(drawableDefault);
        twitterFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);

                Intent intent = new Intent(SocialAccountManager.this, SocialAccountLogin.class);
                intent.putExtra("SocialType", "TWITTER");
                startActivityForResult(intent, 13);
            }
        });

        instagramFab = (FloatingActionButton) findViewById(R.id.menu_instagram);
        drawableDefault = VectorDrawableCompat.create(getResources(), R.drawable.social_instagram, null);
        DrawableCompat.setTint(drawableDefault, ContextCompat.getColor(this, R.color.primary));
        instagramFab.setImageDrawable(drawableDefault);
        instagramFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);

                Intent intent = new Intent(SocialAccountManager.this, SocialAccountLogin.class);
                intent.putExtra("SocialType", "INSTAGRAM");
                startActivityForResult(intent, 13);
            }
        });

        flickrFab = (FloatingActionButton) findViewById(R.id.menu_flickr);
        drawableDefault = VectorDrawableCompat.create(getResources(), R.drawable.social_flickr, null);
        DrawableCompat.setTint(drawableDefault, ContextCompat.getColor(this, R.color.primary));
        flickrFab.setImageDrawable(drawableDefault);
        flickrFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);

                Intent intent = new Intent(SocialAccountManager.this, SocialAccountLogin.class);
                intent.putExtra("SocialType", "FLICKR");
                startActivityForResult(intent, 13);
            }
        });

        tumblrFab = (FloatingActionButton) findViewById(R.id.menu_tumblr);
        drawableDefault = VectorDrawableCompat.create(getResources(), R.drawable.social_tumblr, null);
        DrawableCompat.setTint(drawableDefault, ContextCompat.getColor(this, R.color.primary));
        tumblrFab.setImageDrawable(drawableDefault);
        tumblrFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);

                Intent intent = new Intent(SocialAccountManager.this, SocialAccountLogin.class);
                intent.putExtra("SocialType", "TUMBLR");
                startActivityForResult(intent, 13);
            }
        });

        setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.main_social_accounts));

        // Without the "fromDrawer" extra the drawer is replaced by a back arrow, which finishes
        // with RESULT_OK just like the back button does.
        if(!getIntent().hasExtra("fromDrawer")) {
            navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialAccountManager.this.setResult(RESULT_OK);
                    SocialAccountManager.this.finish();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showFragment(LayoutSinglePanel.PANEL);

        String[] permissions = { Manifest.permission.GET_ACCOUNTS };
        // When requestPermission returns true, init runs immediately; otherwise it waits for one
        // of the permission listener callbacks below.
        if(PermissionsManager.getInstance(this).requestPermission(this, permissions, Constants.REQUEST_PERMISSION_ACCOUNTS, getString(R.string.permissions_accounts, getString(R.string.app_name)))) {
            init();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        init();
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // A denial still loads the list, so the screen never stays empty just because access to
        // accounts was refused.
        init();
    }

    @Override
    public void onToolbarClicked(Integer index, String type) {}

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only results from SocialAccountLogin are handled; any other result code besides OK and
        // CANCELED is ignored.
        if(requestCode == 13) {
            if(resultCode == Activity.RESULT_OK) {
                init();
            } else if(resultCode == Activity.RESULT_CANCELED) {
                getSnackbar(getString(R.string.social_accounts_login_cancelled)).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system's permission answer on to PermissionsManager.
        PermissionsManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Re-reads every stored account and rebinds the fragment each time; it is called after the
     * permission step, after a successful login and after a deletion.
     */
    public void init() {

        // Populate the accounts list.
        accountList.init(this);

        // Set up the ListView
        accountsFragment.initialize(
                accountList.entityList,
                R.layout.row_social_account,
                BR.social,
                getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(), false);
    }

    @Override
    public void onInfiniteScroll(int count) {}

    @Override
    public void onSwipeRefresh() {}

    @Override
    public void onPrimaryPress(int position, View view) {

    }

    @Override
    public void onLongPress(int position, View view) {

    }

    @Override
    public void onSecondaryPress(int position, View view) {
        // position indexes accountList.entityList, the same list that is bound to the fragment.
        final SocialAccount selectedAccount = accountList.entityList.get(position);

        // Google accounts cannot be removed here, so pressing one of them shows nothing.
        if(!selectedAccount.isGoogleAccount()) {
            // The confirmation message names the account by its username and type.
            DurationMessageHandler snackbar = getSnackbar(getString(R.string.social_accounts_account_delete, selectedAccount.getUsername() + " " + selectedAccount.getType()));
            snackbar.setAction(getString(android.R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The account is deleted only after the user taps OK on the snackbar. If
                        // the delete throws, the trace is printed and the list is not reloaded.
                        SocialDbHelper.deleteAccount(SocialAccountManager.this, selectedAccount);
                        init();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
            snackbar.show();
        }
    }
}
