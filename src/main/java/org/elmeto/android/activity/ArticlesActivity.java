/*
 * Lists a Joomla site's articles in a left panel, previews the chosen one on the right and offers
 * filters in a search panel, all fed by remote calls. On first creation it fetches categories.
 * When they arrive it builds listParams and requests articles; a result either replaces the list
 * and selects its first article, or, when limitstart is above zero, is appended as a further page.
 * listParams is shared state reused by swipe refresh, search apply and infinite scroll. Opened
 * with "currentState", the activity is in select mode: edit actions are hidden and the select
 * action returns the chosen article as the result.
 */
package org.elmeto.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.android.view.fragment.JoomlaArticlePreviewFragment;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.activity.SocialShareActivity;
import org.cyrazo.android.framework.cms.db.joomla.ArticleDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.AccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.Language;
import org.cyrazo.android.framework.cms.model.cms.joomla.search.ArticleListSearch;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.cms.util.socialshare.SocialShareDataPostJoomla;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.dialog.DebugDialogFragment;
import org.cyrazo.android.framework.view.dialog.TextInputDialogFragment;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.fragment.BaseSearchFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSearchDoublePanel;

public class ArticlesActivity extends ContentManagementActivity implements TextInputDialogFragment.OnDialogSelectedListener, BaseListFragment.OnListEventListener {

    private static final int DIALOG_ARTICLE = 0;

    @Retain
    ArrayList<AccessLevel> accessLevel;
    @Retain
    ArrayList<Category> categories;

    /**
     * Parameter list for the remote calls. For getCategories it holds only user and password; for
     * getArticles it holds user, password, Integer limitstart at index 2, page size at index 3 and
     * two maps.
     */
    @Retain
    ArrayList<Object> listParams = new ArrayList<Object>();

    @Retain
    ArrayList<Article> articleList = new ArrayList<Article>();

    @Retain
    Article selectedArticle;

    /**
     * Set in onCreate before super.onCreate runs, so any fragment setup done during that call
     * already sees select mode.
     */
    @Retain
    protected Boolean isSelect = false;

    public JoomlaUser user;

    BaseListFragment articleListFragment;
    JoomlaArticlePreviewFragment articlePreview;
    BaseSearchFragment searchArticle;

    @Retain
    ArticleListSearch articleListSearch = new ArticleListSearch();

    /**
     * Page size cached by getArticlesPerPage; null until its first read.
     */
    private Integer ARTICLES_PER_PAGE = null;


