/*
 * Signs the user in to one social service, stores the resulting account and finishes with a result
 * code for the calling activity. On first creation it reads the "SocialType" extra and starts the
 * matching login. For a "SocialShare" extra it instead shows a picker dialog, whose first two rows
 * start the Facebook or Twitter login. Facebook goes through the SDK's LoginManager, and its
 * answer comes back through onActivityResult into the shared CallbackManager. The other four
 * services first fetch an authorization URL by remote call and show it in a SocialLoginDialog.
 * Their matching Confirm method then sends a single string and receives a SocialAccount.
 * onAsyncTask saves that account through SocialDbHelper and finishes with RESULT_OK.
 */
package org.cyrazo.android.framework.cms.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.db.SocialDbHelper;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.model.social.SocialOptionItems;
import org.cyrazo.android.framework.cms.rest.social.FlickrClient;
import org.cyrazo.android.framework.cms.rest.social.InstagramClient;
import org.cyrazo.android.framework.cms.rest.social.TumblrClient;
import org.cyrazo.android.framework.cms.rest.social.TwitterClient;
import org.cyrazo.android.framework.cms.view.dialog.SocialLoginDialog;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.view.dialog.ListDialogFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class SocialAccountLogin extends ContentManagementActivity implements ListDialogFragment.OnItemSelectedListener {

    /**
     * Service name taken from the "SocialType" extra; it is only assigned on a fresh start, never
     * on recreation.
     */
    @Retain String intentType;

    /**
     * Task names tag each remote call so onAsyncTask can route its result: the URL tasks deliver
     * an authorization URL string, and the USER tasks deliver a SocialAccount.
     */
    public static final String TASK_TWITTER_URL = "TwitterUrl";
    public static final String TASK_TWITTER_USER = "TwitterUser";

    public static final String TASK_FLICKR_URL = "FlickrUrl";
    public static final String TASK_FLICKR_USER = "FlickrUser";

    public static final String TASK_INSTAGRAM_URL = "InstagramUrl";
    public static final String TASK_INSTAGRAM_USER = "InstagramUser";

    public static final String TASK_TUMBLR_URL = "TumblrUrl";
    public static final String TASK_TUMBLR_USER = "TumblrUser";

    /**
     * Identifier handed to ListDialogFragment and matched again in onDialogItemSelected to tell
     * which dialog a selection came from.
     */
    public static final int DIALOG_ADD_ACCOUNT = 0;

    /**
     * Created in onCreate and fed by onActivityResult; the Facebook callback registered below only
     * fires once this manager receives the login activity's result.
     */
    public CallbackManager callbackManager;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alpha);
        navigationController.setLayout(new LayoutSinglePanel(this));
        initLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialized before the CallbackManager and LoginManager are touched below.
        FacebookSdk.sdkInitialize(this);

        // [ Initialize ]
        callbackManager = CallbackManager.Factory.create();

        // [ Register ]
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    // Kept in a field so the anonymous tracker can stop itself once the first
                    // profile change has been handled.
                    private ProfileTracker mProfileTracker;

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Right after login the current Profile may still be loading, so the
                        // account is built now only if it is already available.
                        if(Profile.getCurrentProfile() != null) {
                            // If the profile has been acquired, we can proceed.
                            Profile profile = Profile.getCurrentProfile();

                            SocialAccount account = new SocialAccount("FACEBOOK",
                                    profile.getId(),
                                    profile.getName());
                            // Stores the URI of a 200 by 200 profile picture as the account
                            // avatar.
                            account.setAvatarUrl(profile.getProfilePictureUri(200, 200).toString());

                            // If saving throws, the stack trace is printed and the activity stays
                            // open with no result set.
                            try {
                                SocialDbHelper.saveAccount(SocialAccountLogin.this, account);

                                SocialAccountLogin.this.setResult(Activity.RESULT_OK);
                                SocialAccountLogin.this.finish();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Otherwise wait until the profile has been loaded.
                            mProfileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(Profile profile, Profile profile2) {
                                    // profile2 is the newly loaded current profile. In this branch
                                    // the activity finishes with RESULT_OK even when saving
                                    // failed.
                                    SocialAccount account = new SocialAccount("FACEBOOK",
                                            profile2.getId(),
                                            profile2.getName());
                                    account.setAvatarUrl(profile2.getProfilePictureUri(200, 200).toString());

                                    try {
                                        SocialDbHelper.saveAccount(SocialAccountLogin.this, account);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }

                                    SocialAccountLogin.this.setResult(Activity.RESULT_OK);
                                    SocialAccountLogin.this.finish();

                                    // Stopping the tracker prevents any later profile change from
                                    // saving a second account.
                                    mProfileTracker.stopTracking();
                                }
                            };
                            mProfileTracker.startTracking();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled Facebook login returns RESULT_CANCELED, which
                        // SocialAccountManager answers with a "login cancelled" snackbar.
                        SocialAccountLogin.this.setResult(Activity.RESULT_CANCELED);
                        SocialAccountLogin.this.finish();
                    }

                    @Override
                    public void onError(FacebookException error) {

                        // On error the activity stays open and only shows the SDK's message, so
                        // the user can retry or press back.
                        getSnackbar(error.getMessage()).show();
                    }
                });

        // Logins start only on a fresh creation, so recreating the activity does not launch a
        // second sign-in. An unrecognised SocialType value starts nothing, and the panel is shown
        // in every case.
        if(savedInstanceState == null && getIntent().getExtras() != null) {
            // Use Extras to populate service type
            if(getIntent().getExtras().containsKey("SocialType")) {
                intentType = getIntent().getExtras().getString("SocialType");

                if (intentType.equals("FLICKR")) {
                    flickrLogin();
                } else if (intentType.equals("INSTAGRAM")) {
                    instagramLogin();
                } else if (intentType.equals("FACEBOOK")) {
                    facebookLogin();
                } else if (intentType.equals("TUMBLR")) {
                    tumblrLogin();
                } else if (intentType.equals("TWITTER")) {
                    twitterLogin();
                }
            } else if(getIntent().getExtras().containsKey("SocialShare")) {

                showAddAccountDialog();
            }
        }

        showFragment(LayoutSinglePanel.PANEL);
    }

    /**
     * Looks the dialog up by its "ADD_ACCOUNT" tag first, so repeated calls do not stack a second
     * picker on top of the first.
     */
    public void showAddAccountDialog() {
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                getSupportFragmentManager().findFragmentByTag("ADD_ACCOUNT");
        if(dialog == null) {

            ListDialogFragment.newInstance(
                    DIALOG_ADD_ACCOUNT, getString(R.string.social_share_add_account),
                    SocialOptionItems.getSocialDialogItems(this), null)
                    .show(getSupportFragmentManager(), "ADD_ACCOUNT");
        }
    }

    @Override
    public void onDialogItemSelected(int dialogId, int position) {
        // Within the add-account dialog, position 0 starts Facebook and position 1 starts Twitter.
        // Any other position starts nothing, but the dialog is still dismissed.
        switch(dialogId) {
            case DIALOG_ADD_ACCOUNT:
                switch(position) {
                    case 0: facebookLogin(); break;
                    case 1: twitterLogin(); break;
                }
                android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                        getSupportFragmentManager().findFragmentByTag("ADD_ACCOUNT");
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onAsyncTask(String taskName, final Object result) {
        // Results are handled only when checkResponseError returns true; otherwise this method
        // does nothing with them.
        if(checkResponseError(result)) {
            if(taskName.equals(TASK_TWITTER_URL)) {
                // Show the dialog with the Web page
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        // The result is the authorization URL; the service name tells the dialog
                        // which provider it is handling.
                        SocialLoginDialog dialog = SocialLoginDialog.newInstance((String) result, "TWITTER");
                        dialog.show(getSupportFragmentManager(), "LOGIN");
                    }
                };

                handler.post(r);
            } else if(taskName.equals(TASK_FLICKR_URL)) {
                // Show the dialog with the Web page
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        SocialLoginDialog dialog = SocialLoginDialog.newInstance((String) result, "FLICKR");
                        dialog.show(getSupportFragmentManager(), "LOGIN");
                    }
                };

                handler.post(r);
            } else if(taskName.equals(TASK_INSTAGRAM_URL)) {
                // Show the dialog with the Web page
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        SocialLoginDialog dialog = SocialLoginDialog.newInstance((String) result, "INSTAGRAM");
                        dialog.show(getSupportFragmentManager(), "LOGIN");
                    }
                };

                handler.post(r);
            } else if(taskName.equals(TASK_TUMBLR_URL)) {
                // Show the dialog with the Web page
                Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        SocialLoginDialog dialog = SocialLoginDialog.newInstance((String) result, "TUMBLR");
                        dialog.show(getSupportFragmentManager(), "LOGIN");
                    }
                };

                handler.post(r);
            } else if(taskName.equals(TASK_TWITTER_USER)) {
                // For the USER tasks the result is the SocialAccount built by the client. The
                // activity finishes with RESULT_OK even if the save threw.
                SocialAccount account = (SocialAccount)result;

                try {
                    SocialDbHelper.saveAccount(SocialAccountLogin.this, account);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                this.setResult(RESULT_OK);
                this.finish();
            } else if(taskName.equals(TASK_FLICKR_USER)) {
                SocialAccount account = (SocialAccount)result;

                try {
                    SocialDbHelper.saveAccount(SocialAccountLogin.this, account);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                this.setResult(RESULT_OK);
                this.finish();
            } else if(taskName.equals(TASK_INSTAGRAM_USER)) {
                SocialAccount account = (SocialAccount)result;

                try {
                    SocialDbHelper.saveAccount(SocialAccountLogin.this, account);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                this.setResult(RESULT_OK);
                this.finish();
            } else if(taskName.equals(TASK_TUMBLR_USER)) {
                SocialAccount account = (SocialAccount)result;

                try {
                    SocialDbHelper.saveAccount(SocialAccountLogin.this, account);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                this.setResult(RESULT_OK);
                this.finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Forwarding to the CallbackManager is what delivers the Facebook login outcome to the
        // callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK rather than RESULT_CANCELED, so SocialAccountManager reloads its
        // list instead of reporting a cancel.
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override public void onToolbarClicked(Integer index, String typeName) {

    }

    /**
     * Requests the Flickr authorization URL with no parameters. The TASK_FLICKR_URL name routes
     * the reply to the branch in onAsyncTask that opens the login dialog.
     */
    public void flickrLogin() {
        ArrayList<Object> params = new ArrayList<>();
        BaseRemoteCall call = new BaseRemoteCall(
                FlickrClient.getInstance(null),
                getString(R.string.social_flickr),
                getString(R.string.xml_rpc_client_connection),
                TASK_FLICKR_URL, "FlickrAuthUrl",
                false, params);

        asyncTask(call);
    }

    /**
     * Same flow for Instagram, using the remote method "AuthUrl".
     */
    public void instagramLogin() {
        ArrayList<Object> params = new ArrayList<>();
        BaseRemoteCall call = new BaseRemoteCall(
                InstagramClient.getInstance(null),
                getString(R.string.social_instagram),
                getString(R.string.xml_rpc_client_connection),
                TASK_INSTAGRAM_URL, "AuthUrl",
                false, params);

        asyncTask(call);
    }

    /**
     * Asks for the public_profile and user_photos read permissions; the outcome arrives later
     * through onActivityResult and the registered callback.
     */
    public void facebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_photos"));
    }

    /**
     * Same flow for Tumblr, which also uses the method name "AuthUrl" on its own client.
     */
    public void tumblrLogin() {
        ArrayList<Object> params = new ArrayList<>();
        BaseRemoteCall call = new BaseRemoteCall(
                TumblrClient.getInstance(null),
                getString(R.string.social_tumblr),
                getString(R.string.xml_rpc_client_connection),
                TASK_TUMBLR_URL, "AuthUrl",
                false, params);

        asyncTask(call);
    }

    /**
     * Same flow for Twitter, using the remote method "TwitterAuthUrl".
     */
    public void twitterLogin() {
        ArrayList<Object> params = new ArrayList<>();
        BaseRemoteCall call = new BaseRemoteCall(
                TwitterClient.getInstance(null),
                getString(R.string.social_twitter),
                getString(R.string.xml_rpc_client_connection),
                TASK_TWITTER_URL, "TwitterAuthUrl",
                false, params);

        asyncTask(call);
    }

    /**
     * Second Flickr step: sends the OAuth verifier as the single parameter. TASK_FLICKR_USER makes
     * onAsyncTask save the returned account and finish.
     */
    public void flickrConfirm(String oauthVerifier) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(oauthVerifier);

        BaseRemoteCall call = new BaseRemoteCall(
                FlickrClient.getInstance(null),
                getString(R.string.social_flickr),
                getString(R.string.xml_rpc_client_connection),
                TASK_FLICKR_USER, "FlickrAuthToken",
                false, params);

        asyncTask(call);
    }

    /**
     * Second Instagram step: passes the given response string as the single parameter of
     * "AuthToken".
     */
    public void instagramConfirm(String response) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(response);

        BaseRemoteCall call = new BaseRemoteCall(
                InstagramClient.getInstance(null),
                getString(R.string.social_instagram),
                getString(R.string.xml_rpc_client_connection),
                TASK_INSTAGRAM_USER, "AuthToken",
                false, params);

        asyncTask(call);
    }

    /**
     * Second Tumblr step, built the same way as the Instagram one but on the Tumblr client.
     */
    public void tumblrConfirm(String response) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(response);

        BaseRemoteCall call = new BaseRemoteCall(
                TumblrClient.getInstance(null),
                getString(R.string.social_tumblr),
                getString(R.string.xml_rpc_client_connection),
                TASK_TUMBLR_USER, "AuthToken",
                false, params);

        asyncTask(call);
    }

    /**
     * Second Twitter step: sends the OAuth verifier to "TwitterAuthToken" and routes the account
     * through TASK_TWITTER_USER.
     */
    public void twitterConfirm(String oauthVerifier) {
        ArrayList<Object> params = new ArrayList<>();
        params.add(oauthVerifier);

        BaseRemoteCall call = new BaseRemoteCall(
                TwitterClient.getInstance(null),
                getString(R.string.social_twitter),
                getString(R.string.xml_rpc_client_connection),
                TASK_TWITTER_USER, "TwitterAuthToken",
                false, params);

        asyncTask(call);
    }
}
