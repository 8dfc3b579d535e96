/*
 * Shows a share dialog for a title, link, content and image, then posts the dialog's message to
 * each account the user selected, one at a time. The values come from the intent extras on first
 * creation; on recreation the @Retain fields supply them, and the existing dialog is picked up by
 * its "share" tag. share() snapshots the selected accounts and resets shareIndex and shareMax.
 * shareSocial() starts one async call for the account at shareIndex, and each successful result in
 * onAsyncTask advances to the next account until the last one, then closes. A Facebook error "100"
 * starts a publish-permission login whose success callback retries the same account.
 */
package org.cyrazo.android.framework.cms.activity;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.util.ArrayList;
import java.util.Arrays;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.rest.social.FacebookClient;
import org.cyrazo.android.framework.cms.rest.social.TwitterClient;
import org.cyrazo.android.framework.cms.view.dialog.SocialShareDialog;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

/**
 * Social share feature
 */
public class SocialShareActivity extends ContentManagementActivity implements SocialShareDialog.OnShareMessageListener {

    /**
     * extras keys for all parameters
     */
    public static final String KEY_EXTRA_TITLE = "shareTitle";
    public static final String KEY_EXTRA_CONTENT = "shareContent";
    public static final String KEY_EXTRA_LINK = "shareLink";
    public static final String KEY_EXTRA_IMAGE = "shareImage";

    /**
     * Request code
     */
    public static final int REQUEST_SHARE = 1001;

    /**
     * Result codes
     */
    public static final int RESULT_NATIVE = 100;

    /**
     * Receives Facebook login results once onActivityResult forwards them, and delivers them to
     * the callback registered in onCreate.
     */
    public CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Set only by showShareDialog, either to a new dialog or to the one the fragment manager
     * already holds under the "share" tag.
     */
    SocialShareDialog shareDialog;
    /**
     * Number of accounts in the current share run, taken from selectedAccounts when share()
     * starts.
     */
    private int shareMax = 0;
    /**
     * Index into selectedAccounts of the account being shared; share() resets it to 0 and
     * nextShare() moves it forward.
     */
    private int shareIndex = 0;
    /**
     * Snapshot of the dialog's selection at the moment share() ran; shareSocial reads it by
     * shareIndex.
     */
    private ArrayList<SocialAccount> selectedAccounts;

