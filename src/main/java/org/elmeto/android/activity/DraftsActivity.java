/*
 * Shows the locally stored article drafts in a two-panel layout with a filter panel: a list on the
 * left, a preview of the chosen draft on the right. Drafts are read through ArticleDbHelper into
 * draftArticles, and selectedArticle, picked from that list, drives the preview and which toolbar
 * items are visible. Toolbar clicks are routed by onToolbarClicked to the search, preview, edit,
 * new and delete handlers; edit and new open ArticleEditorActivity. A local "updateArticlesDraft"
 * broadcast reloads the list and preview through onSwipeRefresh. A "currentState" extra in the
 * starting intent puts the screen into select mode, which hides the editing items and replaces the
 * drawer with a back arrow.
 */
package org.elmeto.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.db.joomla.ArticleDbHelper;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.search.DraftListSearch;
import org.cyrazo.android.framework.cms.view.fragment.PostPreviewFragment;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.fragment.BaseSearchFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSearchDoublePanel;

public class DraftsActivity extends ContentManagementActivity implements BaseListFragment.OnListEventListener
{
    /**
     * Draft shown in the right panel. It is null until something is selected, and it is set to an
     * empty Article, not null, when the list becomes empty after a delete or refresh.
     */
    @Retain protected Article selectedArticle;
    /**
     * Positions here must match the rows of draftListFragment, because onPrimaryPress indexes this
     * list by row position. That is why every place that replaces it also calls
     * draftListFragment.initialize with the new list.
     */
    @Retain ArrayList<Article> draftArticles = new ArrayList<>();

    BaseListFragment draftListFragment;
    PostPreviewFragment draftPreviewFragment;
    BaseSearchFragment draftSearchFagment;

    public JoomlaUser user;

    ArrayList<JoomlaUser> userList = null;

    /**
     * Select mode flag. It is set before super.onCreate so that it is already known when
     * initializeFragments reads it to choose the menu items.
     */
    @Retain protected Boolean isSelect = false;
    /**
     * Filter state that is kept between openings of the search panel. onToolbarSearchReset
     * replaces it with a fresh instance.
     */
    @Retain DraftListSearch draftListSearch = new DraftListSearch();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        user = JoomlaUtil.getJoomlaUser(this);
        if(getIntent().hasExtra("currentState")) {
            isSelect = true;
        }
        super.onCreate(savedInstanceState);
        // The user is read a second time after super.onCreate. This later value is the one
        // loadArticlePreview attaches to each draft and compares against the draft's username.
        user = JoomlaUtil.getJoomlaUser(this);

        // Keeps the soft keyboard closed when the screen opens, even though the search panel
        // contains input fields.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Register to receive messages.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mMessageReceiver, new IntentFilter("updateArticlesDraft"));