    /**
     * Refreshes the list on an "updateArticles" local broadcast; registered in onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receivedValue = intent.getAction();
            if (receivedValue.equals("updateArticles"))
                onSwipeRefresh();
        }
    };



    @Override
    public void initializeFragments(Bundle savedInstanceState) {

        setContentView(R.layout.activity_articles);
        navigationController.setLayout(new LayoutSearchDoublePanel(this));

        // Normal mode hides only the select action; select mode hides every action that edits,
        // shares or previews, leaving select.
        if (!isSelect){
            hideMenuItem(R.id.toolbar_select);
        } else {
            hideMenuItem(R.id.toolbar_edit);
            hideMenuItem(R.id.toolbar_share);
            hideMenuItem(R.id.toolbar_preview);
            hideMenuItem(R.id.toolbar_edit_draft);
        }

        initLayout();

        if (isSelect){
            navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        articleListFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutSearchDoublePanel.LEFT);
        articlePreview = (JoomlaArticlePreviewFragment)navigationController.getFragmentByTag(LayoutSearchDoublePanel.RIGHT);
        searchArticle = (BaseSearchFragment)navigationController.getFragmentByTag(LayoutSearchDoublePanel.SEARCH);
        articleListFragment.setListEventListener(this);


        // Loaders show only on first creation, while categories and articles are still being
        // fetched; onAsyncTaskFinishedArticles hides the list loader.
        if (savedInstanceState == null){
            articleListFragment.showLoader();
            articlePreview.showLoader();

            setToolbarTitle(LayoutSearchDoublePanel.RIGHT,"");
        }

        setFragmentParameters(LayoutSearchDoublePanel.SEARCH,LayoutSearchDoublePanel.LEFT);
        setFragmentParameters(LayoutSearchDoublePanel.LEFT,true);

        setToolbarTitle(LayoutSearchDoublePanel.LEFT, getString(R.string.COM_CONTENT));
        setToolbarTitle(LayoutSearchDoublePanel.SEARCH, getString(R.string.JSEARCH_FILTER_LABEL));



        // New articles can only be created outside select mode; the fab may later be hidden again
        // when no category allows creation.
        if (!isSelect) {
            articleListFragment.fab(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    newArticle();
                }
                }
            , R.drawable.ic_add_action);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        // opened with a current state: the user picks an article
        if (getIntent().hasExtra("currentState"))
            isSelect = true;

        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("updateArticles"));

        user = JoomlaUtil.getJoomlaUser(this);

        if(savedInstanceState == null){

            showFragment(LayoutSearchDoublePanel.LEFT);

            // getCategories needs only the credentials; onAsyncTaskFinishedCategories rebuilds the
            // list with paging values afterwards.
            listParams.add(user.getJoomlaUser());
            listParams.add(user.getJoomlaPwd());

            articleListFragment.setSelected(0);

            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),user.getJoomlaUri(),user.getHttpUser(),user.getHttpPwd());
            asyncTask(new BaseRemoteCall(client,"getCategories","getCategories",false,listParams));

        } else {
            // The panels are reloaded from retained state only when all three are non-null;
            // otherwise nothing is reloaded.
            if (categories!= null && articleList != null && selectedArticle!=null){
                loadSearch(articleListSearch);
                loadArticles();
                loadArticle(selectedArticle);

                setToolbarTitle(LayoutSearchDoublePanel.RIGHT,selectedArticle.getTitle());
            }
        }
    }


    @Override
    protected void onResume(){
        super.onResume();
    }


    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

@Override
    public void onAsyncTask(String task,Object data){
        super.onAsyncTask(task, data);

        // Dispatch on the task name passed to BaseRemoteCall; names other than these two are
        // ignored here.
        switch (task){
            case "getCategories":
                onAsyncTaskFinishedCategories(data);
                break;
            case "getArticles":
                onAsyncTaskFinishedArticles(data);
                break;
        }
    }

    public void onAsyncTaskFinishedCategories(Object data){
        // Continues only when checkResponseError returns true and the payload is a list; otherwise
        // no article request is made.
        if (checkResponseError(data)){
            if (data instanceof ArrayList){
                categories = (ArrayList)data;

                listParams.clear();
                listParams.add(user.getJoomlaUser());
                listParams.add(user.getJoomlaPwd());
                Integer limitstart = new Integer(0);
                listParams.add(limitstart);
                listParams.add(getArticlesPerPage());

                listParams.add(new HashMap<String,String>());
                listParams.add(new HashMap<String,String>());

                // With 3 categories, none creatable, the count reaches 3, equals the size and the
                // fab is hidden; an empty category list also hides it, since 0 equals 0.
                int isNoCategory=0;
                // hide the fab if no category allows creating articles
                for (int e=0;e<categories.size();e++){
                    if (!categories.get(e).isCreate())
                        isNoCategory++;
                }
                if (isNoCategory==categories.size())
                    articleListFragment.hideFab();

                JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),user.getJoomlaUri(),user.getHttpUser(),user.getHttpPwd());

                asyncTask(new BaseRemoteCall(client,"getArticles","getArticles",false,listParams));
            }
        }
    }


    public void onAsyncTaskFinishedArticles(Object data){
        // Loaders are hidden before the null check, so they stop even when no data came back.
        articleListFragment.hideLoader();
        articleListFragment.hideInfiniteLoader();
        articleListFragment.hideRefresh();

        if (data == null)
            return;

        if (checkResponseError(data)){
            // A limitstart above zero marks a later page: with a page size of 50, the second page
            // has limitstart 50 and is appended rather than replacing the list. The size check
            // keeps the cast off a short credentials-only list.
            if (listParams.size()>2 && ((Integer) listParams.get(2)).intValue()>0){
                    ArrayList<Article> articles = (ArrayList<Article>)data;

                    // Each article carries the user, as articles from the first page do.
                    for(Article a: articles)
                        a.setJoomlaUser(user);

                    articleListFragment.append(articles);

            } else {
                // A first page, from startup, refresh or a new search, replaces the whole list.
                articleList = (ArrayList<Article>)data;

                for(Article a: articleList)
                    a.setJoomlaUser(user);


                loadArticles();

                // An empty result leaves selectedArticle as it was and loads no preview.
                if (articleList.size()>0) {
                    selectedArticle = articleList.get(0);
                    loadArticle(selectedArticle);
                    setToolbarTitle(LayoutSearchDoublePanel.RIGHT, selectedArticle.getTitle());
                }
            }
        }

    }

    public void loadArticles(){
        // keys are data binding variable ids of the row layout
        HashMap<Integer,Object> items = new HashMap<Integer,Object>();
        items.put(6, JoomlaUtil.getAccessMap(user));
        items.put(24, JoomlaUtil.getCategoryMap(categories));

        // The shared articleList is handed to the list fragment with the page size used for
        // paging.
        articleListFragment.initialize(articleList,R.layout.row_joomla_article,getArticlesPerPage(),11,getString(R.string.xml_rpc_client_error_fault_no_elements_found), items, true);
    }

    /**
     * The edit-draft action appears only when a cached copy exists and the activity is not in
     * select mode; any exception from the cache lookup hides it.
     */
    public void loadArticle(Article article){
        try {
            if (ArticleDbHelper.isCached(user,article,this) && !isSelect)
                articlePreview.showMenuItem(R.id.toolbar_edit_draft);
            else
                articlePreview.hideMenuItem(R.id.toolbar_edit_draft);
        } catch (Exception e){
            articlePreview.hideMenuItem(R.id.toolbar_edit_draft);
        }

        articlePreview.loadData(article, user);
        // indexOf returns -1 for an article not in articleList.
        articleListFragment.setSelected(articleList.indexOf(article));
    }

