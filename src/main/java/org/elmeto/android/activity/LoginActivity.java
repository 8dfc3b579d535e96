/*
 * Runs the sign-in screen, with a new-site form in the left panel and saved accounts in the right
 * panel. On narrow screens the account and create buttons slide between the panels; in double
 * landscape both panels show and those buttons are hidden. Logging in from the form or from the
 * list builds a JoomlaClient and starts a BaseRemoteCall tagged "firstLogin" or "login".
 * onAsyncTask uses that tag to route the result to the matching handler. Both handlers make a
 * successful user current and then either show an update dialog or open ArticlesActivity. Help,
 * update and plugin-missing dialogs report selections back through two callbacks keyed by dialog
 * id.
 */
package org.elmeto.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaOptionItems;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.android.view.fragment.JoomlaLoginFragment;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.dialog.ListDialogFragment;
import org.cyrazo.android.framework.view.dialog.MessageListDialogFragment;
import org.cyrazo.android.framework.view.dialog.TextInputDialogFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;

public class LoginActivity extends ContentManagementActivity implements
        ListDialogFragment.OnItemSelectedListener, MessageListDialogFragment.OnContentDialogItemSelectedListener, TextInputDialogFragment.OnDialogSelectedListener, BaseListFragment.OnListEventListener {

    /**
     * Dialog ids passed to each dialog's newInstance and handed back to the selection callbacks,
     * which branch on them.
     */
    public static final int DIALOG_HELP = 0;
    public static final int DIALOG_PREMIUM_LIST = 2;
    public static final int DIALOG_UPDATE = 3;
    public static final int DIALOG_PREMIUM_FORM = 5;
    public static final int DIALOG_COMPONENT_NOT_FOUND = 6;

    /**
     * Index of the last tapped account in userList, retained across recreation.
     */
    @Retain
    int currentPosition;

    Button accountSwitch;
    Button createSwitch;
    Button loginButton;

    ImageView help;

    JoomlaLoginFragment loginFragment;
    BaseListFragment userListFragment;

    /**
     * Rows shown by the list fragment. onPrimaryPress indexes into this list, so it must be the
     * same list passed to initialize.
     */
    ArrayList<JoomlaUser> userList;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {

        setContentView(R.layout.activity_login);

        LayoutDoublePanel panel = new LayoutDoublePanel(this);
        navigationController.setLayout(panel);
        // The fragments are looked up by panel tag only after initLayout, which builds them from
        // the layout set here.
        navigationController.setAnimation(panel.new BothSlideRight());
        initLayout();

        loginFragment = (JoomlaLoginFragment) navigationController.getFragmentByTag(LayoutDoublePanel.LEFT);
        userListFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutDoublePanel.RIGHT);
        // Sends account-list presses to this activity's onPrimaryPress and related callbacks.
        userListFragment.setListEventListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens, even though the form has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        help = (ImageView) findViewById(R.id.help);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });

        accountSwitch = (Button) findViewById(R.id.accountsButton);
        Drawable gtDrawable = AppCompatResources.getDrawable(this, R.drawable.button_arrow_forward);
        accountSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, gtDrawable, null);
        accountSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(LayoutDoublePanel.RIGHT);
            }
        });

        // The create button sits in the list fragment's footer, so it relies on userListFragment
        // having been assigned in initializeFragments.
        createSwitch = (Button) userListFragment.footer.findViewById(R.id.createButton);
        Drawable addDrawable = AppCompatResources.getDrawable(this, R.drawable.button_add);
        createSwitch.setCompoundDrawablesWithIntrinsicBounds(null, null, addDrawable, null);
        createSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(LayoutDoublePanel.LEFT);
            }
        });

        loginButton = (Button) findViewById(R.id.loginButton);
        // This layout may lack a login button, so every use of it is null-checked.
        if (loginButton != null) {
            Drawable addLoginDrawable = AppCompatResources.getDrawable(this, R.drawable.button_add);
            loginButton.setCompoundDrawablesWithIntrinsicBounds(addLoginDrawable, null, null, null);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loginFragment.isValidUser()) {
                        JoomlaUser user = loginFragment.user;
                        loginFromForm(user);
                    }
                }
            });
        }

        // In double landscape both panels are visible at once, so the panel-switch buttons are
        // hidden and the login button's margins are zeroed.
        if (Util.Env.isDoubleLandscape(context)) {
            accountSwitch.setVisibility(View.GONE);
            if (loginButton != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
            createSwitch.setVisibility(View.GONE);
        }

        // Starts on the form panel, then fills the saved-account list from the database.
        showFragment(LayoutDoublePanel.LEFT);

        loadUsers();
    }

    @Override
    public void onAsyncTask(String success, Object object) {
        // The switch key is the tag given to BaseRemoteCall in loginFromForm or loginFromList. Any
        // other tag is left to the superclass alone.
        super.onAsyncTask(success, object);
        switch (success) {
            case "firstLogin":
                onAsyncTaskFinishedFirstLogin(object);
                break;
            case "login":
                onAsyncTaskFinishedLogin(object);
                break;
        }
    }

    public void onAsyncTaskFinishedFirstLogin(Object object) {
        // A client object as the result is treated as a failure, and its error code and message
        // are turned into readable text.
        if (object instanceof BaseClient) {
            JoomlaClient client = (JoomlaClient) object;
            String error = JoomlaUtil.getErrorMessage(client.getErrorCode(), client.getErrorMessage(), this);
            // Errors are matched by substring. The plugin marker shows the install dialog. "401"
            // asks for HTTP authentication and expands the advanced section, where the HTTP user
            // and password that feed JoomlaClient are entered. Anything else goes to the generic
            // check.
            if (error.contains("HTTP STATUS CODE PLUGIN")) {
                showPluginNotFoundDialog();
            } else if (error.contains("401")) {
                Util.Views.alert(context, getString(R.string.login_http_auth_required));
                loginFragment.advanced.expand();
            } else {
                checkResponseError(object);
            }
        } else if (object instanceof JoomlaUser) {
            // On success the user becomes current and is saved to the database so it appears in
            // the account list later. A database error is only printed and does not stop the
            // login.
            JoomlaUser user = (JoomlaUser) object;
            JoomlaUtil.setJoomlaUser(this, user);
            try {
                JoomlaUserDbHelper.saveUser(context, user);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            // A user whose backend is not updated stays here and sees the update dialog. Otherwise
            // ArticlesActivity opens and this screen finishes, so Back does not return to it.
            if (!user.isUpdated()) {
                showUpdateDialog();
            } else {
                Intent intent = new Intent(this, ArticlesActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Reads the saved accounts and rebuilds the list fragment from them. A database error is
     * printed, and the fragment is then not initialized with a list.
     */
    public void loadUsers() {
        try {
            userList = JoomlaUserDbHelper.getUsers(context);
            if (Util.Env.isDoubleLandscape(this)) {
                userListFragment.initialize(userList, R.layout.row_joomla_site_login, 87, getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(), false);
            } else {
                userListFragment.initialize(userList, R.layout.row_joomla_site_login, 87, getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(), false);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Result of logging in with a saved account. It matches the first-login path except that the
     * user is not saved again and a 401 gets no special handling.
     */
    public void onAsyncTaskFinishedLogin(Object object) {
        if (object instanceof BaseClient) {
            JoomlaClient client = (JoomlaClient) object;
            String error = JoomlaUtil.getErrorMessage(client.getErrorCode(), client.getErrorMessage(), this);
            if (error.contains("HTTP STATUS CODE PLUGIN")) {
                showPluginNotFoundDialog();
            } else {
                checkResponseError(object);
            }
        } else if (object instanceof JoomlaUser) {
            JoomlaUser user = (JoomlaUser) object;
            JoomlaUtil.setJoomlaUser(this, user);
            if (!user.isUpdated()) {
                showUpdateDialog();
            } else {
                Intent intent = new Intent(this, ArticlesActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Content dialogs use the framework fragment manager and the "contentListDialogTag" tag, which
     * onContentItemSelected looks up to dismiss them.
     */
    public void showUpdateDialog() {
        MessageListDialogFragment.newInstance(DIALOG_UPDATE, getString(R.string.login_update_plugin_backend_navigation),
                getString(R.string.login_update_plugin_backend_navigation_text), JoomlaOptionItems.getUpdateItems(context))
                .show(getFragmentManager(), "contentListDialogTag");
    }

    /**
     * The help dialog uses the support fragment manager and the "lisDialogTag" tag.
     * onDialogItemSelected must use the same manager and tag to find it.
     */
    public void showHelpDialog() {
        ListDialogFragment.newInstance(DIALOG_HELP, "Help", JoomlaOptionItems.getHelpItems(context))
                .show(getSupportFragmentManager(), "lisDialogTag");
    }

    public void showPluginNotFoundDialog() {
        MessageListDialogFragment.newInstance(DIALOG_COMPONENT_NOT_FOUND, getString(R.string.login_install_plugin_backend_navigation),
                getString(R.string.login_install_plugin_backend_navigation_text), JoomlaOptionItems.getPluginNotFoundItems(context))
                .show(getFragmentManager(), "contentListDialogTag");
    }

    @Override
    public void onDialogItemSelected(int id, int position) {
        // Dismisses the dialog before acting on the choice, so it is not left open behind any new
        // screen.
        ListDialogFragment fragment = (ListDialogFragment) getSupportFragmentManager().findFragmentByTag("lisDialogTag");
        if (fragment != null) {
            fragment.dismiss();
        }
        if (id == DIALOG_HELP) {
            // Positions follow the order of the help items. 0 reopens the intro with a fromLogin
            // flag, 1 opens a video playlist, 2 opens the quickstart guide, 3 opens the
            // troubleshooting guide and 4 opens the about screen.
            if (position == 0) {
                Intent introActivity = new Intent(this, IntroActivity.class);
                introActivity.putExtra("fromLogin", new Boolean(true));
                startActivity(introActivity);
            } else if (position == 1) {
                Uri webpage = Uri.parse("https://www.youtube.com/playlist?list=PLs0REY11n7a7rGuU98Gi8u6MvmlIyVyxS");
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(webpage);
                startActivity(webIntent);
            } else if (position == 2) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/quickstart"));
                startActivity(webIntent);
            } else if (position == 3) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/tutorials/solve-app-issues-troubleshooting"));
                startActivity(webIntent);
            } else if (position == 4) {
                Intent introActivity = new Intent(this, AboutUsActivity.class);
                startActivity(introActivity);
            }
        }
    }

    @Override
    public void onContentItemSelected(int id, int position) {
        MessageListDialogFragment fragment = (MessageListDialogFragment) getFragmentManager().findFragmentByTag("contentListDialogTag");
        if (fragment != null) {
            fragment.dismiss();
        }
        // In the update dialog only position 1 acts, opening the update tutorial; any other
        // position just closes the dialog.
        if (id == DIALOG_UPDATE) {
            switch (position) {
                case 1:
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/tutorials/app-component-update"));
                    startActivity(webIntent);
                    break;
            }
        } else if (id == DIALOG_COMPONENT_NOT_FOUND) {
            switch (position) {
                case 0:
                    if (loginFragment.user != null) {
                        JoomlaUser user = loginFragment.user;
                    } else {
                        if (JoomlaUtil.getJoomlaUser(this) != null) {
                            JoomlaUser user = JoomlaUtil.getJoomlaUser(this);
                        } else {
                            return;
                        }
                    }
                    break;
                // In the plugin-missing dialog, position 1 opens the quickstart guide in a
                // browser.
                case 1:
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/quickstart"));
                    startActivity(webIntent);
                    break;
            }
        }
    }

    /**
     * The login screen has no toolbar actions.
     */
    @Override
    public void onToolbarClicked(Integer id, String label) {
    }

    @Override
    public void onPrimaryPress(int position, View view) {
        // Records which account was tapped, then logs in with that stored account.
        currentPosition = position;
        loginFromList(userList.get(position));
    }

    @Override
    public void onSecondaryPress(int position, View view) {

    }

    @Override
    public void onLongPress(int position, View view) {

    }

    @Override
    public void onInfiniteScroll(int page) {

    }

    @Override
    public void onSwipeRefresh() {

    }

    /**
     * Credentials go in the order user name then password. The "login" tag routes the result to
     * onAsyncTaskFinishedLogin.
     */
    public void loginFromList(JoomlaUser user) {
        ArrayList<String> pwdCredencials = new ArrayList<>();
        pwdCredencials.add(user.getJoomlaUser());
        pwdCredencials.add(user.getJoomlaPwd());
        JoomlaClient jClient = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        BaseRemoteCall baseRemoteCall = new BaseRemoteCall(jClient, getString(R.string.xml_rpc_client_connection), getString(R.string.JLOGIN), "login", "login", false, pwdCredencials);
        asyncTask(baseRemoteCall);
    }

    /**
     * Same call as loginFromList, but tagged "firstLogin", so a success is also saved to the user
     * database.
     */
    public void loginFromForm(JoomlaUser user) {
        ArrayList<String> pwdCredencials = new ArrayList<>();
        pwdCredencials.add(user.getJoomlaUser());
        pwdCredencials.add(user.getJoomlaPwd());
        JoomlaClient jClient = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        BaseRemoteCall baseRemoteCall = new BaseRemoteCall(jClient, getString(R.string.xml_rpc_client_connection), getString(R.string.JLOGIN), "firstLogin", "firstLogin", false, pwdCredencials);
        asyncTask(baseRemoteCall);
    }
}
