/*
 * Checks the social sources in the article editor's media panel against a local network site that
 * answers each network's API calls, with the shadow classes named in @Config in place. Tests save
 * linked accounts with linked before openMediaPanel. source taps a network's menu icon, open taps
 * rows by text, and browse chains the two to walk accounts, albums and items, returning the titles
 * the fragment holds. drag, search and scrollsTo build on these to drop items into the article,
 * query through the toolbar search and page through long lists. Each test starts a new fixture and
 * network site and stops both afterwards.
 */
package org.elmeto.android.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipData;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.cyrazo.android.framework.cms.activity.SocialAccountLogin;
import org.cyrazo.android.framework.cms.db.SocialDbHelper;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.view.content.ContentYoutubeView;
import org.cyrazo.android.framework.cms.view.widget.ContentListView;
import org.cyrazo.android.framework.cms.view.fragment.MediaFragment;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.elmeto.standin.SiteData;
import org.elmeto.standin.social.GoogleTokenService;
import org.elmeto.standin.social.NetworkSite;
import org.elmeto.standin.social.PictureRoute;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;

/** Social media sources in the editor's media panel: each network's root, its accounts, albums and photos or videos. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GoogleTokenService.class, PictureRoute.class}, instrumentedPackages = "com.google.firebase.perf")
public class MediaSourcesTest {

    // Shared by the helpers below; editor and media are set only once openMediaPanel has run.
    SiteFixture fixture;
    NetworkSite net;
    MediaFragment media;
    ArticleEditorActivity editor;

    @Before
    public void start() throws Exception {
        fixture = new SiteFixture();
        // Started per test and stopped in stop, before the fixture.
        net = NetworkSite.start();
        // Grants account and storage access up front so no permission prompt interrupts browsing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // A device account of type com.google gives the Youtube and Google Photo sources an
        // account row.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("writer@example.com", "com.google"));
    }

    @After
    public void stop() {
        net.stop();
        fixture.stop();
    }

    /** Accounts linked in an earlier session, as the social accounts screen saves them. */
    void linked(String type, String id, String name) throws Exception {
        // Token and secret are "at-" and "as-" plus the lowercased type, e.g. "at-flickr" for
        // FLICKR; the id may be null, as the Tumblr account passes.
        SocialAccount account = new SocialAccount(type, id, name);
        account.setToken("at-" + type.toLowerCase());
        account.setTokenSecret("as-" + type.toLowerCase());
        SocialDbHelper.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    /** From the article list: the add button, then the editor's media button. */
    void openMediaPanel() throws Exception {
        // Logs in, then the article list's fab opens the editor and the editor's fab opens the
        // media panel.
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        articles.findViewById(R.id.fab).performClick();
        editor = (ArticleEditorActivity) fixture.app.follow();
        editor.findViewById(R.id.fab).performClick();
        fixture.app.idle();
        media = editor.mediaFragment;
    }

    /** Taps the icon of the source {@code title} in the panel's menu of sources (each icon holds its source as tag). */
    void source(String title) throws Exception {
        RecyclerView menu = media.menuList;
        // A RecyclerView holds views only for visible rows, so each position is scrolled into view
        // and the children are scanned after idling; throws if no icon's title matches.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            fixture.app.idle();
            for (int c = 0; c < menu.getChildCount(); c++) {
                // Each menu child's tag is its BaseMedia source, and its title is the name tests
                // pass in.
                if (((BaseMedia) menu.getChildAt(c).getTag()).getTitle().equals(title)) {
                    fixture.app.touch(menu.getChildAt(c), 50);
                    return;
                }
            }
        }
        throw new AssertionError("no source " + title);
    }

    /** Taps the row {@code title} of the media list. */
    void open(String title) throws Exception {
        View row = fixture.app.findText(title);
        // The error lists the visible texts to show what was on screen instead.
        if (row == null) throw new AssertionError("no row " + title + " in " + fixture.app.visibleTexts());
        fixture.app.touch(row, 50);
        fixture.app.idle();
    }

    // Reads titles from the fragment's mediaFiles rather than views, so rows scrolled out of view
    // still count.
    List<String> rows() {
        java.util.ArrayList<String> titles = new java.util.ArrayList<>();
        for (Object m : media.mediaFiles) titles.add(((org.cyrazo.android.framework.cms.model.media.BaseMedia) m).getTitle());
        return titles;
    }

    /** Opens the source, then each row in turn; returns the rows shown at the end. */
    List<String> browse(String source, String... path) throws Exception {
        // Each browse starts by tapping the source, which shows its root; e.g. browse("Flickr",
        // "harbourphotos") taps the Flickr icon, then the account row, and returns its albums.
        source(source);
        fixture.app.idle();
        for (String row : path) {
            open(row);
        }
        return rows();
    }

    @Test
    public void eachNetworkListsAccountsAlbumsAndItems() throws Exception {
        linked("FLICKR", "12037949754@N01", "harbourphotos");
        linked("TUMBLR", null, "harbourblog");
        linked("INSTAGRAM", "501", "harbour.pics");
        linked("FACEBOOK", "1001", "Marta Harbour");
        openMediaPanel();
        // Sets the Facebook SDK's current token to one the network site issues, so the Facebook
        // source can query it.
        com.facebook.AccessToken.setCurrentAccessToken(net.facebookToken());

        // A source's root lists its linked accounts, with no ".." row.
        assertEquals(Arrays.asList("harbourphotos"), browse("Flickr"));
        assertEquals(Arrays.asList("..", "Regatta 2017", "Fish market"), browse("Flickr", "harbourphotos"));
        assertEquals(Arrays.asList("..", "Start line", "Buoy turn"), browse("Flickr", "harbourphotos", "Regatta 2017"));
        assertEquals(Arrays.asList("..", "Cranes at night", "New pier"), browse("Tumblr", "harbourblog", "Blogs", "Harbour blog"));
        assertEquals(Arrays.asList("..", "Cranes at night", "New pier", "Waves"), browse("Tumblr", "harbourblog", "Dashboard"));
        // Instagram's media list has no ".." row, unlike the other networks' nested lists.
        assertEquals(Arrays.asList("Morning at the pier", "Lighthouse"), browse("Instagram", "harbour.pics", "Recent Media"));
        // Facebook photos are listed by their ids.
        assertEquals(Arrays.asList("..", "3001", "3002", "3003"), browse("Facebook", "Marta Harbour", "Harbour festival"));
        assertEquals(Arrays.asList("..", "Tour of the docks", "Night tour"), browse("Youtube", "writer@example.com", "Harbour TV", "Harbour tours"));
        assertEquals(Arrays.asList("..", "beach.jpg", "boats.jpg"), browse("Google Photo", "writer@example.com", "Summer at the port"));
        // The album list request carries the saved user id, with its @ URL-encoded as %40.
        assertTrue(net.requests.contains("GET api.flickr.com/services/rest/?method=flickr.photosets.getList&user_id=12037949754%40N01"));
    }

    /** Long-presses the item, then the drag system carries the clip the editor built onto the top of the article. */
    void drag(String item) throws Exception {
        // Same sequence as MediaPanelTest's drag, but it idles through the driver after each
        // event.
        fixture.app.longPressRowWith(media.recyclerView, item);
        ContentListView content = editor.contentFragment.contentList;
        ClipData clip = new ClipData(ContentListView.DROP_MEDIA, new String[] {"1"}, new ClipData.Item(""));
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            content.onDrag(content, DragEventBuilder.newBuilder().setAction(action).setX(content.getWidth() / 2f)
                    .setY(10).setClipDescription(clip.getDescription()).setClipData(clip).setResult(true).build());
            fixture.app.idle();
        }
    }

    @Test
    public void aNetworkWithoutAccountsOffersItsSignIn() throws Exception {
        // the tests before this one in the same run leave their accounts in the helper's open database
        for (SocialAccount account : SocialDbHelper.getAccounts(RuntimeEnvironment.getApplication())) {
            SocialDbHelper.deleteAccount(RuntimeEnvironment.getApplication(), account);
        }
        openMediaPanel();
        source("Flickr");
        assertTrue(fixture.app.waitForText(editor.getString(R.string.media_panel_account_not_found)));
        // ADD starts the social login screen with the network's type as the "SocialType" extra.
        fixture.app.clickText("ADD");
        assertEquals("FLICKR", ((SocialAccountLogin) fixture.app.follow()).getIntent().getStringExtra("SocialType"));
    }

    @Test
    public void flickrPhotoAndYoutubeVideoDraggedIntoTheArticleAreSaved() throws Exception {
        linked("FLICKR", "12037949754@N01", "harbourphotos");
        openMediaPanel();
        browse("Flickr", "harbourphotos", "Regatta 2017");
        // The dropped photo becomes an image block whose alt is the photo's title, and its picture
        // is fetched from the network site.
        drag("Start line");
        ContentImage image = (ContentImage) editor.contentFragment.getContent().get(0);
        assertEquals("Start line", image.getAlt());
        assertTrue(net.requests.toString(), net.requests.contains("GET farm1.static.flickr.com/65/701_5ec.jpg"));

        editor.fab.performClick();
        browse("Youtube", "writer@example.com", "Harbour TV", "Harbour tours");
        drag("Tour of the docks");
        // The video drop also lands at index 0, pushing the image to index 1, and the list's first
        // view is a YouTube view.
        assertEquals("vid-tour1", ((ContentYoutube) editor.contentFragment.getContent().get(0)).getVideoId());
        assertTrue(editor.contentFragment.contentList.contentLinear.getChildAt(0) instanceof ContentYoutubeView);

        editor.title.setText("Regatta start");
        ((SelectElement) editor.findViewById(R.id.categoryId)).spinner.setSelection(2);
        // Saves through the Content fragment's toolbar menu.
        editor.navigationController.getFragmentByTag("Content").getToolbarView().getMenu().performIdentifierAction(R.id.toolbar_save, 0);
        assertTrue(fixture.app.waitForText(editor.getString(R.string.COM_CONTENT_SAVE_SUCCESS)));
        // Reads the site's articles while holding the site's lock.
        synchronized (fixture.site) {
            for (SiteData.Article a : fixture.site.data().articles) {
                if (a.title.equals("Regatta start")) {
                    // The intro text must hold the YouTube block first and then an img tag to a
                    // jpg under images/joooid with the photo's alt, the same order as in the
                    // article.
                    assertTrue(a.introtext, a.introtext.matches("\\{JoooidContent \"type\": \"youtube\" ,\"id\" : \"vid-tour1\" .*"
                            + "<img src=\"images/joooid/\\w+\\.jpg\" class=\"joooid_img\" .*alt=\"Start line\" .*"));
                    return;
                }
            }
        }
        // Reached only when no article with that title was saved.
        throw new AssertionError("not saved");
    }

    /** Opens the panel's search field, types the query and submits it from the keyboard. */
    void search(String query) throws Exception {
        MenuItem item = fixture.app.toolbar("Media").getMenu().findItem(R.id.toolbar_search_view);
        // Expands the search view only when collapsed, so a second search reuses the open field.
        if (!item.isActionViewExpanded()) fixture.app.pressToolbarItem("Media", R.id.toolbar_search_view);
        EditText field = item.getActionView().findViewById(R.id.search_src_text);
        field.setText(query);
        // Submits as the keyboard's search key would, which starts the query.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        fixture.app.idle();
    }

    @Test
    public void searchFieldFindsFlickrPhotosAndYoutubeVideos() throws Exception {
        linked("FLICKR", "12037949754@N01", "harbourphotos");
        openMediaPanel();
        // The search item is hidden before any source account is open.
        assertFalse(fixture.app.showsToolbarItem("Media", R.id.toolbar_search_view));
        browse("Flickr", "harbourphotos");
        search("harbour");
        assertEquals(Arrays.asList("Harbour crane", "Harbour wall"), rows());
        search("pier");
        assertEquals(Arrays.asList("Harbour wall"), rows());
        // A query with no matches shows the no-elements message.
        search("zebra");
        assertTrue(fixture.app.waitForText(editor.getString(R.string.xml_rpc_client_error_fault_no_elements_found)));
        // After opening the YouTube account, the same search field searches videos.
        browse("Youtube", "writer@example.com");
        search("harbour");
        assertEquals(Arrays.asList("Harbour timelapse", "Harbour history"), rows());
    }

    /** Scrolls to the end of the list until no more rows come; checks their number, that none came twice, and the last. */
    void scrollsTo(int count, String last) throws Exception {
        // Stops once scrolling to the last row adds no rows; e.g. 50 rows, scroll, 62 rows,
        // scroll, still 62, done.
        for (int shown = 0; shown < rows().size(); ) {
            shown = rows().size();
            media.recyclerView.scrollToPosition(shown - 1);
            fixture.app.idle();
        }
        // The set size catches a page loaded twice, which would repeat titles.
        assertEquals(count, new HashSet<>(rows()).size());
        assertEquals(count, rows().size());
        assertEquals(last, rows().get(count - 1));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPages() throws Exception {
        linked("FLICKR", "12037949754@N01", "harbourphotos");
        linked("TUMBLR", null, "harbourblog");
        linked("INSTAGRAM", "501", "harbour.pics");
        openMediaPanel();
        browse("Flickr", "harbourphotos");
        search("boat");
        // Each list has its own total and last title, so paging is checked per source.
        scrollsTo(60, "Fishing boat 60");
        browse("Flickr", "harbourphotos", "Fish market");
        scrollsTo(62, "Fishing boat 60");
        browse("Tumblr", "harbourblog", "Following", "Sea views");
        scrollsTo(62, "Sea view 60");
        browse("Instagram", "harbour.pics", "Liked Media");
        scrollsTo(61, "Liked sail 60");
        browse("Youtube", "writer@example.com", "Harbour TV", "Uploads");
        scrollsTo(62, "Ferry crossing 60");
    }
}