    @Override
    public void onToolbarClicked(Integer id, String title){
        // Each toolbar id maps to one handler; ids not listed do nothing.
        if (id.equals(R.id.toolbar_search))
            onToolbarListSearch();
         else if (id.equals(R.id.toolbar_select))
            onToolbarPreviewSelect();
         else if (id.equals(R.id.toolbar_preview))
            onToolbarPreviewBrowser();
        else if (id.equals(R.id.toolbar_share))
            openShareActivity();
        else if (id.equals(R.id.toolbar_edit))
            onToolbarPreviewEdit();
        else if (id.equals(R.id.toolbar_edit_draft))
            onToolbarPreviewEditDraft();
        else if (id.equals(R.id.toolbar_apply))
            onToolbarSearchApply();
        else if (id.equals(R.id.toolbar_reset))
            onToolbarSearchReset();
    }

    /**
     * Returns the current article to the caller in select mode and closes.
     */
    public void onToolbarPreviewSelect(){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("article",selectedArticle);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    public void onToolbarListSearch(){
        // Already on the search panel: return without reinitializing it, which would discard the
        // user's unapplied choices.
        if (selectedTab == LayoutSearchDoublePanel.SEARCH){
            return;
        }

        loadSearch(articleListSearch);
        showFragment(LayoutSearchDoublePanel.SEARCH);
    }

    /**
     * Builds the option lists for the search form. Each list starts with a "select" entry valued
     * -1, or "" for language, followed by values taken from the user's access levels, the
     * categories and the user's languages.
     */
    public void loadSearch(ArticleListSearch search){
        accessLevel = user.getAccess();
        ArrayList<SelectOption<Integer>> access = new ArrayList<SelectOption<Integer>>();
        access.add(new SelectOption<Integer>(getString(R.string.JOPTION_SELECT_ACCESS), -1));
        for (int a=0;a<accessLevel.size();a++){
            access.add(new SelectOption<Integer>(accessLevel.get(a).getName(), accessLevel.get(a).getId()));
        }

        ArrayList<SelectOption<Integer>> cat = new ArrayList<SelectOption<Integer>>();
        cat.add(new SelectOption<Integer>(getString(R.string.JOPTION_SELECT_CATEGORY), -1));
        for (int c=0;c<categories.size();c++){
            cat.add(new SelectOption<Integer>(categories.get(c).getTitle(), categories.get(c).getId()));
        }

        ArrayList<SelectOption<Integer>> statuses = new ArrayList<SelectOption<Integer>>();
        statuses.add(new SelectOption<Integer>(getString(R.string.JOPTION_SELECT_PUBLISHED), -1));
        // Status values as paired here: 1 published, 0 unpublished, -2 trashed, 2 archived.
        statuses.add(new SelectOption<Integer>(getString(R.string.JPUBLISHED), 1));
        statuses.add(new SelectOption<Integer>(getString(R.string.JUNPUBLISHED), 0));
        statuses.add(new SelectOption<Integer>(getString(R.string.JTRASHED), -2));
        statuses.add(new SelectOption<Integer>(getString(R.string.JARCHIVED), 2));

        ArrayList<SelectOption<String>> languages = new ArrayList<SelectOption<String>>();
        languages.add(new SelectOption<String>(getString(R.string.JOPTION_SELECT_LANGUAGE), ""));
        for (int l=0;l<user.getLanguage().size();l++){
            Language language = user.getLanguage().get(l);
            languages.add(new SelectOption<String>(language.getTitle(), language.getCode()));
        }

        // Order-by options carry the field name as their value.
        ArrayList<SelectOption<String>> orderBy = new ArrayList<SelectOption<String>>();
        orderBy.add(new SelectOption<String>(getString(R.string.JGLOBAL_TITLE),"title"));
        orderBy.add(new SelectOption<String>(getString(R.string.JSTATUS),"status"));
        orderBy.add(new SelectOption<String>(getString(R.string.JFIELD_ACCESS_LABEL),"access"));
        orderBy.add(new SelectOption<String>(getString(R.string.JCATEGORY), "catid"));
        orderBy.add(new SelectOption<String>(getString(R.string.JFIELD_LANGUAGE_LABEL), "language"));

        search.setUser(user);
        // keys are data binding variable ids of the search layout
        HashMap<Integer, Object> items = new HashMap<Integer,Object>();
        items.put(73, statuses);
        items.put(1, access);
        items.put(18, cat);
        items.put(44,languages);
        items.put(29, orderBy);

        searchArticle.initialize(search,12,items);

    }


    /**
     * Opens the article in ArticlePreviewActivity, which logs in and loads that article's page by
     * id.
     */
    public void onToolbarPreviewBrowser(){

        Intent intent = new Intent(this, ArticlePreviewActivity.class);
        intent.putExtra("article", selectedArticle);
        startActivity(intent);
    }

    /**
     * Opens the editor in state 1 on the cached copy; if loading the cache fails, the exception is
     * printed and the article goes as it is.
     */
    public void onToolbarPreviewEditDraft(){
        Intent intent = new Intent(this, ArticleEditorActivity.class);
        intent.putExtra("currentState", 1);
        // The cached copy's row, found as DraftsActivity does before its edit. Its blocks are left
        // to the editor's loadDraft, as for DraftsActivity's "publish as new".
        try {
            ArticleDbHelper.loadCache(user, selectedArticle, this);
            selectedArticle.setLayoutArray(new ArrayList<>());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        intent.putExtra("article", selectedArticle);
        intent.putExtra("selectType", true);

        startActivity(intent);
    }


    /**
     * Owners need edit-own rights and others need edit rights. An owner whose article has
     * isEditOwn false gets the permission dialog with code "801", and the editor is not opened.
     */
    public void onToolbarPreviewEdit(){
        Boolean editable = selectedArticle.isEditOwn();
        Boolean editableAll = selectedArticle.isEdit();
        Boolean isOwner = user.getId().equals(selectedArticle.getUserid());

        if ( (!editable && isOwner) || (!editableAll && !isOwner) ){
            DebugDialogFragment.newInstance(1,
                    getString(R.string.xml_rpc_client_error_connection),
                    "801",
                    getString(R.string.xml_rpc_client_error_fault_permission),
                    selectedArticle.getTitle()
            ).show(getSupportFragmentManager(),"tag");

            return;
        }

        // State 1 opens the editor on the existing article.
        Intent intent = new Intent(this, ArticleEditorActivity.class);
        intent.putExtra("currentState", 1);
        intent.putExtra("article", selectedArticle);
        startActivity(intent);
    }


    public void onToolbarSearchApply(){
         searchArticle.apply();
    }

    public void onToolbarSearchReset(){
        // Reset swaps in a fresh search object and redraws the form; the article list is not
        // fetched again.
        articleListSearch = new ArticleListSearch();
        loadSearch(articleListSearch);
    }

    /**
     * The position indexes articleList; any failure, such as an index out of range, is caught and
     * shown as an alert.
     */
    @Override
    public void onPrimaryPress(int position, View view){
        try {
            selectedArticle = articleList.get(position);
            setToolbarTitle(LayoutSearchDoublePanel.RIGHT,selectedArticle.getTitle());
            loadArticle(selectedArticle);

            showFragment(LayoutSearchDoublePanel.RIGHT);
        } catch (Exception e){
            Util.Views.alert(this,"Error loading article");
        }
    }

    /**
     * The pagination preference is stored as a string, default "50", and parsed once; a changed
     * setting takes effect only in a new activity instance.
     */
    public int getArticlesPerPage() {
        if (ARTICLES_PER_PAGE==null){
            SharedPreferences prefs = context.getSharedPreferences(Constants.PREFERENCES_FILE,Context.MODE_PRIVATE);
            ARTICLES_PER_PAGE = Integer.parseInt(prefs.getString(Constants.PAGINATION_NUMBER,"50"));
        }

        return ARTICLES_PER_PAGE;
    }

    @Override
    public void onLongPress(int position, View view){}
    @Override
    public void onSecondaryPress(int position, View view){}

    @Override
    public void onSearchFragmentApply(String fragment, Object data){
        // The search fragment supplies the whole parameter list, replacing listParams. Later
        // scroll requests read index 2 of it as the Integer limitstart, and step it by the page
        // size set at index 3.
        listParams = (ArrayList<Object>)data;
        // The page size is forced to the preference value, whatever the search fragment put at
        // index 3.
        listParams.set(3, getArticlesPerPage());

        showFragment(LayoutSearchDoublePanel.LEFT);

        articleListFragment.showLoader();

        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),user.getJoomlaUri(),user.getHttpUser(),user.getHttpPwd());
        asyncTask(new BaseRemoteCall(client,"getArticles","getArticles",false,listParams));
    }

