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
import org.cyrazo.android.framework.cms.model.cms.joomla.JGroup;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;

/**
 * Lists user groups in the left panel and edits the selected or new group in the right. An id of 0
 * is treated as a group not yet saved on the server.
 */
public class GroupsActivity extends ContentManagementActivity implements BaseListFragment.OnListEventListener {

    BaseEntityFragment groupFragment;
    BaseListFragment groupListFragment;
    private DurationMessageHandler snackbar;

    private JoomlaUser user;

    // Will hold the group list data
    @Retain
    public ArrayList<JGroup> groupList;
    @Retain
    private JGroup selectedGroup = null;
    /**
     * Position of the last tapped row. It is used to restore the list selection after the groups
     * are reloaded.
     */
    @Retain private Integer selectedPosition = null;

    // Will hold the parameters required to make remote calls
    @Retain
    ArrayList<Object> listParams = new ArrayList<Object>();

    /**
     * Initialize Layout and add Fragments
     * @param savedInstanceState
     */
    @Override
    public void initializeFragments(Bundle savedInstanceState) {

        // Init layout
        setContentView(R.layout.activity_groups);
        navigationController.setLayout(new LayoutDoublePanel(this));
        initLayout();

        setFragmentParameters(LayoutDoublePanel.LEFT, false);
        setToolbarTitle(LayoutDoublePanel.LEFT, getString(R.string.COM_USERS_HEADING_GROUPS));
        setToolbarTitle(LayoutDoublePanel.RIGHT, "");

        groupListFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutDoublePanel.LEFT);

        groupFragment = (BaseEntityFragment) navigationController.getFragmentByTag(LayoutDoublePanel.RIGHT);

        // Register the activity as the event listener for this activity
        groupListFragment.setListEventListener(this);

        // Loaders are shown only on first creation. After recreation, onCreate fills both panels
        // from the retained fields.
        if (savedInstanceState == null) {
            groupFragment.showLoader();
            groupListFragment.showLoader();
        }

