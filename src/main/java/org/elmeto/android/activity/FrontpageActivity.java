/*
 * Edits the site's list of featured articles through a remote Joomla client. On first creation it
 * asks for the categories, and only once those arrive does it ask for the featured articles; the
 * list is then built from articleList together with access and category maps. The floating button
 * opens ArticlesActivity in select mode, and the returned article is added at the top unless an
 * article with the same id is already listed. The save item sends articleList back with
 * "setFrontpage". Every call reuses listParams as its argument list, and all results come back
 * through onAsyncTask by tag.
 */
package org.elmeto.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.fragment.BaseOrderListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class FrontpageActivity extends ContentManagementActivity implements BaseOrderListFragment.OnListEventListener {
    public Context context = this;
    public JoomlaUser user;

    public BaseOrderListFragment frontpageFragment;
    @Retain ArrayList<Article> articleList;
    @Retain ArrayList<Category> categories;
    /**
     * Shared argument list for the remote calls. It holds the username, then the password, and,
     * for saving, the article list. It is cleared and filled again before each call.
     */
    @Retain ArrayList<Object> listParams = new ArrayList<>();
    private DurationMessageHandler snackbar;
    /**
     * True during the 2000 ms after a first back press. Another press within that time closes the
     * screen.
     */
    private boolean backPressedOnce = false;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_frontpage);

        navigationController.setLayout(new LayoutSinglePanel(this));
        initLayout();

        // The single panel is looked up under the tag "Panel".
        frontpageFragment = (BaseOrderListFragment)navigationController.getFragmentByTag("Panel");

        frontpageFragment.setListEventListener(this);

        setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.COM_CONTENT_SUBMENU_FEATURED));

        frontpageFragment.fab(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addArticle();
            }
        });

        // The loader is only shown on a fresh start; after recreation onCreate rebuilds the list
        // from the retained fields instead.
        if(savedInstanceState == null)
            frontpageFragment.showLoader();
    }

    public void addArticle() {
        Intent intent = new Intent(getApplicationContext(), ArticlesActivity.class);
        intent.putExtra("currentState", "isSelect");
        // Request code 6 is the one onActivityResult checks for. "currentState" is the same extra
        // key that DraftsActivity looks for to enter select mode.
        startActivityForResult(intent, 6);
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    //  Asyncronous Actions
    //
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onAsyncTask(String tag, Object results) {
        super.onAsyncTask(tag, results);
        // Tags not listed here are handled only by the base class.
        switch (tag) {
            case "getCategories":
                onAsyncTaskFinishedCategories(results);
                break;
            case "getFrontpage":
                onAsyncTaskFinishedGetFrontPage(results);
                break;
            case "setFrontpage":
                onAsyncTaskFinishedSaveFrontPage(results);
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    //  onCreate Callback
    //
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = JoomlaUtil.getJoomlaUser(this);

        // The client is built from the stored account's URL, URI and HTTP credentials. The same
        // values are used for every later call.
        setClient(JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(),
                user.getHttpUser(), user.getHttpPwd()));

        // When both lists were retained across recreation, the list is rebuilt without contacting
        // the server.
        if(articleList != null && categories != null)
            loadArticles();

        // The chain starts with the categories. The featured articles are requested only after the
        // categories arrive, because loadArticles needs the category map.
        if(savedInstanceState == null) {
            listParams.clear();
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());
            JoomlaClient imClient = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(),
                    user.getHttpUser(), user.getHttpPwd());
            asyncTask(new BaseRemoteCall(imClient, "getCategories", "getCategories",false, listParams));
        }
    }

    public void onAsyncTaskFinishedCategories(Object results) {
        // If the response has an error or is not a list, the chain stops here and the featured
        // articles are not requested.
        if(checkResponseError(results)) {
            if(results instanceof ArrayList) {
                categories = (ArrayList<Category>) results;
                listParams.clear();
                listParams.add(user.getJoomlaUser());
                listParams.add(user.getJoomlaPwd());
                JoomlaClient imClient = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(),
                        user.getHttpUser(), user.getHttpPwd());
                asyncTask(new BaseRemoteCall(imClient, "getFrontpage", "getFrontpage",false, listParams));
            }
        }
    }

    public void onAsyncTaskFinishedGetFrontPage(Object results) {
        frontpageFragment.hideLoader();
        frontpageFragment.hideRefresh();
        // On an error articleList keeps its earlier value, which is null on a first load, and the
        // list is rebuilt from that value.
        if(checkResponseError(results)) {
            articleList = (ArrayList<Article>) results;
            loadArticles();
        } else {
            loadArticles();
        }
    }

    public void loadArticles() {
        // The access and category maps are stored under numeric keys that the list fragment
        // receives.
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(6, JoomlaUtil.getAccessMap(user));
        map.put(24, JoomlaUtil.getCategoryMap(categories));

        frontpageFragment.initialize(articleList, R.layout.row_joomla_article_frontpage, 11,
                getString(R.string.xml_rpc_client_error_fault_no_elements_found), map);
        frontpageFragment.hideLoader();
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    //  fetch Result from Article Selection
    //
    //------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && resultCode == RESULT_OK) {
            // Results are ignored when no data came back or the featured list has not been loaded
            // yet.
            if (null == data || articleList == null) return;
            final Article newArticle = data.getParcelableExtra("article");
            Boolean articleExist = false;
            // Checks every listed article by id. For example, if id 12 is already present,
            // returning article 12 adds nothing.
            for(Entity entity : articleList) {
                if(((Article)entity).getId().equals(newArticle.getId())) {
                    articleExist = true;
                }
            }
            if(!articleExist) {
                // The new article goes in at position 0, at the top of the list.
                frontpageFragment.adapter.onItemAdded(0,newArticle);
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    //  onBackPressed Callback
    //
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // The first press only shows a hint and starts a 2000 ms timer that clears the flag. A
        // second press before the timer runs calls finish.
        if (backPressedOnce) {
            finish();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.exit_double_click_back), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    //  SaveFront Callbacks
    //
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onToolbarClicked(Integer itemId, String tag) {
        // Only the save item is handled here.
        if(itemId.equals(R.id.toolbar_save))
            onToolbarPanelSave();
    }

    public void onToolbarPanelSave() {
        // Nothing is sent before the featured list has been loaded.
        if(articleList != null) {
            listParams.clear();
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());
            // The whole current list is sent as the third argument, after the username and
            // password.
            listParams.add(articleList);

            JoomlaClient imClient = JoomlaClient.getInstance(user.getJoomlaUrl(),user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
            asyncTask(new BaseRemoteCall(imClient, getString(R.string.xml_rpc_client_connection), getString(R.string.xml_rpc_client_connection_save_articles),
                    "setFrontpage", "setFrontpage",true, listParams));
        }
    }

    public void onAsyncTaskFinishedSaveFrontPage(Object results) {
        // Only a successful save shows the confirmation and calls Util.Views.rate.
        if (checkResponseError(results)) {
            snackbar = getSnackbar(getString(R.string.frontpage_saved));
            snackbar.show();
            Util.Views.rate(this);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //
    //  Callbacks from the Fragment List
    //
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onLongPress(int position, View view) {

    }

    @Override
    public void onSecondaryPress(int position, View view) {

    }

    @Override
    public void onPrimaryPress(int position, View view) {

    }


    /**
     * Only the featured articles are fetched again; the categories already held are reused.
     * onAsyncTaskFinishedGetFrontPage hides the refresh indicator when the result arrives.
     */
    @Override
    public void onSwipeRefresh() {
        listParams.clear();
        listParams.add(user.getJoomlaUser());
        listParams.add(user.getJoomlaPwd());
        JoomlaClient imClient = JoomlaClient.getInstance(user.getJoomlaUrl(),user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        asyncTask(new BaseRemoteCall(imClient, "getFrontpage", "getFrontpage",true, listParams));
    }
}
