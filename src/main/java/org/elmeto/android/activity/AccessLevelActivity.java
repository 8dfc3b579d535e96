/*
 * Shows the site's access levels in a two-panel layout, with the list on the left and an editable
 * detail of the selected level on the right. A fresh start fetches user groups first, and its
 * success handler then fetches access levels, which fills the list and the detail. onAsyncTask
 * routes each finished remote call by its tag to one handler. Saving posts the level and then
 * fetches the list again. When saved state exists, onCreate draws from the retained fields and
 * makes no remote call.
 */
package org.elmeto.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.JAccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.JGroup;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;

public class AccessLevelActivity extends ContentManagementActivity implements
        BaseListFragment.OnListEventListener {

    /**
     * Set in onCreate and supplies the URL, URI, HTTP credentials and login for every JoomlaClient
     * call below.
     */
    private JoomlaUser user;
    DurationMessageHandler snackbar;

    BaseListFragment accessListFragment;

    BaseEntityFragment accessFragment;

    @Retain
    JAccessLevel selectedAccess = null;

    @Retain
    Integer selectedPosition = null;

    /**
     * Login name and password, added only on a fresh start so restoring never appends them twice;
     * reused as the arguments for getUserGroups and getAccessLevels.
     */
    @Retain
    ArrayList<Object> listParams = new ArrayList<>();

    @Retain
    public ArrayList<JGroup> groupList;

    @Retain
    public ArrayList<JAccessLevel> accessList;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {

        setContentView(R.layout.activity_accesslevels);
        navigationController.setLayout(new LayoutDoublePanel(this));
        initLayout();

        setFragmentParameters(LayoutDoublePanel.LEFT, false);

        setToolbarTitle(LayoutDoublePanel.LEFT, getString(R.string.MOD_MENU_COM_USERS_LEVELS));
        setToolbarTitle(LayoutDoublePanel.RIGHT, "");

        // The casts assume the double-panel layout puts a list fragment under LEFT and an entity
        // fragment under RIGHT.
        accessListFragment = (BaseListFragment) navigationController
                .getFragmentByTag(LayoutDoublePanel.LEFT);

        accessFragment = (BaseEntityFragment) navigationController
                .getFragmentByTag(LayoutDoublePanel.RIGHT);

        accessListFragment.setListEventListener(this);

        // Loaders appear only on a fresh start, because a restored activity redraws from retained
        // data without waiting on the network.
        if (savedInstanceState == null) {
            accessListFragment.showLoader();
            accessFragment.showLoader();
        }

        // Starts a new level with a null position, so a later reload highlights no row;
        // loadAccessLevelDetail gives a level whose id is not above zero the add title.
        accessListFragment.fab(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAccess = new JAccessLevel();
                selectedPosition = null;
                loadAccessLevelDetail();
                showFragment(LayoutDoublePanel.RIGHT);
                accessListFragment.deselectAll();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        user = JoomlaUtil.getJoomlaUser(this);

        // Groups are fetched first because the detail form cannot be built without groupList; the
        // access-level fetch is chained from the groups handler.
        if (savedInstanceState == null) {
            showFragment(LayoutDoublePanel.LEFT);
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),
                    user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            asyncTask(new BaseRemoteCall(client, "getUserGroups", "getUserGroups", false, listParams));
        } else {
            // Both loaders return without drawing if the retained lists are still null, for
            // example after recreation during the first fetch.
            loadAccessLevels();
            loadAccessLevelDetail();
        }
    }

    @Override
    public void onToolbarClicked(Integer id, String barId) {

        if (id.equals(R.id.toolbar_save)) {
            onAccessLevelSave();
        }
    }

    @Override
    public void onAsyncTask(String tag, Object object) {

        super.onAsyncTask(tag, object);

        // Each case string matches the tag given to the corresponding BaseRemoteCall.
        switch (tag) {
            case "getUserGroups":
                onAsyncTaskFinishedUserGroups(object);
                break;
            case "getAccessLevels":
                onAsyncTaskFinishedAccessLevels(object);
                break;
            case "setAccessLevels":
                onAsyncTaskFinishedSave(object);
                break;
            default:
                break;
        }
    }

    /**
     * Loaders are hidden whether or not the call failed; the next fetch starts only when
     * checkResponseError accepts the response.
     */
    public void onAsyncTaskFinishedUserGroups(Object object) {

        accessListFragment.hideRefresh();
        accessListFragment.hideLoader();
        accessFragment.hideLoader();

        if(checkResponseError(object)) {
            groupList = (ArrayList<JGroup>) object;
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),
                    user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            asyncTask(new BaseRemoteCall(client, "getAccessLevels", "getAccessLevels", false, listParams));
        }
    }

    public void onAsyncTaskFinishedAccessLevels(Object object) {

        accessListFragment.hideRefresh();
        accessListFragment.hideLoader();
        accessFragment.hideLoader();

        // The response is cast to a list only after checkResponseError returns true.
        if(checkResponseError(object)) {
            accessList = (ArrayList<JAccessLevel>) object;

            loadAccessLevels();

            // With nothing selected (first load or swipe refresh) and a non-empty list, row 0 is
            // chosen and edited through its deepCopy result, not the list entry. With an empty
            // list nothing is selected and the detail stays blank. Otherwise the previously chosen
            // row is highlighted again.
            if (selectedAccess == null && accessList.size() > 0) {
                selectedAccess = (JAccessLevel) accessList.get(0).deepCopy();
                selectedPosition = 0;
                accessListFragment.setSelected(0);
            } else if (selectedPosition != null) {
                accessListFragment.setSelected(selectedPosition);
                accessListFragment.recyclerView.smoothScrollToPosition(selectedPosition);
            }

            loadAccessLevelDetail();
        }
    }

    public void loadAccessLevels() {

        // The given string is the text for an empty list.
        if (accessList != null) {
            accessListFragment.initialize(accessList, R.layout.row_joomla_jaccesslevel,
                    9, getString(R.string.xml_rpc_client_error_fault_no_elements_found),
                    new HashMap<Integer, Object>(), false);
        }
    }


    public void loadAccessLevelDetail() {

        // All three must be set, so a call made before both fetches finish, or with no selection,
        // draws nothing.
        if (accessList != null && groupList != null && selectedAccess != null) {

            // Gives every level the full list as its parent before the form is built.
            for (JAccessLevel level : accessList) level.setParent(accessList);

            // An id above zero marks a stored level, which is shown as an edit; otherwise the add
            // title is used.
            if(selectedAccess.getId() > 0)
                setToolbarTitle(LayoutDoublePanel.RIGHT, getString(R.string.JACTION_EDIT)
                        + " - " + selectedAccess.getLabel());
            else
                setToolbarTitle(LayoutDoublePanel.RIGHT,
                        getString(R.string.MOD_MENU_COM_USERS_ADD_LEVEL));

            ArrayList<SelectOption> list = new ArrayList();

            // Each group becomes one option, with its title as the label and its id as the value.
            for(int i = 0; i < groupList.size(); i++) {
                JGroup group = groupList.get(i);
                list.add(new SelectOption(group.getTitle(), group.getId()));
            }

            HashMap<Integer, Object> map = new HashMap<>();
            map.put(36, list);

            accessFragment.initialize(selectedAccess, 5, map);
        }
    }

    @Override
    public void onPrimaryPress(int position, View view) {
        // The list entry itself is edited here, unlike the copy taken on first load; position must
        // be a valid index into accessList.
        selectedAccess = accessList.get(position);
        selectedPosition = position;
        setToolbarTitle(LayoutDoublePanel.RIGHT, selectedAccess.getLabel());
        showFragment(LayoutDoublePanel.RIGHT);
        loadAccessLevelDetail();
        accessListFragment.setSelected(position);
    }

    @Override
    public void onSecondaryPress(int position, View view) {

    }

    @Override
    public void onSwipeRefresh() {
        // Clearing the selection makes the reload select row 0 again.
        selectedAccess = null;
        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),
                user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        asyncTask(new BaseRemoteCall(client, "getAccessLevels", "getAccessLevels", true, listParams));
    }

    @Override
    public void onInfiniteScroll(int pageNr) {

    }

    @Override
    public void onLongPress(int position, View view) {

    }

    public void onAccessLevelSave() {

        // Arguments go in this order: login, password, label, group titles, level id.
        ArrayList<Object> list = new ArrayList<>();
        list.add(user.getJoomlaUser());
        list.add(user.getJoomlaPwd());
        list.add(selectedAccess.getLabel());
        ArrayList<Integer> groups = selectedAccess.getGroups();
        ArrayList<String> groupNames = new ArrayList<>();

        // Translates each selected group id into its title by scanning groupList. Ids with no
        // matching group are dropped, so ids [2, 9] with only group 2 present yield one title.
        for(Integer groupId : groups) {
            for(Entity entity : groupList) {
                JGroup group = (JGroup) entity;
                if(group.getId().equals(groupId)) groupNames.add(group.getTitle());
            }
        }
        list.add(groupNames);
        list.add(selectedAccess.getId());

        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),
                user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        asyncTask(new BaseRemoteCall(client, getString(R.string.xml_rpc_client_connection),
                getString(R.string.access_level_save),
                "setAccessLevels", "setAccessLevels", true, list));
    }

    public void onAsyncTaskFinishedSave(Object object) {

        if(checkResponseError(object)) {
            showFragment(LayoutDoublePanel.LEFT);
            snackbar = getSnackbar(getString(R.string.COM_USERS_LEVEL_SAVE_SUCCESS));
            snackbar.show();

            // The response is read as the level's id, so a new level answered with "12" gets id 12
            // and is titled as an edit afterwards. A response that is not a numeric string leaves
            // the id unchanged, and the exception is ignored.
            try {
                Integer result = Integer.parseInt((String) object);
                selectedAccess.setId(result);
            } catch(Exception e) {}

            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),
                    user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            // selectedAccess is still set, so the reload keeps the selection and re-highlights
            // selectedPosition, which is null for a newly added level.
            asyncTask(new BaseRemoteCall(client, "getAccessLevels", "getAccessLevels", true, listParams));
        }
    }


}
