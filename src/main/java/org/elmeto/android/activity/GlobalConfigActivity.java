package org.elmeto.android.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.BR;
import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.AccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.JConfig;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

/**
 * Edits the site's global configuration in one panel. Loading is a chain of two remote calls:
 * access levels first, then the configuration. The form is built only after both succeed.
 */
public class GlobalConfigActivity extends ContentManagementActivity {

    BaseEntityFragment configFragment;
    DurationMessageHandler snackbar;
    /**
     * Holds the login name and password, in that order, as the leading arguments of every remote
     * call made here.
     */
    @Retain ArrayList listParams = new ArrayList();

    private JoomlaUser user;
    @Retain private ArrayList<JAccessLevel> accessLevelList;
    @Retain private JConfig conf;

    /**
     * Initialize Layout and add Fragments
     * @param savedInstanceState
     */
    @Override
    public void initializeFragments(Bundle savedInstanceState) {

        setContentView(R.layout.activity_global_config);
        setLayout(new LayoutSinglePanel(this));
        initLayout();

        setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.COM_ADMIN_HELP_SITE_GLOBAL_CONFIGURATION));
        configFragment = (BaseEntityFragment) navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);
        // The loader stays up until onAsyncTaskFinishedJConfig receives the configuration. A
        // failed response does not hide it there.
        configFragment.showLoader();
    }

    /**
     * Get Extras, initialize a JoomlaClient, make an asynchronous task to request the access levels for the user.
     * The response is handled in onAsyncTaskFinishedGetAccessLevels
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        user = JoomlaUtil.getJoomlaUser(this);

        // Check if not in rotation
        if(savedInstanceState == null) {
            // Credentials are added only when there is no saved state, so a recreated activity
            // does not add them a second time to the retained list.
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());

            // Get a Joomla Client instance.
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());

            // onAsyncTask switches on the name "getAccessLevels" to route this result.
            BaseRemoteCall remoteCall = new BaseRemoteCall(client, "getAccessLevels", "getAccessLevels", false, listParams);
            asyncTask(remoteCall);
        } else {
            // We know we are in rotation, so we can safely display information now.
            loadConfig();
        }
    }

    /**
     * If save is clicked, save the JConfig entity. If refresh is clicked, refresh the JConfig entity from server
     * @param menuItemId
     * @param menuItemTitle
     */
    @Override
    public void onToolbarClicked(Integer menuItemId, String menuItemTitle) {
        if(menuItemId.equals(R.id.toolbar_save)) {
            // Save
            onToolbarPanelSave();
        } else if(menuItemId.equals(R.id.toolbar_refresh)) {
            // Refresh
            onToolbarPanelRefresh();
        }
    }

    /**
     * Dispatch finished asynchronous tasks to their handlers.
     * @param type
     * @param result
     */
    @Override
    public void onAsyncTask(String type, Object result) {
        super.onAsyncTask(type, result);

        // Each case label must equal the name passed to BaseRemoteCall for that call. A type not
        // listed here is handled by the superclass alone.
        switch(type) {
            case "getAccessLevels":
                onAsyncTaskFinishedGetAccessLevels(result);
                break;
            case "getJoomlaConfig":
                onAsyncTaskFinishedJConfig(result);
                break;
            case "setJoomlaConfig":
                onAsyncTaskFinishedSave(result);
                break;
        }
    }

    /**
     * Store the access levels and request the configuration.
     * @param result
     */
    public void onAsyncTaskFinishedGetAccessLevels(Object result) {
        if(checkResponseError(result)) {
            // The cast assumes that a successful response is a list of access levels.
            accessLevelList = (ArrayList<JAccessLevel>) result;

            // If permission is correct, request the configuration (getJoomlaConfig)
            // Build parameters and execute asynchronous task.
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            // Reuses listParams, so this call gets the same credentials as the access-level
            // request. Always read from the site, so a refresh shows the site's values.
            BaseRemoteCall remoteCall = new BaseRemoteCall(client, "getJoomlaConfig", "getJoomlaConfig", true, listParams);
            asyncTask(remoteCall);
        }
    }

    /**
     * Handle error response on previously make asynchronous task, GetJoomlaConfig.
     * Response on success is a JConfig entity
     * @param results
     */
    public void onAsyncTaskFinishedJConfig(Object results) {
        if(checkResponseError(results)) {
            conf = (JConfig) results;
            loadConfig();
            // Hidden only after loadConfig, so the form is initialized before the loader
            // disappears.
            configFragment.hideLoader();
        }
    }

    /**
     * Build the select options for the configuration fields and initialize the config fragment.
     */
    public void loadConfig() {
        // The lists are rebuilt on every call. These Yes/No values are Integers, while
        // listBooleanString holds the same labels with String values.
        ArrayList listBooleanInt = new ArrayList();
        listBooleanInt.add(new SelectOption(getString(R.string.JYES), 1));
        listBooleanInt.add(new SelectOption(getString(R.string.JNO), 0));

        // Used for the meta author and version selects. The other Yes/No selects get the Integer list.
        ArrayList listBooleanString = new ArrayList();
        listBooleanString.add(new SelectOption(getString(R.string.JYES), "1"));
        listBooleanString.add(new SelectOption(getString(R.string.JNO), "0"));

        ArrayList listOfflineMessageDisplay = new ArrayList();
        listOfflineMessageDisplay.add(new SelectOption(getString(R.string.JHIDE), 0));
        listOfflineMessageDisplay.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_DISPLAY_OFFLINE_MESSAGE_CUSTOM), 1));
        listOfflineMessageDisplay.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_DISPLAY_OFFLINE_MESSAGE_LANGUAGE), 2));

        ArrayList listCacheTime = new ArrayList();
        listCacheTime.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_CACHE_OFF), 0));
        listCacheTime.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_CACHE_CONSERVATIVE), 1));
        listCacheTime.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_CACHE_PROGRESSIVE), 2));

        ArrayList listRobots = new ArrayList();
        listRobots.add(new SelectOption(getString(R.string.JGLOBAL_INDEX_FOLLOW), ""));
        listRobots.add(new SelectOption(getString(R.string.JGLOBAL_NOINDEX_FOLLOW), "noindex, follow"));
        listRobots.add(new SelectOption(getString(R.string.JGLOBAL_INDEX_NOFOLLOW), "index, nofollow"));
        listRobots.add(new SelectOption(getString(R.string.JGLOBAL_NOINDEX_NOFOLLOW), "noindex, nofollow"));

        ArrayList listSession = new ArrayList();
        listSession.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_NONE), "none"));
        listSession.add(new SelectOption(getString(R.string.JLIB_FORM_VALUE_SESSION_DATABASE), "database"));

        ArrayList listSEF = new ArrayList();
        listSEF.add(new SelectOption(getString(R.string.JNO), 0));
        listSEF.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_BEFORE), 1));
        listSEF.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_AFTER), 2));

        ArrayList listSiteAccessRestriction = new ArrayList();
        listSiteAccessRestriction.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_NONE), 0));
        listSiteAccessRestriction.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_ADMINISTRATOR_ONLY), 1));
        listSiteAccessRestriction.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_ENTIRE_SITE), 2));

        ArrayList listMailTo = new ArrayList();
        listMailTo.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_NO_EMAIL), "none"));
        listMailTo.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_SITE_EMAIL), "site"));
        listMailTo.add(new SelectOption(getString(R.string.COM_CONFIG_FIELD_VALUE_AUTHOR_EMAIL), "author"));

        // Default-access options come from the stored user's own access list, not from
        // accessLevelList. An empty list gives an empty selector.
        ArrayList<AccessLevel> accessLevels = user.getAccess();
        ArrayList listAccessLevels = new ArrayList();
        for(int x = 0; x < accessLevels.size(); x++) {
            listAccessLevels.add(new SelectOption(accessLevels.get(x).getName(), accessLevels.get(x).getId()));
        }

        // Each label is the same number as its value, e.g. "25" stores 25.
        ArrayList listListLimit = new ArrayList();
        listListLimit.add(new SelectOption("10", 10));
        listListLimit.add(new SelectOption("15", 15));
        listListLimit.add(new SelectOption("20", 20));
        listListLimit.add(new SelectOption("25", 25));
        listListLimit.add(new SelectOption("30", 30));
        listListLimit.add(new SelectOption("50", 50));
        listListLimit.add(new SelectOption("100", 100));
        listListLimit.add(new SelectOption("200", 200));
        listListLimit.add(new SelectOption("500", 500));

        // Keys are the binding variable ids of fragment_global_config, and each maps to the options
        // offered for its fields. Fields not listed here get no option list.
        HashMap listOptions = new HashMap<Integer, Object>();
        listOptions.put(BR.offlineConfEdit, listOfflineMessageDisplay);
        listOptions.put(BR.accessConfEdit, listAccessLevels);
        listOptions.put(BR.cacheConfEdit, listCacheTime);
        listOptions.put(BR.robotConfEdit, listRobots);
        listOptions.put(BR.sessionConfEdit, listSession);
        listOptions.put(BR.pageTitleConfEdit, listSEF);
        listOptions.put(BR.sslConfEdit, listSiteAccessRestriction);
        listOptions.put(BR.emailConfEdit, listMailTo);
        listOptions.put(BR.limitConfEdit, listListLimit);
        listOptions.put(BR.selectBoolInt, listBooleanInt);
        listOptions.put(BR.selectBoolStr, listBooleanString);

        // Uses conf as it stands. After recreation this is the retained value, not a fresh copy
        // from the server.
        configFragment.initialize(conf, BR.confEdit, listOptions);
    }

    /**
     * handle refresh button clicks. Refresh means re-request the JConfig data.
     */
    public void onToolbarPanelRefresh() {
        // Get a Joomla Client instance.
        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());

        // Refresh restarts the chain at getAccessLevels, so the configuration is reloaded only
        // after the access levels come back.
        BaseRemoteCall remoteCall = new BaseRemoteCall(client, getString(R.string.xml_rpc_client_connection), getString(R.string.access_level_fetch), "getAccessLevels", "getAccessLevels", true, listParams);
        asyncTask(remoteCall);
    }

    /**
     * Handle save of JConfig
     */
    public void onToolbarPanelSave() {
        // Set up the parameters needed for sending the conf and joomlauser. We will send a map here.
        HashMap paramsMap = new HashMap();
        paramsMap.put("conf", conf);
        paramsMap.put("joomlaUser", user);

        // Add the HashMap to the list of params, in place of an earlier save's (the client reads
        // index 2)
        listParams.subList(2, listParams.size()).clear();
        listParams.add(paramsMap);

        // Get a Joomla Client instance.
        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());

        BaseRemoteCall remoteCall = new BaseRemoteCall(client, getString(R.string.xml_rpc_client_connection), getString(R.string.joomla_config_save), "setJoomlaConfig", "setJoomlaConfig", true, listParams);
        asyncTask(remoteCall);
    }

    /**
     * Handle save response.
     * @param result
     */
    public void onAsyncTaskFinishedSave(Object result) {
        // Success is only a result equal to the String "1". Every other value shows the failure
        // message with "0" as its argument. Unlike the other handlers, this one does not call
        // checkResponseError.
        if(result.equals("1")) {
            // All good
            snackbar = getSnackbar(getString(R.string.COM_CONFIG_SAVE_SUCCESS));
            snackbar.show();
        } else {
            snackbar = getSnackbar(getString(R.string.COM_USERS_CONFIG_SAVE_FAILED, "0"));
            snackbar.show();
        }
    }
}
