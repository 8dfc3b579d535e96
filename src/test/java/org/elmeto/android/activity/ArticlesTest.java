package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The articles screen from the app's start: list, paging, refresh, preview, search, share, preview on the site. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * Set by open, or by a test that logs in another way. titles and scrollToEnd need articles and
     * list set first.
     */
    private SiteFixture fixture;
    private ArticlesActivity articles;
    private BaseListFragment list;

    @Before
    public void start() throws Exception {
        // A fresh site per test keeps the articles added by one test, and its session, out of the
        // others.
        fixture = new SiteFixture();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    private void open() throws Exception {
        // The cast assumes the splash screen, after logging in, opens the articles screen next.
        articles = (ArticlesActivity) fixture.startLoggedIn("admin", "admin123");
        list = (BaseListFragment) articles.getSupportFragmentManager().findFragmentByTag("Panel1");
    }

    /**
     * Reads the text of the R.id.title view in each row of the list's RecyclerView, in row order.
     */
    private List<String> titles() {
        return fixture.app.rowTexts(list.recyclerView, R.id.title);
    }

    /** Adds published articles "Extra 8" ... up to the id given, in category News. */
    private void addArticles(int lastId) {
        // The site answers requests on its own thread, so every read or write of its data here
        // holds the same lock. For example, addArticles(22) adds ids 8 through 22, fifteen
        // articles, all with catid 8.
        synchronized (fixture.site) {
            for (int id = 8; id <= lastId; id++) {
                SiteData.Article article = new SiteData.Article();
                article.id = id;
                article.title = "Extra " + id;
                article.alias = "extra-" + id;
                article.catid = 8;
                fixture.site.data().articles.add(article);
            }
        }
    }

    /**
     * Stored as a string under the framework's pagination key. commit writes it synchronously, so
     * it must run before open for the list to read it.
     */
    private void pageSize(String size) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .edit().putString(Constants.PAGINATION_NUMBER, size).commit();
    }

    private void scrollToEnd() throws Exception {
        // Asking the driver for the last row lets the list load its next page; idle waits until
        // that work has finished.
        fixture.app.row(list.recyclerView, list.recyclerView.getAdapter().getItemCount() - 1);
        fixture.app.idle();
    }

    /**
     * Walks the view tree depth first in pre-order, so the views found come back in layout order.
     * The spinner indexes in the search test rely on that order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshot draws the screen
    public void listPagesRefreshesAndPreviewsTheTappedArticle() throws Exception {
        // With a page size of 10, two scrolls to the end must leave exactly 20 rows with no title
        // repeated, so joining pages adds no duplicates.
        addArticles(22);
        synchronized (fixture.site) {
            // Gives article 2 a map content block whose info-window text holds a comma. The
            // preview later must still turn this block into a map.
            fixture.site.data().article(2).introtext = "<p>{JoooidContent  \"type\" : \"map\" , \"id\" : \"41\" , \"width\" : \"100%\" ,"
                    + " \"height\" : \"480\" , \"align\" : \"center\" , \"latitude\" : \"44.4\" , \"longitude\" : \"8.9\" ,"
                    + " \"map_type\" : \"MapTypeId.ROADMAP\" , \"zoom\" : \"14\" , \"zoom_controls\" : \"true\" , \"maptype_controls\" : \"false\" ,"
                    + " \"fullscreen_controls\" : \"false\" , \"draggable_controls\" : \"true\" , \"streetview_controls\" : \"false\" ,"
                    + " \"text\" : \"Harbour, north pier\"}</p>";
        }
        pageSize("10");
        open();
        scrollToEnd();
        scrollToEnd();
        List<String> titles = titles();
        assertEquals(20, titles.size());
        assertEquals(20, new HashSet<>(titles).size());
        // The list is newest first: the last added article comes first and the seeded welcome
        // article is last.
        assertEquals("Extra 22", titles.get(0));
        assertEquals("Welcome to Harbour Town", titles.get(19));
        // The add button shows for admin; compare the reader test below, where it stays hidden.
        assertTrue(articles.findViewById(R.id.fab).isShown());
        fixture.app.screenshot(new File("target/screenshots/articles-list.png")); // the list draws

        // A row shows the category and access names and the state icon.
        int row = titles.indexOf("Draft: new pier plans");
        View draft = fixture.app.row(list.recyclerView, row);
        assertEquals("News", ((android.widget.TextView) draft.findViewById(R.id.path)).getText().toString());
        assertEquals("Public", ((android.widget.TextView) draft.findViewById(R.id.access)).getText().toString());
        assertEquals(R.drawable.post_status_unpublished,
                shadowOf(((ImageView) draft.findViewById(R.id.state)).getDrawable()).getCreatedFromResId());
        int members = titles.indexOf("Members meeting minutes");
        assertEquals("Registered", ((android.widget.TextView) fixture.app.row(list.recyclerView, members).findViewById(R.id.access)).getText().toString());

        // A tap previews the article's HTML in the right panel.
        fixture.app.tapRow(list.recyclerView, members);
        assertEquals("Panel2", articles.selectedTab);
        // The preview panel loads the article HTML as data with a base URL, and the shadow returns
        // the last such load.
        String html = shadowOf((WebView) articles.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Members meeting minutes</h1>"));
        synchronized (fixture.site) {
            // Reads the site's data, so it takes the same lock as the writers.
            assertTrue(html.contains(fixture.site.data().article(3).introtext));
        }

        // A map block whose info window text holds a comma previews as a map.
        fixture.app.tapRow(list.recyclerView, titles.indexOf("Harbour festival this weekend"));
        html = shadowOf((WebView) articles.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
        // The HTML is passed as the failure message, so a failing run prints the page it got.
        assertTrue(html, html.contains("<div id=\"map_canvas_41\"") && html.contains("new google.maps.LatLng(44.4, 8.9)"));

        // Pull to refresh shows an article added on the site meanwhile.
        addArticles(23);
        // Calls onRefresh directly, as the pull gesture would, after article 23 was added on the
        // site.
        list.onRefresh();
        fixture.app.idle();
        assertEquals("Extra 23", titles().get(0));
    }

    @Test
    public void searchFiltersAndOrdersTheList() throws Exception {
        open();
        // Opens the fragment tagged Search. The form, text field and spinners found once here are
        // reused by every later step, so these steps assume the same form view is shown each time.
        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        View form = articles.getSupportFragmentManager().findFragmentByTag("Search").getView();
        EditText text = views(form, EditText.class, new ArrayList<>()).get(0);
        List<Spinner> spinners = views(form, Spinner.class, new ArrayList<>());
        // The spinners are taken by their layout position: category, status, access, language,
        // then order.
        Spinner category = spinners.get(0), status = spinners.get(1), access = spinners.get(2), language = spinners.get(3), order = spinners.get(4);

        text.setText("harbour");
        order.setSelection(0); // title
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        assertEquals(Arrays.asList("Harbour festival this weekend", "Welcome to Harbour Town"), titles());

        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        // The first ImageView under the view tagged filterList flips the sort direction, which the
        // reversed order asserted next shows.
        views(form.findViewWithTag("filterList"), ImageView.class, new ArrayList<>()).get(0).performClick();
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        assertEquals(Arrays.asList("Welcome to Harbour Town", "Harbour festival this weekend"), titles());

        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        // No reset is pressed here, so the flipped title order stays; only the text is cleared
        // before the category and status filters are set.
        text.setText("");
        category.setSelection(2); // News
        status.setSelection(2); // unpublished
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        assertEquals(Arrays.asList("Draft: new pier plans"), titles());

        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        // Reset clears the earlier choices, so only the access filter applies.
        fixture.app.pressToolbarItem("Search", R.id.toolbar_reset);
        fixture.app.idle();
        access.setSelection(3); // Registered
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        assertEquals(Arrays.asList("Members meeting minutes"), titles());

        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        fixture.app.pressToolbarItem("Search", R.id.toolbar_reset);
        fixture.app.idle();
        language.setSelection(3); // it-IT
        order.setSelection(4); // language
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        assertEquals(Arrays.asList("Notizie dal porto"), titles());

        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        fixture.app.pressToolbarItem("Search", R.id.toolbar_reset);
        fixture.app.idle();
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        // After a reset and apply with no filters, all five seeded rows show again.
        assertEquals(5, titles().size());
    }

    @Test
    public void addButtonOnlyWhenSomeCategoryAllowsCreating() throws Exception {
        // The reader account sees the same five articles, but without the add button.
        articles = (ArticlesActivity) fixture.startLoggedIn("reader", "reader123");
        list = (BaseListFragment) articles.getSupportFragmentManager().findFragmentByTag("Panel1");
        assertEquals(5, titles().size());
        assertFalse(articles.findViewById(R.id.fab).isShown());
    }

    @Test
    public void shareSendsTheArticleLinkAndTitle() throws Exception {
        open();
        // Row 0 is article 7, whose title and link the share intent must carry.
        fixture.app.tapRow(list.recyclerView, 0);
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_share);
        fixture.app.idle();
        // the share dialog's "Other apps" button hands over to the system's share sheet
        fixture.app.followForResult();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        fixture.app.back();

        // The share sheet is a chooser intent with the send intent nested under EXTRA_INTENT.
        Intent chooser = shadowOf(articles).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Notizie dal porto", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The link is built from the site URL, the article id 7 and its catid 8.
        assertEquals(fixture.site.url() + "/index.php?option=com_content&view=article&id=7&catid=8", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void previewLogsInToTheSiteAndLoadsTheArticlePage() throws Exception {
        open();
        fixture.app.tapRow(list.recyclerView, 0);
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_preview);
        fixture.app.idle();
        ArticlePreviewActivity preview = (ArticlePreviewActivity) fixture.app.follow();

        String url = fixture.site.url() + "/index.php?option=com_content&view=article&id=7";
        // The preview WebView loads only the page URL. Fetching that URL again with the cookies
        // the app left in CookieManager, and finding the login greeting, shows the app logged in
        // to the site first.
        assertEquals(url, shadowOf((WebView) preview.findViewById(R.id.web)).getLastLoadedUrl());
        String page = fetchWithWebViewCookies(url);
        assertTrue(page.contains("Notizie dal porto"));
        assertTrue(page.contains("login-greeting"));

        // "View site" in the drawer opens the front page the same way.
        fixture.app.current = articles;
        // The current activity was moved to the preview by follow, so it is set back to articles
        // before going back and using the drawer.
        articles.onBackPressed();
        ArticlePreviewActivity site = (ArticlePreviewActivity) fixture.app.drawerEntry(articles.getString(R.string.main_view_site));
        assertEquals(fixture.site.url() + "/index.php", shadowOf((WebView) site.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void previewOnASiteBehindHttpAuthentication() throws Exception {
        // From here on the site asks for HTTP basic authentication, and the saved account carries
        // the matching HTTP user and password.
        fixture.site.setBasicAuth("gate", "keeper");
        JoomlaUser account = new JoomlaUser(fixture.site.url(), SiteFixture.COMPONENT_PATH, "admin", "admin123", "gate", "keeper", "", "", "", 0);
        JoomlaUserDbHelper.saveUser(RuntimeEnvironment.getApplication(), account);
        JoomlaUtil.setJoomlaUser(RuntimeEnvironment.getApplication(), account);
        // Launches and follows the splash screen by hand rather than through startLoggedIn, since
        // the account above was already saved.
        fixture.app.launch();
        articles = (ArticlesActivity) fixture.app.follow();
        list = (BaseListFragment) articles.getSupportFragmentManager().findFragmentByTag("Panel1");
        fixture.app.tapRow(list.recyclerView, 0);
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_preview);
        fixture.app.idle();
        fixture.app.follow();

        HttpURLConnection connection = (HttpURLConnection) new URL(fixture.site.url() + "/index.php").openConnection();
        // Sends the basic authentication header by hand, Base64 of user and password joined by a
        // colon, because read adds only the cookies. The greeting shows that the preview's login
        // also passed the gate.
        connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("gate:keeper".getBytes(StandardCharsets.UTF_8)));
        assertTrue(read(connection).contains("login-greeting"));
    }

    /**
     * Requests the page as the WebView would, carrying its session cookies.
     */
    private String fetchWithWebViewCookies(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private String read(HttpURLConnection connection) throws Exception {
        String url = connection.getURL().toString();
        // Copies the cookies CookieManager holds for this URL into the Cookie header, so the
        // request shares the WebView's session.
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pagingAfterApplyKeepsThePageSize() throws Exception {
        // Applying a search with no filters must keep the page size of 10, so two scrolls again
        // give 20 distinct titles.
        addArticles(22);
        pageSize("10");
        open();
        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        scrollToEnd();
        scrollToEnd();
        List<String> titles = titles();
        assertEquals(20, titles.size());
        assertEquals(20, new HashSet<>(titles).size());
    }

    @Test
    public void savingAnArticleInTheEditorReloadsTheList() throws Exception {
        open();
        fixture.app.tapRow(list.recyclerView, 0);
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_edit);
        fixture.app.idle();
        ArticleEditorActivity editor = (ArticleEditorActivity) fixture.app.follow();
        // Grants the permissions the editor asks for on opening.
        fixture.app.answerPermissions(true);
        // The title field is found by its current text, "Notizie dal porto", among all of the
        // editor's EditText views.
        for (EditText field : views(editor.getWindow().getDecorView(), EditText.class, new ArrayList<>())) {
            if (field.getText().toString().equals("Notizie dal porto")) {
                field.setText("Notizie nuove");
            }
        }
        // Save is a toolbar item of the fragment tagged Content.
        fixture.app.pressToolbarItem("Content", R.id.toolbar_save);
        fixture.app.idle();
        // Checks that the save reached the site's data, reading it under the site's lock.
        synchronized (fixture.site) {
            assertEquals("Notizie nuove", fixture.site.data().article(7).title);
        }

        fixture.app.current = articles;
        // The reload happens after the editor closes, so the test waits for the new title to show
        // before reading the first row.
        assertTrue(fixture.app.waitForText("Notizie nuove"));
        assertEquals("Notizie nuove", titles().get(0));
    }
}
