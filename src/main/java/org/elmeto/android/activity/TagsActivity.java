/*
 * Lists the site's tags in the left panel and edits one tag in the right panel. A fresh start
 * fetches the tags with a "getTags" remote call, while a recreated activity redraws from the
 * retained list and selection. Selecting a row copies that tag into selectedJTag, and the floating
 * button starts a blank one. The save action sends selectedJTag as "saveTag"; a successful save
 * stores the returned id and fetches the list again, with onAsyncTask routing both answers by
 * their link string. The author is picked in UsersActivity, whose result comes back through
 * onActivityResult under request code 1.
 */
package org.elmeto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.AccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.JTag;
import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.Language;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.element.TextButtonElement;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;

public class TagsActivity extends ContentManagementActivity implements BaseListFragment.OnListEventListener {

    /**
     * Tag shown in the right panel: a deep copy taken from tags, a new blank tag, or null after a
     * refresh. Edits therefore never touch the list's own objects.
     */
    @Retain JTag selectedJTag;
    /**
     * Row of selectedJTag in tags. It is null for a new tag or after a refresh, and then a reload
     * highlights no row.
     */
    @Retain Integer selectedPosition;

    @Retain public JoomlaUser user;
    @Retain public ArrayList<AccessLevel> accessLevel = new ArrayList<AccessLevel>();
    @Retain ArrayList<JTag> tags = new ArrayList<JTag>();

    /**
     * Parameters for every "getTags" call: user name, password, the values 0 and 50, and two empty
     * maps. The list is cleared and refilled in this order before each reuse.
     */
    @Retain ArrayList<Object> listParams = new ArrayList<Object>();

    DurationMessageHandler snackbar;