        groupListFragment.fab(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                setToolbarTitle(LayoutDoublePanel.RIGHT, getString(R.string.MOD_MENU_COM_USERS_ADD_GROUP));
                // A fresh JGroup stands for a new group. Deselecting the list leaves no row
                // highlighted while it is edited.
                selectedGroup = new JGroup();
                selectedPosition = null;
                showFragment(LayoutDoublePanel.RIGHT);
                BaseListFragment fragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutDoublePanel.LEFT);
                fragment.deselectAll();
                loadDetail();
            }
        });
    }

    /**
     * Get the user, initialize a JoomlaClient and make an asynchronous task to request the user groups.
     * The response is handled in onAsyncTaskFinishedUserGroups.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set soft input mode
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Get app data
        user = JoomlaUtil.getJoomlaUser(this);

        // Check if not in rotation
        if(savedInstanceState == null) {
            // Credentials are added only without saved state, so the retained list does not
            // receive them twice.
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());

            // For tablet show the group list at runtime.
            showFragment(LayoutDoublePanel.LEFT);

            // Build parameters and execute asynchronous task.
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            BaseRemoteCall remoteCall = new BaseRemoteCall(client, "getUserGroups", "getUserGroups", false, listParams);
            asyncTask(remoteCall);
        } else {
            // We are in rotation, so we can handle the same as if we were just resumed.
            loadGroups();
            loadDetail();
        }

    }

    /**
     * If save is clicked, save the selected group.
     * @param menuItemId
     * @param menuItemTitle
     */
    @Override
    public void onToolbarClicked(Integer menuItemId, String menuItemTitle) {
        if(menuItemId.equals(R.id.toolbar_save)) {
            // Save
            onGroupSave();
        }
    }

    /**
     * Handle random async tasks initialized by this activity.
     * @param type
     * @param result
     */
    @Override
    public void onAsyncTask(String type, Object result) {
        super.onAsyncTask(type, result);

        switch(type) {
            case "getUserGroups":
                onAsyncTaskFinishedUserGroups(result);
                break;
            case "saveUsergroups":
                onAsyncTaskFinishedSaveUsergroup(result);
                break;
        }
    }

    /**
     * Handle the error response on the above residing method. When Async task is finished and given the proper response, load the child component and hide its loader.
     * @param result
     */
    public void onAsyncTaskFinishedUserGroups(Object result) {
        // Refresh and loaders are hidden before the error check, so a failed response does not
        // leave them showing.
        groupListFragment.hideRefresh();

        groupListFragment.hideLoader();
        groupFragment.hideLoader();
        if(checkResponseError(result)) {
            // Ensure value is of correct type.
            if(result instanceof ArrayList) {
                // A result that is not a list leaves groupList as it was.
                groupList = (ArrayList<JGroup>) result;
            }

            loadGroups();

            // With nothing selected, the first group is selected as a deepCopy rather than as the
            // list's own object. An existing selection instead restores its row through
            // selectedPosition.
            if(this.selectedGroup == null && groupList != null && groupList.size() > 0) {
                this.selectedGroup = (JGroup) groupList.get(0).deepCopy();
                this.selectedPosition = 0;
                groupListFragment.setSelected(0);
            } else if(selectedPosition != null) {
                groupListFragment.setSelected(selectedPosition);
                groupListFragment.recyclerView.smoothScrollToPosition(selectedPosition);
            }

            loadDetail();
        }
    }

    public void loadGroups() {
        if(groupList != null) {
            // Passes an empty option map and uses the no-elements text as the empty-list message.
            groupListFragment.initialize(groupList, R.layout.row_joomla_jusergroup, 34, getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(), false);
        }
    }

    /**
     * Save the selected group.
     */
    public void onGroupSave() {
        // Set up the parameters required for sending the group: credentials followed by the group itself.
        ArrayList paramsList = new ArrayList();
        paramsList.add(user.getJoomlaUser());
        paramsList.add(user.getJoomlaPwd());
        // Order matters: the group follows the login name and password.
        paramsList.add(selectedGroup);

        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());

        BaseRemoteCall remoteCall = new BaseRemoteCall(client, getString(R.string.xml_rpc_client_connection), getString(R.string.groups_save), "saveUsergroups", "saveUsergroups", false, paramsList);
        asyncTask(remoteCall);
    }

    /**
     * Handle save response.
     */
    public void onAsyncTaskFinishedSaveUsergroup(Object result) {
        if(checkResponseError(result)) {
            snackbar = getSnackbar(getString(R.string.COM_USERS_GROUP_SAVE_SUCCESS));
            snackbar.show();

            // A new group's id is taken from the result, which must be a numeric String. Any other
            // text throws NumberFormatException.
            if(selectedGroup.getId() == 0) {
                Integer newId = Integer.parseInt((String)result);
                selectedGroup.setId(newId);
            }

            // Reload groups
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());

            // The reload uses listParams, which holds only the credentials, not paramsList with
            // the group.
            BaseRemoteCall remoteCall = new BaseRemoteCall(client, getString(R.string.xml_rpc_client_connection), getString(R.string.xml_rpc_client_connection_groups), "getUserGroups", "getUserGroups", true, listParams);
            asyncTask(remoteCall);
        }
    }

    /**
     * Set the detail title and initialize the group detail fragment with the selected group.
     */
    public void loadDetail() {
        // Both the selection and the group list are needed, because the parent options come from
        // the list.
        if(selectedGroup != null && groupList != null) {
            if(this.selectedGroup.getId() > 0) {
                setToolbarTitle(LayoutDoublePanel.RIGHT, getString(R.string.JACTION_EDIT) + " - " + this.selectedGroup.getTitle());
            } else {
                // Takes the text starting two characters past the last colon, e.g. "Groups: New
                // Group" gives "New Group". Without a colon, lastIndexOf returns -1 and the text
                // starts at index 1.
                String newGroupTitle = getString(R.string.COM_USERS_VIEW_NEW_GROUP_TITLE)
                        .substring(getString(R.string.COM_USERS_VIEW_NEW_GROUP_TITLE).lastIndexOf(":") + 2);
                setToolbarTitle(LayoutDoublePanel.RIGHT, newGroupTitle);
            }

            ArrayList listOptions = new ArrayList();
            // Every loaded group becomes a parent option, including the one being edited.
            for(int x = 0; x < groupList.size(); x++) {
                JGroup g = groupList.get(x);
                listOptions.add(new SelectOption(g.getTitle(), g.getId()));
            }

            HashMap listMaps = new HashMap<Integer, Object>();
            listMaps.put(37, listOptions);

            groupFragment.initialize(selectedGroup, 35, listMaps);
        }
    }

    /**
     * When user selects a group, remember the selection and show its details.
     * @param position
     * @param view
     */
    @Override
    public void onPrimaryPress(int position, View view) {
        setToolbarTitle(LayoutDoublePanel.RIGHT, "");
        // Unlike the automatic first selection, this is the list's own JGroup, not a deepCopy.
        this.selectedGroup = groupList.get(position);
        this.selectedPosition = position;
        showFragment(LayoutDoublePanel.RIGHT);
        loadDetail();
    }

    @Override
    public void onSecondaryPress(int position, View view) {}

    @Override
    public void onLongPress(int position, View view) {}

    @Override
    public void onSwipeRefresh() {
        // Clearing the selection makes the reload select the first group again.
        this.selectedGroup = null;

        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        BaseRemoteCall remoteCall = new BaseRemoteCall(client, "getUserGroups", "getUserGroups", true, listParams);
        asyncTask(remoteCall);
    }

    @Override
    public void onInfiniteScroll(int page) { }
}