    /**
     * Retained data
     */
    @Retain
    String title;
    @Retain
    String content;
    @Retain
    String link;
    @Retain
    String image;
    @Retain
    ArrayList<Object> params;
    SocialAccount currentAccount;
    GoogleAccountCredential currentCredentials;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alpha);

        // set content panel
        LayoutSinglePanel layoutSinglePanel = new LayoutSinglePanel(this);
        navigationController.setLayout(layoutSinglePanel);

        initLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prepare Social login
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
                // Makes each newly reported token the SDK's current token.
                AccessToken.setCurrentAccessToken(currentAccessToken);
            }
        };

        // set callback methods
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    private ProfileTracker mProfileTracker;
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // shareIndex was not advanced by the failed attempt, so this retries the
                        // same account now that publish permission was requested.
                        shareSocial();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // The sequence stops here; no further account is attempted.
                        getSnackbar(exception.getMessage()).show();
                    }
                });

        // get extras
        if (savedInstanceState == null) {
            title = getIntent().getExtras().getString(KEY_EXTRA_TITLE);
            link = getIntent().getExtras().getString(KEY_EXTRA_LINK);
            content = getIntent().getExtras().getString(KEY_EXTRA_CONTENT);
            image = getIntent().getExtras().getString(KEY_EXTRA_IMAGE);
        }

        // show dialog
        showShareDialog(title, link, content, image);
    }

    /**
     * Shows share dialog
     * @param title title to share
     * @param link link to share
     * @param content content to share
     * @param image image to share
     */
    public void showShareDialog(String title, String link, String content, String image) {
        // After a configuration change the fragment manager still holds the dialog under this tag,
        // so it is reused instead of a second one being shown.
        Object fragment = getFragmentManager().findFragmentByTag("share");
        if (fragment == null) {
            shareDialog = SocialShareDialog.newInstance(title, link, content, image);
            shareDialog.show(getFragmentManager(), "share");
        } else {
            shareDialog = (SocialShareDialog) fragment;
        }
    }

    @Override
    public void onShareMessage(int option) {
        // MESSAGE_CLOSE closes without a result, MESSAGE_SHARE shares to the selected accounts, and
        // MESSAGE_NATIVE returns RESULT_NATIVE to the caller. Any other value is ignored.
        switch (option) {
            case SocialShareDialog.MESSAGE_CLOSE:
                finish();
                break;
            case SocialShareDialog.MESSAGE_SHARE:
                share();
                break;
            case SocialShareDialog.MESSAGE_NATIVE:
                setResult(RESULT_NATIVE);
                finish();
                break;
        }
    }

    /**
     * Checks if next needs to be shared
     * @return
     *          whether another selected account remains to share with
     */
    private boolean nextShare() {
        // The increment comes before the test: with 3 accounts, finishing index 2 moves it to 3,
        // which is not below 3, so it returns false.
        shareIndex++;
        if (shareIndex < shareMax) {
            return true;
        }

        return false;
    }

    /**
     * Starts sharing process
     */
    public void share() {

        selectedAccounts = shareDialog.getSelectedAccounts();

        // An empty selection shows a hint and starts no call.
        if (selectedAccounts.size() == 0) {
            getSnackbar(getString(R.string.social_share_select_accounts)).show();
        } else {
            shareIndex = 0;
            shareMax = selectedAccounts.size();
            shareSocial();
        }
    }

    /**
     * Manages share order and handle share actions
     */
    private void shareSocial() {

        if (selectedAccounts.size() > 0) {

            // get account to share with
            SocialAccount userAccount = selectedAccounts.get(shareIndex);

            // An account of any other type starts no call, so no onAsyncTask result arrives to
            // move the sequence on.
            switch (userAccount.getType()) {
                case "FACEBOOK":

                    // Order is username, title, dialog message, link, image; the dialog text is
                    // sent, not the original content extra.
                    params = new ArrayList<>();
                    params.add(userAccount.getUsername());
                    params.add(title);
                    params.add(shareDialog.getMessage());
                    params.add(link);
                    params.add(image);

                    // The executeType "FacebookShareLink" is what onSocialShareCheckError tests
                    // for when deciding on the permission login.
                    asyncTask(new BaseRemoteCall(FacebookClient.getInstance(userAccount), "FacebookShareLink",
                            "FacebookShareLink", false, params));
                    break;

                case "TWITTER":
                    // Twitter receives only the username and the dialog message; title, link and
                    // image are not sent.
                    ArrayList<Object> twitterParams = new ArrayList<>();
                    twitterParams.add(userAccount.getUsername());
                    twitterParams.add(shareDialog.getMessage());

                    asyncTask(new BaseRemoteCall(TwitterClient.getInstance(userAccount), "TwitterNewPost",
                            "TwitterNewPost", false, twitterParams));
                    break;
            }
        }
    }

    /**
     * Checks for errors and asks for Facebook publish permissions when they are missing
     * @param executeType type of the executed call
     * @param result client that returned the error
     */
    private void onSocialShareCheckError(String executeType, BaseClient result) {
        // Only an error message of exactly "100" on a Facebook share triggers the
        // publish-permission login. Every other error ends the sequence and shows its message.
        if (executeType.equals("FacebookShareLink") && result.getErrorMessage().equals("100")) {
            // The login result comes back through onActivityResult and callbackManager to the
            // success callback, which calls shareSocial again.
            LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
        } else {
            getSnackbar(result.getErrorMessage()).show();
        }
    }

    @Override
    public void onAsyncTask(String executeType, Object result) {

        // A BaseClient result means the call failed; shareIndex is left unchanged so a retry
        // targets the same account.
        if (result instanceof BaseClient) {
            onSocialShareCheckError(executeType, (BaseClient) result);
            return;
        }

        // On success, move to the next account, or dismiss the dialog and close once every account
        // is done.
        if (nextShare()) {
            shareSocial();
        } else {
            shareDialog.dismiss();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the Facebook login callback fires, then reloads the dialog's
        // accounts so it reflects any new login state.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        shareDialog.loadAccounts();
    }

    @Override
    public void onBackPressed() {
        shareDialog.dismiss();
        finish();
    }
}