    BaseListFragment tagListFragment;
    BaseEntityFragment tagFragment;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tags);
        navigationController.setLayout(new LayoutDoublePanel(this));
        initLayout();
        tagListFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutDoublePanel.LEFT);
        tagFragment = (BaseEntityFragment) navigationController.getFragmentByTag(LayoutDoublePanel.RIGHT);
        tagListFragment.setListEventListener(this);
        // Loaders are shown only on a fresh start, since only then does onCreate send the request
        // whose answer hides them.
        if(savedInstanceState==null) {
            tagFragment.showLoader();
            tagListFragment.showLoader();
        }
        ((TextButtonElement)tagFragment.getElement("joomlaUser")).changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent selectUserIntent = new Intent(getApplicationContext(), UsersActivity.class);
                selectUserIntent.putExtra("currentState", "isSelect");
                startActivityForResult(selectUserIntent, 1);
            }
        });
        setFragmentParameters(LayoutDoublePanel.LEFT, false);
        setToolbarTitle(LayoutDoublePanel.LEFT, getString(R.string.COM_TAGS));
        // Starting a new tag shows the detail panel, clears the list selection and renders a blank
        // tag.
        tagListFragment.fab(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(LayoutDoublePanel.RIGHT);
                tagListFragment.deselectAll();
                newTag();
                loadTagDetail();
            }
        });
    }

    /**
     * Clearing selectedPosition keeps a later list reload from highlighting the row of a
     * previously selected tag.
     */
    public void newTag() {
        selectedJTag = new JTag();
        selectedJTag.setEmpty();
        selectedPosition = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = JoomlaUtil.getJoomlaUser(this);
        if(savedInstanceState==null) {
            showFragment(LayoutDoublePanel.LEFT);
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());
            listParams.add(new Integer(0));
            listParams.add(new Integer(50));
            listParams.add(new HashMap<>());
            listParams.add(new HashMap<>());
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            asyncTask(new BaseRemoteCall(client, "getTags", "getTags", false, listParams));
        }
        else {
            // On recreation no request is sent; the retained tags and selectedJTag are drawn
            // again.
            loadTags();
            loadTagDetail();
        }
    }

    @Override
    public void onToolbarClicked(Integer id, String key) {
        if (id.equals(R.id.toolbar_save)) {
            onTagSave();
        }
    }

    @Override
    public void onAsyncTask(String link, Object response) {
    	super.onAsyncTask(link, response);
        switch (link) {
            case "getTags":
                onAsyncTaskFinishedTags(response);
                break;
            case "saveTag":
                onAsyncTaskFinishedSaveTag(response);
                break;
        }
    }

    public void onAsyncTaskFinishedTags(Object response) {
        tagListFragment.hideRefresh();
        tagListFragment.hideLoader();
        tagFragment.hideLoader();
        // Only a response accepted by checkResponseError is used. If that response is not an
        // ArrayList, tags keeps its earlier contents but is still redrawn.
        if(checkResponseError(response)) {
            if (response instanceof ArrayList) {
                tags = (ArrayList<JTag>) response;
            }
            loadTags();
            // With nothing selected (first load or after a swipe refresh) a copy of the first tag
            // becomes the selection.
            if (selectedJTag == null && tags.size() > 0) {
                selectedJTag = (JTag) tags.get(0).deepCopy();
            } else if (selectedPosition != null) {
                tagListFragment.setSelected(selectedPosition);
                tagListFragment.recyclerView.smoothScrollToPosition(selectedPosition);
            }
            loadTagDetail();
        }
    }

    public void loadTags() {
        HashMap<Integer, Object> params = new HashMap<>();
        params.put(6, JoomlaUtil.getAccessMap(user));
        // Each tag is given the whole list through setParent before the list fragment is
        // initialized with it.
        for(JTag tag : tags) {
            tag.setParent(tags);
        }
        tagListFragment.initialize(tags, R.layout.row_joomla_tag, 79, getString(R.string.xml_rpc_client_error_fault_no_elements_found), params, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // See which child activity is calling us back.
        switch (requestCode) {
            case 1:
                // Only a successful result carrying data is used; a null intent leaves the tag
                // unchanged.
                if (resultCode == RESULT_OK) {
                    if(intent==null) {
                        return;
                    }
                    JUser user = (JUser) intent.getParcelableExtra("joomlaUser");
                    selectedJTag.setUser(user.getUserName());
                    // The chosen user's id is a String parsed with Integer.parseInt, which throws
                    // NumberFormatException if it is not numeric. The author field is then updated
                    // in place without redrawing the whole form.
                    selectedJTag.setUserid(Integer.parseInt(user.getId()));
                    TextButtonElement author = (TextButtonElement) tagFragment.getElement("joomlaUser");
                    author.setText(selectedJTag.getUser());
                }
        }
    }

    public void loadTagDetail() {
        // With no selection nothing is drawn, as happens when the first list comes back empty.
        if (selectedJTag != null) {
            // An id above zero means a stored tag, titled with the edit label and its title.
            // Otherwise the add-title string is cut to the text after its last colon, skipping the
            // colon and one more character. For example, "Tags: New Tag" has its colon at index 4,
            // so substring(6) gives "New Tag". With no colon, lastIndexOf returns -1 and only the
            // first character is dropped.
            if (selectedJTag.getId() > 0) {
                setToolbarTitle(LayoutDoublePanel.RIGHT, getString(R.string.JACTION_EDIT)+" - "+selectedJTag.getTitle());
            } else {
                setToolbarTitle(LayoutDoublePanel.RIGHT, getString(R.string.COM_TAGS_BASE_ADD_TITLE).substring(getString(R.string.COM_TAGS_BASE_ADD_TITLE).lastIndexOf(":")+2));
            }
            HashMap<Integer, Object> params = new HashMap<>();

            //hide elements based on permissions
            Boolean canBeEdited = selectedJTag.isEditOwn();
            Boolean canBeEditedAllTagss = selectedJTag.isEdit();
            Boolean isMine = user.getId().equals(selectedJTag.getUserid());
            // Save is hidden for your own tag without edit-own rights, and for someone else's tag
            // without edit rights.
            if ((!canBeEdited && isMine)
                    || (!canBeEditedAllTagss && !isMine)) {
                hideMenuItem(R.id.toolbar_save);
            } else {
                showMenuItem(R.id.toolbar_save);
            }

            // The user's access levels become name and id options, and the retained accessLevel
            // field is replaced on each call.
            accessLevel = user.getAccess();
            ArrayList<SelectOption> aOptions = new ArrayList<>();
            for(int i = 0; i < accessLevel.size(); i++) {
                aOptions.add(new SelectOption(accessLevel.get(i).getName(), accessLevel.get(i).getId()));
            }

            // Publishing state choices carry the values 1, 0, -2 and 2 in the order listed.
            ArrayList<SelectOption> stateOptions = new ArrayList<>();
            stateOptions.add(new SelectOption(getString(R.string.JPUBLISHED), 1));
            stateOptions.add(new SelectOption(getString(R.string.JUNPUBLISHED), 0));
            stateOptions.add(new SelectOption(getString(R.string.JTRASHED), -2));
            stateOptions.add(new SelectOption(getString(R.string.JARCHIVED), 2));

            // The first robots choice is the global-default label; the other four use the same
            // text as both label and value.
            ArrayList<SelectOption> robotOptions = new ArrayList<>();
            robotOptions.add(new SelectOption(getString(R.string.JGLOBAL_USE_GLOBAL), ""));
            robotOptions.add(new SelectOption("index, follow", "index, follow"));
            robotOptions.add(new SelectOption("noindex, follow", "noindex, follow"));
            robotOptions.add(new SelectOption("index, nofollow", "index, nofollow"));
            robotOptions.add(new SelectOption("noindex, nofollow", "noindex, nofollow"));

            ArrayList<SelectOption> pOptions = new ArrayList<>();
            // The root option, with value 1, always heads the parent choices.
            pOptions.add(new SelectOption(getString(R.string.JGLOBAL_ROOT_PARENT), 1));
            for(int i = 0; i < tags.size(); i++) {
                JTag tempParent = tags.get(i);
                // The condition reduces to this: when isEditState() is true every tag is offered
                // as a parent, otherwise only the tag whose id equals the current parent id.
                if((selectedJTag.isEditState()) ||
                        (!selectedJTag.isEditState() && tempParent.getId().equals(selectedJTag.getParentId()))) {
                    pOptions.add(new SelectOption(tags.get(i).getTitle(), tags.get(i).getId()));
                }
            }

            ArrayList<SelectOption> languageOptions = new ArrayList<>();
            // Language choices pair each of the user's language titles with its code.
            for (int i = 0; i < user.getLanguage().size(); i++) {
                Language temp = user.getLanguage().get(i);
                languageOptions.add(new SelectOption(temp.getTitle(), temp.getCode()));
            }

            // All option lists are handed to the entity fragment, keyed by number, together with
            // selectedJTag.
            params.put(78, stateOptions);
            params.put(8, aOptions);
            params.put(59, pOptions);
            params.put(48, languageOptions);
            params.put(66, robotOptions);
            tagFragment.initialize(selectedJTag, 80, params);
        }
    }

    /**
     * Sends the user name, password and edited tag. This call also passes a publishing title and
     * progress text, plus the link "saveTag" used to route the answer.
     */
    public void onTagSave() {
        ArrayList<Object> params = new ArrayList<>();
        params.add(user.getJoomlaUser());
        params.add(user.getJoomlaPwd());
        params.add(selectedJTag);

        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        asyncTask(new BaseRemoteCall(client, getString(R.string.COM_CONTENT_PUBLISHING), getString(R.string.tag_manager_publish_progress_title), "saveTag", "saveTag", true, params));
    }

    public void onAsyncTaskFinishedSaveTag(Object result) {
        tagListFragment.hideRefresh();
        if(checkResponseError(result)) {
            // listParams is rebuilt in the same order as in onCreate before the reload.
            listParams.clear();
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());
            listParams.add(new Integer(0));
            listParams.add(new Integer(50));
            listParams.add(new HashMap<>());
            listParams.add(new HashMap<>());
            // The save answer is read as a String holding the tag's id; new Integer(String) parses
            // it and throws NumberFormatException if it is not numeric. Setting the id makes the
            // next loadTagDetail show the edit title for this tag.
            Integer id = new Integer(((String) result));
            selectedJTag.setId(id);
            snackbar = getSnackbar(getString(R.string.COM_TAGS_SAVE_SUCCESS));
            snackbar.show();
            tagListFragment.showLoader();
            tagFragment.showLoader();
            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            // selectedJTag and selectedPosition are kept, so the reloaded list highlights the same
            // row and the edited copy stays shown.
            asyncTask(new BaseRemoteCall(client, "getTags", "getTags", true, listParams));
        }
    }

    @Override
    public void onPrimaryPress(int position, View v) {
        //work on a copy of the selected tag
        selectedJTag = (JTag) tags.get(position).deepCopy();
        // The position is kept so a reload after saving can highlight this row again.
        selectedPosition = position;
        loadTagDetail();
        tagListFragment.setSelected(position);
        showFragment("Panel2");
    }

    @Override
    public void onSwipeRefresh() {
        listParams.clear();
        listParams.add(user.getJoomlaUser());
        listParams.add(user.getJoomlaPwd());
        listParams.add(new Integer(0));
        listParams.add(new Integer(50));
        listParams.add(new HashMap<>());
        listParams.add(new HashMap<>());
        // Dropping the selection makes onAsyncTaskFinishedTags select a copy of the first tag once
        // the fresh list arrives.
        selectedJTag = null;
        selectedPosition = null;
        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        asyncTask(new BaseRemoteCall(client, "getTags", "getTags", true, listParams));
    }

    @Override
    public void onLongPress(int position, View v) {
    }

    @Override
    public void onSecondaryPress(int position, View v) {
    }

    @Override
    public void onInfiniteScroll(int page) {
    }
}
