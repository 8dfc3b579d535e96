/*
 * Shows a Joomla site page in a single web panel after an automatic login, and lets the user share
 * what is shown. onCreate reads the stored Joomla user and builds a site-relative path:
 * "/index.php", or the article view for the id of an "article" extra. On a fresh start it runs a
 * JoomlaAutoLoginTask with the user's site and HTTP credentials. The URL that task returns arrives
 * in onAsyncTask and is loaded into the web fragment. Sharing uses the passed article when there
 * is one, otherwise the web view's current title and URL.
 */
package org.elmeto.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.View;

import org.apache.http.impl.client.DefaultHttpClient;
import org.elmeto.android.R;
import org.elmeto.android.task.JoomlaAutoLoginTask;
import org.elmeto.android.util.GetWebViewHtmlOperation;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.util.socialshare.SocialShareData;
import org.cyrazo.android.framework.cms.util.socialshare.SocialShareDataPostJoomla;
import org.cyrazo.android.framework.cms.util.socialshare.SocialShareGenericUrl;
import org.cyrazo.android.framework.task.LoadWebpageWithLoginTask;
import org.cyrazo.android.framework.view.fragment.BaseWebFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class ArticlePreviewActivity extends ContentManagementActivity implements LoadWebpageWithLoginTask.OnLoadWebpageWithLoginListerner{


    BaseWebFragment webFragment;
    public static String JOOOID_ARTICLE_URL = "joooid_article_url";

    private ShareActionProvider mShareActionProvider;

    /**
     * Created in onCreate and handed to the web fragment, so it stays null until then; the
     * no-article share branch calls it.
     */
    private GetWebViewHtmlOperation webViewOperation = null;

    public Article article;
    public JoomlaUser user;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_article_preview);
        navigationController.setLayout(new LayoutSinglePanel(this));
        initLayout();

        // not opened from the drawer: show a back arrow instead
        if (!getIntent().hasExtra("fromDrawer")){
            navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Every toolbar click lands here. The article wins when present; otherwise title and URL are
     * read live from the web view, so the shared link is whatever page the user has navigated to.
     */
    public void onToolbarPanelShare(){
        SocialShareData share;

        if (article!=null){
            share = new SocialShareDataPostJoomla(getApplicationContext(),article);
        } else {
            webViewOperation.getHtml();
            share = new SocialShareGenericUrl(getApplicationContext(),webFragment.getWebView().getTitle(),webFragment.getWebView().getUrl());
        }

        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Share URL")
                .setText(share.getUrl())
                .setSubject(share.getTitle())
                .startChooser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        user = JoomlaUtil.getJoomlaUser(this);
        // Default path when no article extra is given, opening the site's front page after login.
        String category = "/index.php";

        // The toolbar first shows the user's site URL and is replaced by "label id - title" when
        // an article is passed.
        setToolbarTitle(LayoutSinglePanel.PANEL, user.getUserUrl());

        if (intent.hasExtra("article")){
            article = (Article) intent.getExtras().get("article");
            // For an article with id 42 this gives
            // "/index.php?option=com_content&view=article&id=42".
            category = "/index.php?option=com_content&view=article&id="+article.getId();
            setToolbarTitle(LayoutSinglePanel.PANEL,getString(R.string.COM_CONTENT_ID_LABEL)+" "+article.getId()+" - "+article.getTitle());
        }

        webFragment = (BaseWebFragment)navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);

        webViewOperation = new GetWebViewHtmlOperation();
        webFragment.setWebViewOperation(webViewOperation);
        showFragment(LayoutSinglePanel.PANEL);
        int webViewId = webFragment.getWebViewId();


        // Login starts only on first creation, so a recreated activity does not start a second
        // login task.
        if (savedInstanceState == null){
            JoomlaAutoLoginTask loginTask = new JoomlaAutoLoginTask(getApplicationContext(), webViewId, user.getJoomlaUrl(), category, user.getJoomlaUser(), user.getJoomlaPwd(),user.getHttpUser(),user.getHttpPwd());
            asyncTask(loginTask);
        }

    }

    @Override
    public void onAsyncTask(String task,Object data){
        super.onAsyncTask(task, data);

        // The only task started here is the login task, whose result is taken as the URL to open.
        String url = (String) data;
        webFragment.loadUrl(url);
    }

    @Override
    public void onToolbarClicked(Integer id, String title){
        onToolbarPanelShare();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadWebpageWithLoginComplete(String url, DefaultHttpClient client) {
    }
}
