/*
 * Lets the signed-in Joomla user browse categories in a left list and view, create or edit one in
 * a right form. On a fresh start it fetches tags, then categories, chaining the second request
 * from the tags handler. onAsyncTask routes each finished call by the name given to its
 * BaseRemoteCall. Selecting a row or pressing the add button sets selectedCategory, which
 * loadCategoryDetail turns into the form with its option lists. Saving may upload a local intro
 * image first, then sends the category and reloads the list; on recreation onCreate redraws from
 * the @Retain fields without new requests.
 */
package org.elmeto.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.AccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.cms.model.cms.joomla.JTag;
import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.Language;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.element.TextButtonElement;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;

public class CategoriesActivity extends ContentManagementActivity implements BaseListFragment.OnListEventListener
{
    BaseListFragment categoryListFragment;
    BaseEntityFragment categoryFragment;
    public JoomlaUser user;

    DurationMessageHandler snackbar;

    /**
     * The list as last fetched; selectedCategory holds a deepCopy of a row rather than the row
     * itself, and the list is replaced only by a reload.
     */
    @Retain ArrayList<Category> categories = new ArrayList<>();
    @Retain Category selectedCategory;
    /**
     * Index of selectedCategory in the list, or null for a new category, in which case no row is
     * highlighted after a reload.
     */
    @Retain Integer selectedPosition;
    /**
     * Shared argument list for getTags and getCategories: user name, password, 0, 50 and two empty
     * maps, rebuilt in that order before each reload.
     */
    @Retain ArrayList<Object> listParams = new ArrayList<>();
    /**
     * Null when the tags call ended with one of the tolerated errors; loadCategoryDetail then
     * hides the tags field.
     */
    @Retain ArrayList<JTag> tags;

    public ArrayList<AccessLevel> accessLevel;

    @Override
    public void initializeFragments(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_categories);
        navigationController.setLayout(new LayoutDoublePanel(this));
        initLayout();

        categoryListFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutDoublePanel.LEFT);
        categoryFragment = (BaseEntityFragment) navigationController.getFragmentByTag(LayoutDoublePanel.RIGHT);

        categoryListFragment.setListEventListener(this);

        // Loaders are shown only on a fresh start; on recreation the data is redrawn at once from
        // the retained fields.
        if (savedInstanceState == null) {
            categoryFragment.showLoader();
            categoryListFragment.showLoader();
        }

        setToolbarTitle(LayoutDoublePanel.LEFT, getString(R.string.COM_CONTENT_CATEGORIES));
        ((TextButtonElement)categoryFragment.getElement("joomlaUser")).changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user picker in select mode; request code 1 is what onActivityResult
                // matches to apply the chosen owner.
                Intent intent = new Intent(getApplicationContext(), UsersActivity.class);
                intent.putExtra("currentState", "isSelect");
                startActivityForResult(intent, 1);
            }
        });

        setFragmentParameters(LayoutDoublePanel.LEFT, false);
        // The add button starts an empty category with no position and clears the list highlight
        // before the form is built for it.
        categoryListFragment.fab(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolbarTitle(LayoutDoublePanel.RIGHT, getString(R.string.MOD_MENU_COM_CONTENT_NEW_CATEGORY));
                selectedCategory = new Category();
                selectedCategory.setEmpty();
                selectedPosition = null;
                showFragment(LayoutDoublePanel.RIGHT);
                categoryListFragment.deselectAll();
                loadCategoryDetail();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        user = JoomlaUtil.getJoomlaUser(this);

        // After recreation the retained categories and selection are redrawn with no network call;
        // a fresh start requests tags first, and categories follow from onAsyncTaskFinishedTags.
        if (savedInstanceState != null) {
            loadCategories();
            loadCategoryDetail();
        }
        else {
            showFragment(LayoutDoublePanel.LEFT);
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());
            listParams.add(new Integer(0));
            listParams.add(new Integer(50));
            listParams.add(new HashMap());
            listParams.add(new HashMap());

            JoomlaClient joomlaClient = JoomlaClient.getInstance(
                    user.getJoomlaUrl(),
                    user.getJoomlaUri(),
                    user.getHttpUser(),
                    user.getHttpPwd()
            );
            BaseRemoteCall remoteCall = new BaseRemoteCall(
                    joomlaClient, "getTags", "getTags",
                    false, listParams
            );
            asyncTask(remoteCall);
        }
    }

    public void onAsyncTaskFinishedTags(Object result)
    {
        // A BaseClient result signals a failed call. Messages containing "code 801" or "code 1"
        // are tolerated: tags become null and categories still load. Any other error is reported
        // and returns here, so categories are never fetched.
        if (result instanceof BaseClient)
        {
            JoomlaClient client = (JoomlaClient) result;
            if (client.getErrorMessage().contains("code 801")
                    || client.getErrorMessage().contains("code 1")) {
                this.tags = null;
            }
            else {
                checkResponseError(result);
                return;
            }
        } else {
            this.tags = (ArrayList<JTag>)result;
        }

        // Reuses listParams unchanged as the getCategories arguments.
        JoomlaClient joomlaClient = JoomlaClient.getInstance(
                user.getJoomlaUrl(),
                user.getJoomlaUri(),
                user.getHttpUser(),
                user.getHttpPwd()
        );
        BaseRemoteCall remoteCall = new BaseRemoteCall(
                joomlaClient, "getCategories", "getCategories",
                false, listParams
        );
        asyncTask(remoteCall);
    }

    @Override
    public void onToolbarClicked(Integer id, String fragmentTag)
    {
        // Only the save button is handled; other toolbar ids are ignored.
        if (id.equals(R.id.toolbar_save)) {
            onCategorySave();
        }
    }

    public void onAsyncTask(String name, Object result)
    {
        super.onAsyncTask(name, result);

        // Names match those passed to each BaseRemoteCall; unknown names are ignored after the
        // superclass has handled them.
        switch (name)
        {
            case "getCategories":
                onAsyncTaskFinishedCategories(result);
                break;

            case "saveCategory":
                onAsyncTaskFinishedSaveCategory(result);
                break;

            case "uploadImage":
                onAsyncTaskFinishedUploadFile(result);
                break;

            case "getTags":
                onAsyncTaskFinishedTags(result);
                break;
        }
    }

    public void onAsyncTaskFinishedCategories(Object result)
    {
        categoryListFragment.hideLoader();
        categoryListFragment.hideRefresh();
        categoryFragment.hideLoader();

        // checkResponseError returns true when the result is data rather than an error; the
        // loaders are hidden above either way.
        if (this.checkResponseError(result))
        {
            categories = (ArrayList<Category>)result;
            loadCategories();
            // With nothing selected, as after a swipe refresh, the first row is selected;
            // otherwise the earlier row is highlighted and scrolled to again. Example: after
            // editing row 3 and saving, selectedPosition is still 3, so row 3 is re-highlighted. A
            // saved new category keeps selectedPosition null, so no row is highlighted for it.
            if (selectedCategory == null && categories.size() > 0) {
                selectedCategory = (Category)categories.get(0).deepCopy();
                selectedPosition = 0;
                categoryListFragment.setSelected(0);
            }
            else {
                if (selectedPosition != null) {
                    categoryListFragment.setSelected(selectedPosition);
                    categoryListFragment.recyclerView.smoothScrollToPosition(selectedPosition);
                }
            }

            // Called even when the list is empty; it returns early while nothing is selected.
            loadCategoryDetail();
        }
    }

    public void loadCategories()
    {
        // Row option map holds only the access map from JoomlaUtil, stored under key 6.
        HashMap<Integer, Object> selectOptions = new HashMap<>();
        selectOptions.put(6, JoomlaUtil.getAccessMap(user));

        // Each category is given the user and the full list before the rows are built from them.
        for (Category category : categories) {
            category.setJoomlaUser(user);
            category.setParent(categories);
        }

        categoryListFragment.initialize(
                categories,
                R.layout.row_joomla_category,
                22,
                getString(R.string.xml_rpc_client_error_fault_no_elements_found),
                selectOptions,
                false
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the user picker's result is handled, and a missing intent is ignored. The picked
        // user's id arrives as a string and is parsed to an int, so a non-numeric id throws
        // NumberFormatException.
        if (resultCode == RESULT_OK && requestCode == 1){
            if (intent == null) {
                return;
            }
            JUser returnedUser = intent.getParcelableExtra("joomlaUser");
            selectedCategory.setUser(returnedUser.getUserName());
            selectedCategory.setUserid(Integer.parseInt(returnedUser.getId()));
            ((TextButtonElement)categoryFragment.getElement("joomlaUser"))
                    .setText(returnedUser.getUserName());

        }
    }

    public void loadCategoryDetail()
    {
        // Nothing to build until a category is selected or created.
        if (selectedCategory == null || categories == null) {
            return;
        }

        // An id above 0 marks a stored category and gets an edit title with its name; any other id
        // gets the new-category title.
        if (selectedCategory.getId() > 0) {
            setToolbarTitle(
                    LayoutDoublePanel.RIGHT,
                    getString(R.string.JACTION_EDIT) + " - " + selectedCategory.getTitle()
            );
        }
        else {
            setToolbarTitle(
                    LayoutDoublePanel.RIGHT,
                    getString(R.string.MOD_MENU_COM_CONTENT_NEW_CATEGORY)
            );
        }
        selectedCategory.setUserForJoomlaUrl(user);

        Boolean isEditOwn = selectedCategory.isEditOwn();
        Boolean isEdit = selectedCategory.isEdit();

        HashMap<Integer, Object> selectOptions = new HashMap<>();

        // Ownership compares the user's id with the category's userid. Example: an owner whose
        // category allows edit but not edit-own still loses the save button, since for owners only
        // edit-own counts.
        Boolean isOwner = user.getId().equals(selectedCategory.getUserid());

        // Save is hidden when the user owns the category but lacks edit-own, or doesn't own it
        // and lacks edit.
        if ((!isEditOwn && isOwner) || (!isEdit && !isOwner)) {
            hideMenuItem(R.id.toolbar_save);
        } else {
            showMenuItem(R.id.toolbar_save);
        }

        // Access and language options come from the user's stored lists, labelled by name or title
        // and valued by id or code.
        accessLevel = user.getAccess();
        ArrayList<SelectOption> accessOptions = new ArrayList<>();
        for (int i = 0; i < accessLevel.size(); i++)
        {
            accessOptions.add(new SelectOption(accessLevel.get(i).getName(), accessLevel.get(i).getId()));
        }

        // Values 1, 0, -2 and 2 are Joomla's state codes for published, unpublished, trashed and
        // archived.
        ArrayList<SelectOption> statusOptions = new ArrayList<>();
        statusOptions.add(new SelectOption(
                getString(R.string.JPUBLISHED),
                Integer.valueOf(1)
        ));
        statusOptions.add(new SelectOption(
                getString(R.string.JUNPUBLISHED),
                Integer.valueOf(0)
        ));
        statusOptions.add(new SelectOption(
                getString(R.string.JTRASHED),
                Integer.valueOf(-2)
        ));
        statusOptions.add(new SelectOption(
                getString(R.string.JARCHIVED),
                Integer.valueOf(2)
        ));

        ArrayList<SelectOption> languageOptions = new ArrayList<>();
        for (int i = 0; i < user.getLanguage().size(); i++)
        {
            Language language = user.getLanguage().get(i);
            languageOptions.add(new SelectOption(language.getTitle(), language.getCode()));
        }

        ArrayList<SelectOption> robotOptions = new ArrayList<>();
        robotOptions.add(new SelectOption(getString(R.string.JGLOBAL_USE_GLOBAL), ""));
        robotOptions.add(new SelectOption("index, follow", "index, follow"));
        robotOptions.add(new SelectOption("noindex, follow", "noindex, follow"));
        robotOptions.add(new SelectOption("index, nofollow", "index, nofollow"));
        robotOptions.add(new SelectOption("noindex, nofollow", "noindex, nofollow"));

        // Root parent is offered with value 1. In edit state every category is listed; otherwise
        // the only other choice is the category's current parent.
        ArrayList<SelectOption> parentOptions = new ArrayList<>();
        parentOptions.add(new SelectOption(getString(R.string.JGLOBAL_ROOT_PARENT), 1));
        for (int i = 0; i < categories.size(); i++)
        {
            Category category = categories.get(i);
            if (selectedCategory.isEditState()
                    || (!selectedCategory.isEditState() && category.getId().equals(selectedCategory.getParentId())))
            {
                parentOptions.add(new SelectOption(category.getTitle(), category.getId()));
            }
        }

        // Without tags the field is hidden instead of being given options.
        if (tags != null) {
            ArrayList<SelectOption> tagOptions = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                tags.get(i).getId();
                tagOptions.add(new SelectOption(tags.get(i).getTitle(), tags.get(i).getId()));
            }
            selectOptions.put(82, tagOptions);
        }
        else
        {
            getElementView(LayoutDoublePanel.RIGHT, "tags").setVisibility(View.GONE);
        }

        ArrayList<SelectOption> floatOptions = new ArrayList<>();
        floatOptions.add(new SelectOption(getString(R.string.JGLOBAL_USE_GLOBAL), ""));
        floatOptions.add(new SelectOption(getString(R.string.COM_CONTENT_RIGHT), "right"));
        floatOptions.add(new SelectOption(getString(R.string.COM_CONTENT_LEFT), "left"));
        floatOptions.add(new SelectOption(getString(R.string.JNONE), "none"));

        selectOptions.put(63, robotOptions);
        selectOptions.put(75, statusOptions);
        selectOptions.put(3, accessOptions);
        selectOptions.put(20, parentOptions);
        selectOptions.put(46, languageOptions);
        selectOptions.put(42, floatOptions);

        categoryFragment.initialize(selectedCategory, 23, selectOptions);
    }

    public void onCategorySave()
    {
        ArrayList<Object> params = new ArrayList<>();
        params.add(user.getJoomlaUser());
        params.add(user.getJoomlaPwd());

        // Upload runs first only for a non-empty intro image not starting with "http", which is
        // read as a local Uri and resolved to a file path; otherwise the category is sent as it
        // is.
        if (selectedCategory.getIntroImage() != null
                && !selectedCategory.getIntroImage().equals("")
                && !selectedCategory.getIntroImage().startsWith("http")) {
            String filename = Util.Image.getImagePathFromUri(
                    Uri.parse(selectedCategory.getIntroImage()),
                    this
            );

            File image = new File(filename);
            String targetPath = user.getMediaFolder();
            params.add(image);
            // Upload arguments are user name, password, the image file and the user's media folder
            // plus "/joooid/".
            params.add(targetPath + "/joooid/");

            JoomlaClient joomlaClient = JoomlaClient.getInstance(
                    user.getJoomlaUrl(),
                    user.getJoomlaUri(),
                    user.getHttpUser(),
                    user.getHttpPwd()
            );
            BaseRemoteCall remoteCall = new BaseRemoteCall(
                    joomlaClient,
                    getString(R.string.COM_CONTENT_PUBLISHING),
                    getString(R.string.COM_ADMIN_FILE_UPLOADS),
                    "uploadImage",
                    "uploadImage",
                    true,
                    params
            );
            asyncTask(remoteCall);
        }
        else { // do not upload image
            publishCategory();
        }
    }

    public void onAsyncTaskFinishedUploadFile(Object result) {
        if (this.checkResponseError(result)) {
            try {
                URL url = new URL(user.getJoomlaUrl());
                String imageUrl = url.getProtocol() + "://"
                        + url.getAuthority()
                        + result;
                selectedCategory.setIntroImageWithoutBaseUrl(imageUrl.replace(user.getJoomlaUrl() + "/", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.publishCategory();
        }
    }

    public void publishCategory()
    {
        // Arguments for saveCategory: user name, password and the edited category.
        ArrayList<Object> params = new ArrayList<>();
        params.add(user.getJoomlaUser());
        params.add(user.getJoomlaPwd());
        params.add(selectedCategory);


        JoomlaClient joomlaClient = JoomlaClient.getInstance(
                user.getJoomlaUrl(),
                user.getJoomlaUri(),
                user.getHttpUser(),
                user.getHttpPwd()
        );
        BaseRemoteCall remoteCall = new BaseRemoteCall(
                joomlaClient,
                getString(R.string.COM_CONTENT_PUBLISHING),
                getString(R.string.category_manager_publish_progress_content),
                "saveCategory",
                "saveCategory",
                true,
                params
        );
        asyncTask(remoteCall);
    }

    public void onAsyncTaskFinishedSaveCategory(Object result)
    {
        if (this.checkResponseError(result))
        {
            categoryListFragment.showLoader();
            categoryFragment.showLoader();

            // An id of 0 marks a new category; the result is then its new id as a numeric string,
            // parsed and stored so the next loadCategoryDetail treats it as stored.
            if (selectedCategory.getId() == 0) {
                Integer id = Integer.parseInt((String)result);
                selectedCategory.setId(id);
            }
            selectedCategory.setIntroImage(selectedCategory.getIntroImage());

            snackbar = getSnackbar(getString(R.string.COM_CATEGORIES_SAVE_SUCCESS));
            snackbar.show();

            // Reload uses freshly built page arguments; selectedCategory is kept, so the
            // categories handler keeps the form on it.
            listParams.clear();
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());
            listParams.add(new Integer(0));
            listParams.add(new Integer(50));
            listParams.add(new HashMap());
            listParams.add(new HashMap());

            JoomlaClient joomlaClient = JoomlaClient.getInstance(
                    user.getJoomlaUrl(),
                    user.getJoomlaUri(),
                    user.getHttpUser(),
                    user.getHttpPwd()
            );
            BaseRemoteCall remoteCall = new BaseRemoteCall(
                    joomlaClient, "getCategories", "getCategories",
                    true, listParams
            );
            asyncTask(remoteCall);
        }
    }

    public void onPrimaryPress(int position, View view)
    {
        // The form edits a deep copy of the tapped row, and selectedPosition records the row for
        // re-highlighting after reloads.
        this.selectedCategory = (Category)categories.get(position).deepCopy();
        selectedPosition = position;
        loadCategoryDetail();
        categoryListFragment.setSelected(position);

        showFragment("Panel2");
    }

    /**
     * These list events need no handling here.
     */
    public void onSecondaryPress(int position, View view) {}
    public void onLongPress(int position, View view) {}
    public void onInfiniteScroll(int currentPage) {}

    public void onSwipeRefresh()
    {
        listParams.clear();
        listParams.add(user.getJoomlaUser());
        listParams.add(user.getJoomlaPwd());
        listParams.add(new Integer(0));
        listParams.add(new Integer(50));
        listParams.add(new HashMap());
        listParams.add(new HashMap());

        // Clearing the selection makes onAsyncTaskFinishedCategories select the first row once the
        // reload arrives.
        selectedCategory = null;

        JoomlaClient joomlaClient = JoomlaClient.getInstance(
                user.getJoomlaUrl(),
                user.getJoomlaUri(),
                user.getHttpUser(),
                user.getHttpPwd()
        );
        BaseRemoteCall remoteCall = new BaseRemoteCall(
                joomlaClient, "getCategories", "getCategories",
                true, listParams
        );
        asyncTask(remoteCall);
    }
}