        // On recreation the list is always read again from the database instead of being taken
        // from the retained list. A retained selection is re-bound to the current user and its
        // retained layout is shown again without calling loadDraft.
        if(savedInstanceState != null) {
            try {
                userList = JoomlaUserDbHelper.getUsers(this);
            } catch (SQLException e) {
                userList = new ArrayList<>();
            }
            loadArticles();
            if(selectedArticle != null) {
                selectedArticle.setContentManagementUser(user);
                draftPreviewFragment.loadData(selectedArticle.getLayoutArray());
            }
        } else {
            // On a fresh start the first entry, which is the last row returned by the database
            // after the reverse in loadArticles, becomes the default selection. When there are no
            // drafts, selectedArticle stays null and the preview is left empty.
            loadArticles();
            if(draftArticles.size()>0) {
                selectedArticle = draftArticles.get(0);
                loadArticlePreview();
                showFragment(LayoutSearchDoublePanel.LEFT);
            }
        }


    }



    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, so the receiver cannot call onSwipeRefresh on
        // a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    // Alle Calls zu Joomla bzw. dem Client (für Android!!) landen in folgender Methode:
    //---------------------------------------------------------------------------------------
    @Override
    public void onAsyncTask(String tag, Object results) {
        // No remote calls are started from this screen, so results are only passed on to the base
        // class.
        super.onAsyncTask(tag, results);
    }


    // Alle Aktionen bei toolBar Auswahl im Toolbar landen in folgender Methode:
    //---------------------------------------------------------------------------------------
    @Override
    public void onToolbarClicked(Integer id, String tag) {
        // Any id that is not listed here is ignored.
        if(id.equals(R.id.toolbar_search)) {
            DraftsActivity.this.onToolbarSearch();
        } else if (id.equals(R.id.toolbar_apply)) {
            DraftsActivity.this.onToolbarSearchApply();
        } else if (id.equals(R.id.toolbar_reset)) {
            DraftsActivity.this.onToolbarSearchReset();
        } else if (id.equals(R.id.toolbar_preview)) {
            DraftsActivity.this.onToolbarPanel2Preview();
        } else if (id.equals(R.id.toolbar_edit)) {
            DraftsActivity.this.onToolbarPanel2Edit();
        } else if (id.equals(R.id.toolbar_add)) {
            DraftsActivity.this.onToolbarPanel2New();
        } else if (id.equals(R.id.toolbar_delete)) {
            DraftsActivity.this.onToolbarPanel2Delete();
        }
    }

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        // The layout must be set and initLayout run before getFragmentByTag below can find the
        // three panels.
        setContentView(R.layout.activity_drafts);
        navigationController.setLayout(new LayoutSearchDoublePanel(this));

        initLayout();

        // Zugriff auf das Menu via Id Resource
        //---------------------------------------------------------------------------------------
        if(!isSelect) {
            // The preview item is left alone here, because loadArticlePreview shows or hides it
            // once a draft is selected.
            hideMenuItem(R.id.toolbar_select);
        } else {
            hideMenuItem(R.id.toolbar_edit);
            hideMenuItem(R.id.toolbar_add);
            hideMenuItem(R.id.toolbar_delete);
        }

        if(isSelect) {
            // In select mode the drawer button becomes a back arrow that only closes this screen.
            navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DraftsActivity.this.finish();
                }
            });
        }

        setFragmentParameters(LayoutSearchDoublePanel.SEARCH, LayoutSearchDoublePanel.LEFT);
        setFragmentParameters(LayoutSearchDoublePanel.LEFT, true);

        setToolbarTitle(LayoutSearchDoublePanel.LEFT, getString(R.string.main_draft_manager));
        setToolbarTitle(LayoutSearchDoublePanel.SEARCH, getString(R.string.JSEARCH_FILTER_LABEL));

        // Both orientations start with an empty right title. loadArticlePreview fills it in as
        // "Preview - title" once a draft is selected.
        if(Util.Env.isDoubleLandscape(this)) {
            setToolbarTitle(LayoutSearchDoublePanel.RIGHT, "");
        } else {
            setToolbarTitle(LayoutSearchDoublePanel.RIGHT, "");
        }

        // These three fields must be set before loadArticles and loadArticlePreview run, because
        // both use them without a null check. Registering this activity as the list listener
        // routes row presses to onPrimaryPress.
        draftListFragment = (BaseListFragment)navigationController.getFragmentByTag(LayoutSearchDoublePanel.LEFT);
        draftPreviewFragment = (PostPreviewFragment)navigationController.getFragmentByTag(LayoutSearchDoublePanel.RIGHT);
        draftSearchFagment = (BaseSearchFragment)navigationController.getFragmentByTag(LayoutSearchDoublePanel.SEARCH);
        draftListFragment.setListEventListener(this);
    }

    /**
     * Reads every draft at once, since onInfiniteScroll does nothing. It replaces draftArticles
     * and rebuilds the list with the draft row layout. On SQLException a toast shows the error,
     * and both draftArticles and the visible list stay as they were.
     */
    public void loadArticles() {
        try {
            ArrayList<Article> articles = ArticleDbHelper.getArticles(this);
            // The order of the database is reversed. For example, rows [A, B, C] become [C, B, A],
            // so index 0, which callers use as the default selection, is C.
            Collections.reverse(articles);
            draftArticles = articles;
            draftListFragment.initialize(draftArticles, R.layout.row_joomla_draft,
                    11, getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(), false);
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    // Hilfsroutine um den Preview aufbauen zu können
    //------------------------------------------------------------------------------

    public void loadArticlePreview() {
        // Does nothing when nothing is selected. This is why callers set an empty Article rather
        // than null when they want the panel refreshed.
        if(selectedArticle != null) {
            try {
                selectedArticle.setContentManagementUser(user);
                // loadDraft fills the selected article from the database before its layout array
                // is handed to the preview fragment.
                ArticleDbHelper.loadDraft(selectedArticle, this);
                setToolbarTitle(LayoutDoublePanel.RIGHT,getString(R.string.JGLOBAL_PREVIEW) + " - " + selectedArticle.getTitle());
                draftPreviewFragment.loadData(selectedArticle.getLayoutArray());
                // Option hide / show for this article
                if (!isSelect) {
                    // Edit and preview are offered only for a draft with an id above 0 whose
                    // username equals the current account written as joomlaUser@joomlaUrl. For
                    // example, account u on site s matches only the username "u@s". The same
                    // format is used in loadSearch and onToolbarPanel2New.
                    if (selectedArticle.getId() > 0 && selectedArticle.getUsername().equals(user.getJoomlaUser() + "@" + user.getJoomlaUrl())) {
                        showMenuItem(R.id.toolbar_edit);
                        showMenuItem(R.id.toolbar_add);
                        showMenuItem(R.id.toolbar_preview);
                    } else {
                        hideMenuItem(R.id.toolbar_edit);
                        showMenuItem(R.id.toolbar_add);
                        hideMenuItem(R.id.toolbar_preview);
                    }
                } else {
                    hideMenuItem(R.id.toolbar_edit);
                    hideMenuItem(R.id.toolbar_add);
                    hideMenuItem(R.id.toolbar_preview);
                }
            } catch (SQLException e) {
                    e.printStackTrace();
                    // If the draft cannot be loaded, edit and preview are hidden so that an
                    // incomplete article cannot be opened. The add item keeps its earlier state.
                    hideMenuItem(R.id.toolbar_edit);
                    hideMenuItem(R.id.toolbar_preview);
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    //  Search Panel
    //
    //------------------------------------------------------------------------------------------------------------------

    public void onToolbarSearch() {
        // Each time the panel opens, it is filled again from the current draftListSearch, so
        // earlier choices are kept.
        loadSearch(draftListSearch);
        // Open Search Fragment
        showFragment(LayoutSearchDoublePanel.SEARCH);
    }

    public void loadSearch(DraftListSearch search) {
        // The state filter offers three options whose numeric values are passed unchanged into the
        // search object.
        ArrayList<SelectOption> state = new ArrayList<>();
        state.add(new SelectOption(getString(R.string.JOPTION_SELECT_PUBLISHED),-1));
        state.add(new SelectOption(getString(R.string.draft_manager_local_article),1));
        state.add(new SelectOption(getString(R.string.draft_manager_draft),-2));

        ArrayList<JoomlaUser> joomlaUsers;
        try {
            // If the accounts cannot be read, only the prompt entry is offered.
            joomlaUsers = JoomlaUserDbHelper.getUsers(context);
        } catch (SQLException e) {
            joomlaUsers = new ArrayList<>();
        }
        ArrayList<SelectOption> users = new ArrayList<>();
        // The first entry is the prompt label. Each stored account follows with
        // joomlaUser@joomlaUrl as both its label and its value, which is the same form that draft
        // usernames are compared with.
        users.add(new SelectOption(getString(R.string.JLIB_FORM_SELECT_USER),""));
        for (int i = 0; i < joomlaUsers.size(); i++) {
            JoomlaUser joomlaUser = joomlaUsers.get(i);
            String userItem = joomlaUser.getJoomlaUser() + "@" + joomlaUser.getJoomlaUrl();
            users.add(new SelectOption(userItem,userItem));
        }

        ArrayList<SelectOption> sort = new ArrayList<>();
        // The values are the orderings ArticleDbHelper.searchArticle knows.
        sort.add(new SelectOption(getString(R.string.JGLOBAL_TITLE),"title"));
        sort.add(new SelectOption(getString(R.string.lbl_account),"users"));
        sort.add(new SelectOption(getString(R.string.COM_CONTENT_ID_LABEL),"ID"));

        // Binds the search to the account that is active at this moment.
        search.setUser(user);

        // Each option list is stored under a numeric key and handed to the search fragment
        // together with the search object.
        HashMap<Integer, Object> selectorMap = new HashMap<>();
        selectorMap.put(76, state);
        selectorMap.put(88, users);
        selectorMap.put(30, sort);

        draftSearchFagment.initialize(search, 27, selectorMap);
    }

    public void onToolbarSearchApply() {
        draftSearchFagment.apply();
    }

    public void onToolbarSearchReset() {
        // Reset discards every earlier filter value and fills the panel again. The list itself is
        // not queried again until apply.
        draftListSearch = new DraftListSearch();
        loadSearch(draftListSearch);
    }


    @Override
    public void onSearchFragmentApply(String tag, Object results) {
        // The fragment's result is a list. Index 4 holds the key items and index 5 the search
        // items, and each is only read when the list is long enough, otherwise null goes to
        // searchArticle. For example, a list of 5 entries gives keyItems from index 4 and
        // searchItems null.
        ArrayList<Object> selector = ((ArrayList) results);
        HashMap<String,Object> keyItems = null;
        HashMap<String,Object> searchItems = null;
        if(selector.size() > 4) {
            keyItems = (HashMap<String, Object>) selector.get(4);
        }
        if(selector.size() > 5) {
            searchItems = (HashMap<String, Object>) selector.get(5);
        }
        ArrayList<Article> articleList;
        try {
            articleList = ArticleDbHelper.searchArticle(keyItems, searchItems, this);
            ArrayList<Article> output = new ArrayList<>();
            // A null result leaves the previous list on screen. Otherwise the matches replace
            // draftArticles and the list is rebuilt from them.
            if (articleList != null) {
                draftArticles = new ArrayList<>();
                for (int i = 0; i < articleList.size(); i++) {
                    output.add(articleList.get(i));
                }
                draftArticles = output;
                draftListFragment.initialize(draftArticles, R.layout.row_joomla_draft, 11,
                        getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(),false);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(context, getString(R.string.JLIB_DATABASE_ERROR_DATABASE_CONNECT), Toast.LENGTH_LONG).show();
        }
        // Returns to the list panel whether or not the search worked.
        showFragment(LayoutSearchDoublePanel.LEFT);
    }


    //------------------------------------------------------------------------------------------------------------------
    //
    //  Right Panel Methods
    //
    //------------------------------------------------------------------------------------------------------------------

    public void onToolbarPanel2Preview() {
        // Opens the full preview screen with the selected article as a parcel extra. The toolbar
        // item for this is only shown for the user's own saved drafts.
        if (selectedArticle == null) {
            return;
        }
        Intent in = new Intent(this,
                ArticlePreviewActivity.class);
        in.putExtra("article", selectedArticle);
        startActivity(in);
    }

    public void onToolbarPanel2Edit() {
        if (selectedArticle == null) {
            return;
        }
        Intent intent = new Intent(this,
                ArticleEditorActivity.class);
        try {
            intent.putExtra("article", selectedArticle);
            // The extra is put again after loadCache, so the editor receives the article with the
            // cached row's table_id. Its blocks are left to the editor's loadDraft (selectType), as
            // in onToolbarPanel2New: the editor empties the picture cache when it starts.
            // currentState is 1 here and 0 in onToolbarPanel2New.
            ArticleDbHelper.loadCache(user, selectedArticle, this);
            selectedArticle.setLayoutArray(new ArrayList<>());
            intent.putExtra("article", selectedArticle);
            intent.putExtra("selectType", true);
            intent.putExtra("currentState", 1);
            startActivity(intent);
        } catch (SQLException e) {
            // If loadCache fails, the editor is not opened; only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Builds the article for the editor in three ways. With no selection it uses a blank article
     * with id 0. When the selected draft belongs to another account, it uses a new article with id
     * 0 that copies only that draft's title and table_id. For the user's own draft it passes
     * selectedArticle itself, which empties that article's layout array. selectType is true
     * whenever a draft was selected.
     */
    public void onToolbarPanel2New() {
        Intent intent = new Intent(this,
                ArticleEditorActivity.class);
        intent.putExtra("currentState", 0);

        try {
            Article article;

            if (selectedArticle == null) {
                article = new Article();
                article.setId(0);
                article.setLayoutArray(new ArrayList<>());
            } else if (!(user.getJoomlaUser() + "@" + user.getJoomlaUrl()).equals(selectedArticle.getUsername())) {
                article = new Article();
                article.setId(0);
                article.setTitle(selectedArticle.getTitle());
                article.setTable_id(selectedArticle.getTable_id());
                article.setLayoutArray(new ArrayList<>());
            } else {
                article = selectedArticle;
                article.setLayoutArray(new ArrayList<>());
            }
            intent.putExtra("article", article);
            intent.putExtra("selectType", selectedArticle != null);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onToolbarPanel2Delete() {
        if (selectedArticle == null) {
            return;
        }
        // Asks for confirmation first. Nothing is deleted when the dialog is cancelled.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setMessage(getString(R.string.draft_delete) + " " + selectedArticle.getTitle());

        builder.setPositiveButton(R.string.JTOOLBAR_DELETE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // After the delete the list is read again, the left panel is shown, and the
                    // first remaining draft is selected.
                    ArticleDbHelper.deleteDraft(selectedArticle,getApplicationContext());
                    loadArticles();
                    showFragment(LayoutSearchDoublePanel.LEFT);
                    if(draftArticles.size()>0) {
                        selectedArticle = draftArticles.get(0);
                        loadArticlePreview();
                    } else {
                        // An empty Article is used instead of null so that loadArticlePreview
                        // still runs and replaces the preview of the deleted draft.
                        selectedArticle = new Article();
                        loadArticlePreview();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    //------------------------------------------------------------------------------------------------------------------
    //
    //  BroadcastReceiver for draft update broadcasts
    //
    //------------------------------------------------------------------------------------------------------------------
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A draft saved in the editor: the list and preview are read again.
            onSwipeRefresh();
        }
    };



    //------------------------------------------------------------------------------------------------------------------
    //
    //  Callbacks from the Fragment List
    //
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onInfiniteScroll(int mCurrentPage) {

    }

    /**
     * Long and secondary presses do nothing. Only a primary press changes the selection.
     */
    @Override
    public void onLongPress(int position, View view) {

    }

    @Override
    public void onSecondaryPress(int position, View view) {

    }

    @Override
    public void onPrimaryPress(int position, View view) {
        // The row position is used directly as an index into draftArticles, so this relies on the
        // list and the field having been set together.
        selectedArticle = draftArticles.get(position);
        loadArticlePreview();
        // Switches to the right panel so the preview is visible, then marks the row as selected in
        // the list.
        showFragment(LayoutSearchDoublePanel.RIGHT);
        draftListFragment.setSelected(position);
    }

    /**
     * Also runs when the editor broadcasts a save. The selection then always jumps back to the
     * first draft, or to an empty Article when none remain.
     */
    @Override
    public void onSwipeRefresh() {
        loadArticles();
        // Hides the refresh indicator once the local reload has finished; no network call is
        // involved.
        draftListFragment.hideRefresh();
        if(draftArticles.size()>0) {
            selectedArticle = draftArticles.get(0);
            loadArticlePreview();
        } else {
            selectedArticle = new Article();
            loadArticlePreview();
        }
    }
}
