/*
 * Screen for writing, saving and publishing a Joomla article, built on PostEditorActivity: a
 * content fragment edits the body, a Settings fragment edits the metadata, and every remote call
 * returns through onAsyncTask, which routes it by tag. On a fresh start it chains remote calls
 * before loadArticle fills the form. Shared text first gets an account choice and a login, and
 * then getTags, getCategories and the image download run. Publishing copies the edits into the one
 * shared article object, asks for storage read permission, rewrites image fields to site-relative
 * paths and uploads images. It then saves the article and puts full image URLs back when the
 * result arrives. Drafts are stored locally through ArticleDbHelper, and each successful save or
 * draft sends a local broadcast that carries the article.
 */
package org.elmeto.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.model.JoooidPreferences;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.android.view.dialog.UserListDialogFragment;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.PostEditorActivity;
import org.cyrazo.android.framework.cms.db.joomla.ArticleDbHelper;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.AccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.cms.model.cms.joomla.JTag;
import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.Language;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.JoomlaHtmlToContentConverter;
import org.cyrazo.android.framework.cms.util.socialshare.SocialShareDataPostJoomla;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.util.PermissionsManager;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.element.ElementView;
import org.cyrazo.android.framework.view.element.TextButtonElement;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.widget.recycler.RecyclerItemClickListener;