    @Override
    public void onSwipeRefresh(){
        listParams.clear();
        listParams.add(user.getJoomlaUser());
        listParams.add(user.getJoomlaPwd());

        Integer limitstart = new Integer(0);
        listParams.add(limitstart);
        listParams.add(getArticlesPerPage());

        listParams.add(new HashMap<String,String>());
        listParams.add(new HashMap<String,String>());

        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),user.getJoomlaUri(),user.getHttpUser(),user.getHttpPwd());
        asyncTask(new BaseRemoteCall(client,"getArticles","getArticles",true,listParams));
    }

    @Override
    public void onInfiniteScroll(int currentPage){
        // Asks for another page only when the list size is a whole multiple of the page size: with
        // a page size of 50, 50 items request limitstart 50, while 37 items mean the last page was
        // short. An empty list also passes the check.
        if (articleList.size() % getArticlesPerPage() == 0){
            Integer limitstart = (Integer)listParams.get(2);
            // limitstart grows by one page size per scroll request and is stored back, so the next
            // scroll continues from there.
            limitstart = limitstart + getArticlesPerPage();
            listParams.set(2,limitstart);

            JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(),user.getJoomlaUri(),user.getHttpUser(),user.getHttpPwd());
            asyncTask(new BaseRemoteCall(client,"getArticles","getArticles",false,listParams));
        }
    }

    /**
     * State 0 opens the editor on a new, empty Article.
     */
    public void newArticle(){
            Intent intent = new Intent(getApplicationContext(), ArticleEditorActivity.class);
            intent.putExtra("currentState", 0);
            Article article = new Article();
            intent.putExtra("article", article);
            startActivity(intent);
    }

    /**
     * Opens the share dialog with the article's title, link, content and image; its result comes
     * back through onActivityResult.
     */
    private void openShareActivity() {
        SocialShareDataPostJoomla article = new SocialShareDataPostJoomla(getApplicationContext(),selectedArticle);
        Intent intent = new Intent(this, SocialShareActivity.class);
        intent.putExtra(SocialShareActivity.KEY_EXTRA_TITLE, article.getTitle());
        intent.putExtra(SocialShareActivity.KEY_EXTRA_LINK, article.getUrl());
        intent.putExtra(SocialShareActivity.KEY_EXTRA_CONTENT, article.getContent());
        intent.putExtra(SocialShareActivity.KEY_EXTRA_IMAGE, article.getImage());
        startActivityForResult(intent, SocialShareActivity.REQUEST_SHARE);
    }

    /** The share dialog's "Other apps" button: the system's share sheet. */
    private void openNativeShare() {
        SocialShareDataPostJoomla article = new SocialShareDataPostJoomla(getApplicationContext(),selectedArticle);

        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Share URL")
                .setText(article.getUrl())
                .setSubject(article.getTitle())
                .startChooser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share dialog's RESULT_NATIVE answer hands over to the system share sheet; every
        // other result is ignored.
        if (requestCode == SocialShareActivity.REQUEST_SHARE && resultCode == SocialShareActivity.RESULT_NATIVE) {
            openNativeShare();
        }
    }

}