public class ArticleEditorActivity extends PostEditorActivity implements UserListDialogFragment.OnDialogUserSelectedListener,
        PermissionsManager.PermissionListener, RecyclerItemClickListener.OnItemClickListener {

    /**
     * Dialog id passed to the user-picker dialog that opens when text is shared into the editor.
     */
    public static final int DIALOG_USERS = 5;

    /**
     * Stays true until the first DownloadFiles result has handed the launch intent to
     * contentFragment.manageIntent, so the intent is processed once.
     */
    @Retain
    private Boolean checkIntent = true;

    /**
     * Account whose credentials sign every remote call. It is loaded from JoomlaUtil in onCreate
     * and, on the share path, replaced by the object the login call returns.
     */
    private JoomlaUser user;

    /**
     * The one model object that the form, the remote calls, the draft store and the broadcasts all
     * read and write.
     */
    @Retain
    private Article article;

    /**
     * Filled by the getCategories result. loadArticle iterates it, which is why the restore path
     * in onCreate requires it to be non-null.
     */
    @Retain
    ArrayList<Category> categories;

    /**
     * Null when the tags call failed with one of the matched error codes. loadArticle then hides
     * the tags element instead of offering a tag list.
     */
    @Retain
    ArrayList<JTag> tags;

    /**
     * Refilled from user.getAccess() each time loadArticle runs.
     */
    @Retain
    private ArrayList<AccessLevel> accessLevel;

    /**
     * Six arguments shared by getTags and getCategories, in this order: login name, password, the
     * integers 0 and 50, and two empty maps. The same list object is passed to both calls.
     */
    @Retain
    ArrayList<Object> listParams = new ArrayList<>();

    /**
     * Taken from the "selectType" extra. When true and the article has no layout blocks yet, the
     * body is loaded from the local draft store rather than built from HTML or left empty.
     */
    boolean fromDraft = false;

    //-----------------------------------------------
    //  LAYOUT
    //-----------------------------------------------
    @Override
    public void initializeFragments(Bundle savedInstanceState){
        // The layout is set before the superclass initialises the fragments. The Settings fragment
        // is then looked up by tag, and the change button of its joomlaUser element opens
        // UsersActivity in select mode. That result comes back to onActivityResult under request
        // code 1.
        setContentView(R.layout.activity_article_editor);
        super.initializeFragments(savedInstanceState);
        initLayout();

        articleFragment = (BaseEntityFragment) navigationController.getFragmentByTag("Settings");
        TextButtonElement changeBtn = (TextButtonElement) articleFragment.getElement("joomlaUser");
        changeBtn.changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), UsersActivity.class);
                i.putExtra("currentState", "isSelect");
                startActivityForResult(i, 1);
            }
        });

    }


    /**
     * Reattaches the current account to the article before the superclass resumes, so work done
     * during resume sees the right user.
     */
    @Override
    public void onResume(){

        if(user != null){
            article.setContentManagementUser(user);
        }

        super.onResume();
    }



    //-----------------------------------------------
    //  ACTIONS
    //-----------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The superclass runs first. The account and the HTML-to-content converter are then set up
        // before any remote call or draft load needs them.
        super.onCreate(savedInstanceState);
        user = JoomlaUtil.getJoomlaUser(this);
        setCmsHtmlToContentConverter(new JoomlaHtmlToContentConverter(this));

        // A fresh start begins the remote chain. A recreated activity instead rebuilds the form
        // from the retained article and categories, without any network calls.
        if(savedInstanceState == null){

            // Text shared into the app starts a new article, and the user first picks which stored
            // account to publish with. If the user list cannot be read, the exception is only
            // printed, no dialog appears and the chain does not start.
            if(getIntent().getAction() != null && getIntent().getAction().equals(android.content.Intent.ACTION_SEND)){

                currentState = 0;
                article = new Article();

                try {
                    ArrayList<JoomlaUser> users = JoomlaUserDbHelper.getUsers(this);
                    UserListDialogFragment dialog = UserListDialogFragment.newInstance(DIALOG_USERS, null, users);
                    String tag = "tag";
                    dialog.show(getFragmentManager(), tag);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }else {

                // An editor opened from inside the app receives its state, its article and the
                // draft flag as extras, and it goes straight to getTags with the account loaded
                // above.
                if(getIntent().hasExtra("currentState")){
                    currentState = getIntent().getExtras().getInt("currentState");
                }

                if (getIntent().hasExtra("article")) {
                    article = getIntent().getExtras().getParcelable("article");
                }

                if(getIntent().hasExtra("selectType")){
                    fromDraft = getIntent().getExtras().getBoolean("selectType");
                }

                listParams.add(user.getJoomlaUser());
                listParams.add(user.getJoomlaPwd());
                listParams.add(new Integer(0));
                listParams.add(new Integer(50));
                listParams.add(new HashMap());
                listParams.add(new HashMap());

                JoomlaClient jClient = JoomlaClient.getInstance(
                        user.getJoomlaUrl(),
                        user.getJoomlaUri(),
                        user.getHttpUser(),
                        user.getHttpPwd());

                BaseRemoteCall request = new BaseRemoteCall(jClient, "getTags", "getTags", false, listParams);
                // The loader stays visible through the whole getTags, getCategories and image
                // chain. onAsyncTaskFinishedArticleImages hides it.
                contentFragment.showLoader();
                asyncTask(request);

            }
        }else{

            // Both fields must have survived recreation, because loadArticle reads the categories
            // and renders the article.
            if (article != null && categories != null) {
                loadArticle();
                article.render();

            }
        }

        initMediaMenu();
    }


    @Override
    public void onToolbarClicked(Integer toolbarId, String fragmentTag) {

        super.onToolbarClicked(toolbarId, fragmentTag);
        // Settings toggles between the Content and Settings fragments according to which one is
        // showing. Preview and share are only possible for an article that already has a server
        // id.
        if(toolbarId.equals(R.id.toolbar_save)){
            publish();
        }else if(toolbarId.equals(R.id.toolbar_preview)){
            previewArticle();
        }else if(toolbarId.equals(R.id.toolbar_save_draft)){
            saveDraft();
        }else if(toolbarId.equals(R.id.toolbar_settings) && fragmentTag.equals("Content")){
            showFragment("Settings");
        }else if(toolbarId.equals(R.id.toolbar_settings) && fragmentTag.equals("Settings")){
            showFragment("Content");
        }else if(toolbarId.equals(R.id.toolbar_share)){
            if (article.getId() > 0) {
                openShareActivity();
            } else {
                // if article is being created and not published yet
                getSnackbar(getString(R.string.social_share_publish_before)).show();
            }
        }
    }


    //-----------------------------------------------
    //  REMOTE ACTIONS
    //-----------------------------------------------

    @Override
    public void onAsyncTask(String tag, Object data){

        // getTags is handled before checkResponseError because its failure is not fatal: the tags
        // handler turns a client error into a null tag list, and the chain goes on to
        // getCategories.
        super.onAsyncTask(tag, data);
        if(tag.equals("getTags")){
            onAsyncTaskFinishedTags(data);
            return;
        }

        if(!checkResponseError(data)){
            return;
        }

        // Tags that match no case are ignored after the superclass has seen them.
        switch(tag){
            case "login":
                onAsyncTaskFinishedLogin(data);
                break;

            case "getCategories":
                onAsyncTaskFinishedCategories(data);
                break;

            case "DownloadFiles":
                onAsyncTaskFinishedArticleImages(data);
                break;

            case "saveArticle":
                onAsyncTaskFinishedSavePost(data);
                break;

            case "loadArticleImages":
                onAsyncTaskFinishedUploadImages(data);
                break;

            default:
                break;
        }


    }

    /**
     * Logs in with the credentials of the account chosen in the dialog. The reply returns under
     * the "login" tag and continues in onAsyncTaskFinishedLogin.
     */
    @Override
    public void onDialogUserSelected(int dialogId, JoomlaUser joomlaUser) {

        ArrayList<Object> params = new ArrayList<>();
        params.add(joomlaUser.getJoomlaUser());
        params.add(joomlaUser.getJoomlaPwd());

        JoomlaClient jClient = JoomlaClient.getInstance(
                joomlaUser.getJoomlaUrl(),
                joomlaUser.getJoomlaUri(),
                joomlaUser.getHttpUser(),
                joomlaUser.getHttpPwd());

        BaseRemoteCall request = new BaseRemoteCall(jClient, getString(R.string.xml_rpc_client_connection),
                getString(R.string.JLOGIN), "login", "login", false, params);

        asyncTask(request);

    }

    /**
     * Takes the account returned by login as the active user. It then fills listParams with the
     * same six values as the in-app path, before getTags needs them.
     */
    public void onAsyncTaskFinishedLogin(Object data){

        user = (JoomlaUser) data;

        listParams.add(user.getJoomlaUser());
        listParams.add(user.getJoomlaPwd());
        listParams.add(new Integer(0));
        listParams.add(new Integer(50));
        listParams.add(new HashMap());
        listParams.add(new HashMap());
        article.setContentManagementUser(user);

        JoomlaClient jClient = JoomlaClient.getInstance(
                user.getJoomlaUrl(),
                user.getJoomlaUri(),
                user.getHttpUser(),
                user.getHttpPwd());

        BaseRemoteCall request = new BaseRemoteCall(jClient, getString(R.string.xml_rpc_client_connection),
                getString(R.string.xml_rpc_client_connection_text), "getTags", "getTags", false, listParams);
        asyncTask(request);
    }

    /**
     * The chain always continues to getCategories, whether tags loaded or not. A BaseClient as
     * data means the call failed: tags become null only when the message contains one of the two
     * matched code strings, otherwise they keep their previous value.
     */
    public void onAsyncTaskFinishedTags(Object data){
        if (data instanceof BaseClient) {
            JoomlaClient jClient = (JoomlaClient) data;
            if (jClient.getErrorMessage().contains("code 801") || jClient.getErrorMessage().contains("code 1")) {
                tags = null;
            }
        } else {
            tags = (ArrayList<JTag>) data;
        }

        JoomlaClient jClient = JoomlaClient.getInstance(
                user.getJoomlaUrl(),
                user.getJoomlaUri(),
                user.getHttpUser(),
                user.getHttpPwd());

        BaseRemoteCall request = new BaseRemoteCall(jClient, "getCategories", "getCategories", false, listParams);
        asyncTask(request);
    }

    /**
     * Chooses where the article body comes from, but only when the article has no layout blocks
     * yet. In state 1 it is the local draft or the article's HTML converted to blocks. In state 0
     * it is the local draft or a single empty text block.
     */
    public void onAsyncTaskFinishedCategories(Object data){

        categories = (ArrayList<Category>) data;
        article.setContentManagementUser(user);


        if(currentState == 1){

            if(article.layoutArray.size() == 0){
                if(fromDraft){
                    try {
                        ArticleDbHelper.loadDraft(article, this);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }else {
                    article.convertFromHtml(this);
                }
            }

        } else if (currentState == 0){
            if (article.getLayoutArray().size() == 0) {
                if (fromDraft) {
                    try {
                        ArticleDbHelper.loadDraft(article, this);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    ContentText layoutText = new ContentText();
                    article.getLayoutArray().add(layoutText);
                }
            }
        }

        // Missing HTTP credentials are passed as empty strings rather than null.
        String httpUser = (user.getHttpUser() != null) ? user.getHttpUser() : "";
        String httpPwd = (user.getHttpPwd() != null) ? user.getHttpPwd() : "";
        downloadImageFromCms(article.layoutArray, httpUser, httpPwd);

    }

    /**
     * Replaces the article's blocks with the result list and builds the form. Only the first such
     * result passes the launch intent to the content fragment, because checkIntent is cleared
     * right after.
     */
    public void onAsyncTaskFinishedArticleImages(Object data){

        ArrayList layoutArray = (ArrayList) data;
        article.layoutArray = layoutArray;
        loadArticle();

        if (checkIntent) {
            contentFragment.manageIntent(getIntent());
        }

        checkIntent = false;
        showFragment("Content");
        contentFragment.hideLoader();
    }



    /**
     * Turns an image reference into a path relative to the site. A content URI is read into bytes,
     * queued on the article for upload, and mapped to the user's media folder plus "/joooid/" plus
     * the image title. An http or https URL loses its site-URL prefix, so with site S,
     * "S/images/a.jpg" becomes "images/a.jpg". An image on another host keeps its full URL because
     * nothing is replaced. Any other scheme is returned unchanged.
     */
    public String createRemoteRelativeUrlFromSD(String imgUrl){
        Uri url = Uri.parse(imgUrl);
        String relativeUrl;

        String imagePath = Util.Image.getImagePathFromUri(url, this);

        if("content".equals(url.getScheme())){

            HashMap<String, Object> data = Util.Image.getImageBytesForPath(imagePath, this);

            String imageName = (String)data.get("title");
            byte[] imageBytes = (byte[])data.get("bytes");

            article.addImageToUpload(imageName, imageBytes);
            relativeUrl = user.getMediaFolder() + "/joooid/" + imageName;
        }else if ("http".equals(url.getScheme()) || "https".equals(url.getScheme())){

            imgUrl = url.toString().replace(user.getJoomlaUrl() + "/", "");

            relativeUrl = imgUrl;

        }else{
            relativeUrl = imgUrl;
        }

        return relativeUrl;
    }

    /**
     * An empty intro image stays empty. Anything else is converted with
     * createRemoteRelativeUrlFromSD before the upload call.
     */
    public void addIntroImageToUpload(){
        String introImage = "";

        if(!article.getIntroImage().equals("") ){
            introImage = createRemoteRelativeUrlFromSD(article.getIntroImage());
        }

        article.setIntroImage(introImage);
    }

    /**
     * Same rule as the intro image: an empty value stays empty, and any other value becomes a
     * site-relative path.
     */
    public void addFullImageToUpload(){
        String fullImage = "";

        if(!article.getFullImage().equals("") ){
            fullImage = createRemoteRelativeUrlFromSD(article.getFullImage());
        }

        article.setFullImage(fullImage);
    }





    //-----------------------------------------------
    //  LOCAL ACTIONS
    //-----------------------------------------------

    /* Save article instance */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The edits are copied into the article before the superclass saves state, so the retained
        // article holds what is currently on screen.
        saveArticle();
        super.onSaveInstanceState(outState);
    }

    /**
     * The date is stamped and the edits are copied in first, so the title check below sees the
     * current title field.
     */
    public void publish(){

        article.setDate(dateFormatter.format(new Date()));
        saveArticle();

        // Publishing needs a non-empty title.
        if(article.getTitle() == null || article.getTitle().isEmpty()){
            getSnackbar(getString(R.string.COM_CONTENT_WARNING_PROVIDE_VALID_NAME)).show();
        }else{

            PermissionsManager pm = PermissionsManager.getInstance(this);
            // requestPermission returning true means publishing can go ahead now. Otherwise
            // doPublish runs later from onPermissionsGranted. The request code
            // REQUEST_PERMISSION_PUBLISH_ARTICLE must match here, in onRequestPermissionsResult and
            // in onPermissionsGranted.
            if(pm.requestPermission(ArticleEditorActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    Constants.REQUEST_PERMISSION_PUBLISH_ARTICLE, getString(R.string.permissions_external_storage, getString(R.string.app_name)))){

                doPublish();

            }

        }
    }

    /**
     * Rewrites the two image fields and queues local images, then sends the article with the app
     * files directory in the "loadArticleImages" call. Its result continues in
     * onAsyncTaskFinishedUploadImages.
     */
    public void doPublish(){
        addIntroImageToUpload();
        addFullImageToUpload();

        ArrayList<Object> params = new ArrayList<>();
        params.add(user.getJoomlaUser());
        params.add(user.getJoomlaPwd());
        params.add(article);
        params.add(getFilesDir());

        JoomlaClient jClient = JoomlaClient.getInstance(
                user.getJoomlaUrl(),
                user.getJoomlaUri(),
                user.getHttpUser(),
                user.getHttpPwd());

        BaseRemoteCall request = new BaseRemoteCall(jClient, getString(R.string.COM_CONTENT_PUBLISHING),
                getString(R.string.new_post_publish_progress_content), "loadArticleImages", "loadArticleImages", false, params);
        asyncTask(request);
    }


    /**
     * Renders the article after the images are uploaded, then sends it in the "saveArticle" call.
     */
    public void onAsyncTaskFinishedUploadImages(Object data){

        if(checkResponseError(data)){

            article.render();

            ArrayList<Object> params = new ArrayList<>();
            params.add(user.getJoomlaUser());
            params.add(user.getJoomlaPwd());
            params.add(article);

            // footer
            SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(JoooidPreferences.PREFERENCES_FILE, MODE_PRIVATE);
            // The footer is added only to an article without a server id, that is on its first
            // publish, and only when the preference is on. It is joined to the full text with one
            // space, and JoooidPreferences supplies the default footer text.
            Boolean isFooterEnabled = sharedPref.getBoolean(JoooidPreferences.ENABLE_POST_FOOTER, false);
            if (article.getId() == 0 && isFooterEnabled) {
                JoooidPreferences jPreferences = new JoooidPreferences();
                String postFooter = sharedPref.getString(JoooidPreferences.POST_FOOTER, jPreferences.getPostFooter());
                article.setFulltext(article.getFulltext() + " " + postFooter);
            }

            JoomlaClient jClient = JoomlaClient .getInstance(
                    user.getJoomlaUrl(),
                    user.getJoomlaUri(),
                    user.getHttpUser(),
                    user.getHttpPwd());

            BaseRemoteCall request = new BaseRemoteCall(jClient, getString(R.string.COM_CONTENT_PUBLISHING),
                    getString(R.string.new_post_publish_progress_content), "saveArticle", "saveArticle", false, params);

            asyncTask(request);
        }


    }


    /**
     * The save result is a string. "true" leaves the id unchanged, and any other value is parsed
     * as the new id: for example "42" sets id 42 and moves the editor to state 1, so later saves
     * update that article.
     */
    public void onAsyncTaskFinishedSavePost(Object data){

        if(!((String)data).equals("true")){
            int id = Integer.parseInt(data.toString());
            article.setId(id);
            currentState = 1;
        }

        // Before upload, doPublish turned the image fields into site-relative paths. Here the site
        // URL is put back in front of relative paths, so the article in memory holds full URLs again.
        if(!article.getIntroImage().equals("") && Uri.parse(article.getIntroImage()).isRelative()){
            String introImageUrl = user.getJoomlaUrl() + "/" + article.getIntroImage();
            article.setIntroImage(introImageUrl);
        }

        if(!article.getFullImage().equals("") && Uri.parse(article.getFullImage()).isRelative()){
            String fullImageUrl = user.getJoomlaUrl() + "/" + article.getFullImage();
            article.setFullImage(fullImageUrl);
        }


        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(JoooidPreferences.PREFERENCES_FILE, MODE_PRIVATE);
        Boolean isDraftEnabled = sharedPref.getBoolean(JoooidPreferences.ENABLE_DRAFT_CACHE, false);

        // When the draft-cache preference is on, the published article is also written to the
        // local cache. A database failure is only printed and does not stop the success message.
        if(isDraftEnabled){
            try {
                ArticleDbHelper.saveCache(user, article, context);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // The success snackbar offers a share action, which is possible because the article now
        // has a server id.
        final DurationMessageHandler mHandler = getSnackbar(getString(R.string.COM_CONTENT_SAVE_SUCCESS));
        mHandler.setAction(getString(R.string.new_post_share), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareActivity();
            }
        });
        mHandler.show();

        sendUpdateBroadcast();
    }


    /**
     * Only an article with a server id can be previewed. The preview screen receives both the
     * account and the article.
     */
    public void previewArticle(){

        if(article.getId() == 0){
            getSnackbar(getString(R.string.social_share_publish_before)).show();
        }else{
            Intent i = new Intent(getApplicationContext(), ArticlePreviewActivity.class);
            i.putExtra("joomlaUser", user);
            i.putExtra("article", article);
            startActivity(i);
        }

    }

    /**
     * A draft needs a title, just like publishing. When no alias is set, one is made from the
     * title by lowercasing it and replacing each space with a hyphen: "My First Post" becomes
     * "my-first-post". Other characters are kept.
     */
    public void saveDraft(){

        saveArticle();

        if(article.getTitle() == null || article.getTitle().isEmpty()){
            getSnackbar(getString(R.string.COM_CONTENT_WARNING_PROVIDE_VALID_NAME)).show();
        }else{

            if(article.getAlias() == null){
                String alias = article.getTitle().toLowerCase();
                alias = alias.replace(" ", "-");
                article.setAlias(alias);
            }

            try{
                article.setDate(dateFormatter.format(new Date()));
                ArticleDbHelper.saveDraft(user, article, context);
                getSnackbar(getString(R.string.draft_manager_draft_saved)).show();

                sendUpdateBroadcastDraft();
            } catch (SQLException ex){
                getSnackbar(getString(R.string.draft_manager_problem_save)).show();
            }

        }
    }

    /**
     * Local broadcast with the action "updateArticles" that carries the published article to any
     * registered receiver in the app.
     */
    public void sendUpdateBroadcast(){
        Intent intent = new Intent("updateArticles");
        intent.putExtra("article", article);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Same as sendUpdateBroadcast, but with the action "updateArticlesDraft" and sent after a
     * local draft save.
     */
    public void sendUpdateBroadcastDraft(){
        Intent intent = new Intent("updateArticlesDraft");
        intent.putExtra("article", article);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Builds the option lists for the Settings fragment's choice elements, keyed by the numeric
     * ids that articleFragment.initialize receives. It then fills the title and the content views
     * from the article.
     */
    public void loadArticle(){

        HashMap<Integer, Object> elementsChoiceValues = new HashMap<>();

        article.setContentManagementUser(user);

        //Article Category
        ArrayList<SelectOption> ddlCatValues = new ArrayList<>();
        // The category list always starts with the root-parent entry, which has value 0.
        ddlCatValues.add(new SelectOption(getString(R.string.JGLOBAL_ROOT_PARENT), new Integer(0)));
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            // Only categories flagged isCreate are listed. When the article is not in edit state,
            // only the category matching its current category id is kept: with creatable
            // categories 3, 5 and 8 and article category 5, the list holds the root entry and 5.
            if (category.isCreate() && (article.isEditState() || !article.isEditState() && category.getId().equals(article.getCategoryId()))) {
                ddlCatValues.add(new SelectOption(category.getTitle(), category.getId()));
            }
        }
        elementsChoiceValues.put(19, ddlCatValues);

        //Access Level
        accessLevel = user.getAccess();

        ArrayList<SelectOption> ddlAccessValues = new ArrayList<>();
        for (int i = 0; i < accessLevel.size(); i++) {
            ddlAccessValues.add(new SelectOption(accessLevel.get(i).getName(), accessLevel.get(i).getId()));
        }
        elementsChoiceValues.put(2, ddlAccessValues);

        //Status
        int[] ddlStatusValues = new int[]{1, 0, -2, 2};
        String[] ddlStatusText = new String[]{
                getString(R.string.JPUBLISHED), getString(R.string.JUNPUBLISHED), getString(R.string.JTRASHED), getString(R.string.JARCHIVED)
        };

        ArrayList<SelectOption> ddlStatus = new ArrayList<>();
        for (int i = 0; i < ddlStatusValues.length; i++) {
            ddlStatus.add(new SelectOption(ddlStatusText[i], ddlStatusValues[i]));
        }
        elementsChoiceValues.put(74, ddlStatus);

        //Language
        ArrayList<SelectOption> ddlLangValues = new ArrayList<>();
        for (int i = 0; i < user.getLanguage().size(); i++) {
            Language language = user.getLanguage().get(i);
            ddlLangValues.add(new SelectOption(language.getTitle(), language.getCode()));
        }
        elementsChoiceValues.put(45, ddlLangValues);

        //Tags
        if (tags != null) {
            ArrayList<SelectOption> ddlTagsValues = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                ddlTagsValues.add(new SelectOption(tags.get(i).getTitle(), tags.get(i).getId()));
            }
            elementsChoiceValues.put(81, ddlTagsValues);
        } else {
            ElementView tagsElement = getElementView("Settings", "tags");
            tagsElement.setVisibility(View.GONE);
        }

        //Robots
        ArrayList<SelectOption> ddlRobots = new ArrayList<>();
        // An empty string stands for the use-global choice. The other four values are sent as they
        // are labelled.
        ddlRobots.add(new SelectOption(getString(R.string.JGLOBAL_USE_GLOBAL), ""));
        ddlRobots.add(new SelectOption("index, follow", "index, follow"));
        ddlRobots.add(new SelectOption("noindex, follow", "noindex, follow"));
        ddlRobots.add(new SelectOption("index, nofollow", "index, nofollow"));
        ddlRobots.add(new SelectOption("noindex, nofollow", "noindex, nofollow"));
        elementsChoiceValues.put(62, ddlRobots);

        //Intro & full image align
        String[] ddlAlignLabels;
        String[] ddlAlignValues;
        ArrayList<SelectOption> ddlIntroAlign;
        ArrayList<SelectOption> ddlFullAlign;

        // Values and labels are paired by index, and the empty value means use global. The intro
        // and full image lists get separate but identical option lists.
        ddlAlignValues = new String[]{"", "right", "left", "none"};
        ddlAlignLabels = new String[]{
                getString(R.string.JGLOBAL_USE_GLOBAL), getString(R.string.COM_CONTENT_RIGHT), getString(R.string.COM_CONTENT_LEFT), getString(R.string.JNONE)
        };

        ddlIntroAlign = new ArrayList<>();
        ddlFullAlign = new ArrayList<>();
        for (int i = 0; i < ddlAlignValues.length; i++) {
            ddlIntroAlign.add(new SelectOption(ddlAlignLabels[i], ddlAlignValues[i]));
            ddlFullAlign.add(new SelectOption(ddlAlignLabels[i], ddlAlignValues[i]));
        }

        elementsChoiceValues.put(41, ddlIntroAlign);
        elementsChoiceValues.put(32, ddlFullAlign);

        //Link Target
        String[] ddlTargetValues = new String[]{"", "0", "1", "2", "3"};
        String[] ddlTargetLabels = new String[]{
                getString(R.string.JGLOBAL_USE_GLOBAL), getString(R.string.JBROWSERTARGET_PARENT), getString(R.string.JBROWSERTARGET_NEW),
                getString(R.string.JBROWSERTARGET_POPUP), getString(R.string.JBROWSERTARGET_MODAL)
        };

        ArrayList<SelectOption> ddlLinkTarget = new ArrayList<>();
        for (int i = 0; i < ddlTargetValues.length; i++) {
            ddlLinkTarget.add(new SelectOption(ddlTargetLabels[i], ddlTargetValues[i]));
        }
        elementsChoiceValues.put(86, ddlLinkTarget);

        elementsChoiceValues.put(74, ddlStatus);
        elementsChoiceValues.put(2, ddlAccessValues);
        elementsChoiceValues.put(45, ddlLangValues);
        elementsChoiceValues.put(19, ddlCatValues);

        elementsChoiceValues.put(62, ddlRobots);
        elementsChoiceValues.put(41, ddlIntroAlign);
        elementsChoiceValues.put(32, ddlFullAlign);
        elementsChoiceValues.put(86, ddlLinkTarget);


        articleFragment.initialize(article, 13, elementsChoiceValues);

        // When the article is not in edit state, the state, frontpage and date elements are
        // disabled. Any of them missing from the fragment is skipped.
        if (!article.isEditState()) {
            String[] articleDetailsDateParams = new String[]{
                    "state", "frontpage", "createdate", "startdate", "stopdate"};
            for (int i = 0; i < articleDetailsDateParams.length; i++) {
                ElementView elementView = articleFragment.getElement(articleDetailsDateParams[i]);
                if (elementView != null) {
                    elementView.disable();
                }
            }

        }

        title.setText(article.getTitle());
        contentFragment.loadContent(article.getLayoutArray());

        // When the media settings tab is open, its panel is reloaded for the content view at the
        // current index, so it matches the reloaded content.
        if (selectedTab.equals("MediaSettings")) {
            currentContentView = (ContentView) contentFragment.getViewFromPosition(currentContentIndex);
            contentSettingsFragment.loadSettings(currentContentView);
        }

    }


    /**
     * Copies the title field and the content blocks from the views into the article. If the views
     * are not ready and a NullPointerException occurs, the article keeps its earlier values.
     */
    public void saveArticle(){

        try{

            article.setTitle(title.getText().toString());
            article.setLayoutArray(contentFragment.getContent());

        }catch(NullPointerException npx){

        }

    }

    public void initMediaMenu(){
        mediaFragment.loadMenuItems(JoomlaUtil.getMenu(this), this);
    }

    /**
     * Reloads the media menu or applies the author picked in the users list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 9){
            if (resultCode == RESULT_OK) {
                mediaFragment.loadMenuItems(JoomlaUtil.getMenu(this), this);
            }

        } else if (requestCode == 1){
            // Request code 1 answers the users list opened by the Settings change button. A null
            // data intent leaves the article unchanged. The picked user's name and numeric id
            // become the article's author, and the button shows the name.
            if(resultCode == RESULT_OK){
                if(data == null){
                    return;
                }
                JUser user = data.getParcelableExtra("joomlaUser");

                article.setUser(user.getUserName());
                article.setUserid(Integer.parseInt(user.getId()));
                TextButtonElement changeButton = (TextButtonElement) articleFragment.getElement("joomlaUser");
                changeButton.setText(user.getUserName());
            }
        }

    }

    /**
     * Opens a plain-text share chooser with the post URL as text and the article title as subject,
     * both taken from SocialShareDataPostJoomla.
     */
    private void openShareActivity() {
        SocialShareDataPostJoomla joomla = new SocialShareDataPostJoomla(getApplicationContext(), article);

        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Share URL")
                .setText(joomla.getUrl())
                .setSubject(joomla.getTitle()).startChooser();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode){
            case Constants.REQUEST_PERMISSION_PUBLISH_ARTICLE:{

                // The result is forwarded to PermissionsManager, which reports the outcome through
                // this activity's PermissionListener callbacks.
                PermissionsManager pm = PermissionsManager.getInstance(this);
                pm.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;
            }
        }

    }

    @Override
    public void onPermissionsGranted(int permission) {
        // Only the publish request code triggers doPublish. Other grants are ignored.
        if(permission == Constants.REQUEST_PERMISSION_PUBLISH_ARTICLE){
            doPublish();
        }
    }

    @Override
    public void onPermissionsDenied(int permission) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The clicked menu position is passed on to the media fragment.
        if(position < 2){
            mediaFragment.onMenuItemClicked(position);
        }else{
            mediaFragment.onMenuItemClicked(position);
        }
    }

    @Override
    public void onItemLongClick(RecyclerView parent, View view, int position) {

    }

    @Override
    public void onItemSecondaryClick(RecyclerView parent, View view, int position) {

    }
}
