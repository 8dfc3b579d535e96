/*
 * Robolectric tests that drive the editor in two ways: through SEND intents from other apps, and
 * through the share action for a published article. Each test gets a fresh SiteFixture and an
 * EditorSteps wrapper that act on the same app driver. share() resolves the intent to the activity
 * the package manager picks, starts it, and clicks a saved site in the dialog that opens. The
 * tests then check the editor's blocks, the texts on screen, or the article data held by the
 * fixture's site, taking the site's lock for those reads and writes.
 */
package org.elmeto.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentTextView;
import org.cyrazo.android.framework.cms.view.content.ContentYoutubeView;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.elmeto.android.activity.ArticlesActivity;
import org.elmeto.standin.JoomlaSite;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Sharing into the editor from another app, and sharing a published article's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShareTest {

    private SiteFixture fixture;
    private EditorSteps steps;

    /**
     * Runs before each test, so every test starts from a new fixture and its own site data. The
     * steps object is built on that fixture, so both use the same driver.
     */
    @Before
    public void start() throws Exception {
        fixture = new SiteFixture();
        steps = new EditorSteps(fixture);
    }

    /**
     * JUnit runs this even after a failed test, so the fixture is stopped every time.
     */
    @After
    public void stop() {
        fixture.stop();
    }

    /** Another app shares: the system picks the activity that takes the intent; the user picks a saved site. */
    private ArticleEditorActivity share(Intent send) throws Exception {
        // Saves an account so the site dialog lists at least one row, then picks the row at
        // position 0.
        fixture.saveAccount("editor", "editor123");
        return share(send, 0);
    }

    /** As share(send), with the saved site at this position of the dialog picked. */
    private ArticleEditorActivity share(Intent send, int account) throws Exception {
        // Setting the package limits the intent resolution to this app's activities.
        send.setAction(Intent.ACTION_SEND).setPackage("org.elmeto.android");
        // Turns the implicit intent into an explicit one for the activity that accepts it.
        // resolveActivity returns null when no activity matches, so a missing intent filter shows
        // up here as a NullPointerException.
        send.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.getComponentName());
        // The editor is stored in steps so that later calls such as block(), title() and save()
        // act on this activity.
        steps.editor = (ArticleEditorActivity) steps.app.start(send);
        // The latest dialog is the site picker that the editor opens. Its first ListView is found
        // in the decor view and clicked at the requested position.
        shadowOf(list(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(account);
        // Lets the click's work finish, so the shared content is in the editor before it is
        // returned.
        steps.app.idle();
        return steps.editor;
    }

    /**
     * A depth-first search that returns the first ListView found in pre-order. Only ViewGroups are
     * descended into, and it returns null when the tree holds no ListView.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check is part of the loop condition, so a leaf view skips the loop and
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sharedTextYoutubeLinkAndImageOpenANewArticleHoldingThem() throws Exception {
        share(new Intent().setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Seen at the quay"));
        // After text is shared, the content layout is expected to hold two child views, and the
        // shared text must be on screen.
        assertEquals(2, steps.list().contentLinear.getChildCount());
        assertTrue(steps.app.visibleTexts().contains("Seen at the quay"));

        // Each share opens a new editor. The YouTube block must sit at position 1, and its video
        // id must be the v parameter of the link: "watch?v=M7lc1UVf-VE" gives "M7lc1UVf-VE".
        share(new Intent().setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=M7lc1UVf-VE"));
        assertTrue(steps.block(1) instanceof ContentYoutubeView);
        assertEquals("M7lc1UVf-VE", ((ContentYoutube) steps.list().getContent(1)).getVideoId());

        EditorSteps.devicePictures("shared.png");
        // The file URI points at the picture that devicePictures placed under external storage, so
        // the editor can read it as EXTRA_STREAM.
        Uri picture = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "shared.png"));
        share(new Intent().setType("image/png").putExtra(Intent.EXTRA_STREAM, picture));
        assertTrue(steps.block(1) instanceof ContentImageView);
        // Saving needs a title and a category, so both are set in the Settings tab before save.
        steps.title("From the gallery");
        steps.app.toolbar("Content", R.id.toolbar_settings);
        steps.select("categoryId", "News");
        assertTrue(steps.save("Settings"));
        // The published intro text must carry an img tag whose src begins with images/joooid/,
        // which shows the picture went into the article.
        assertTrue(steps.siteArticle("From the gallery").introtext.contains("<img src=\"images/joooid/"));
    }

    @Test
    public void afterSharingToAnotherSiteTheOpenListOfTheFirstSiteStillRefreshes() throws Exception {
        // A second site runs next to the fixture's own site and is stopped in the finally block,
        // even if an assertion fails.
        JoomlaSite other = JoomlaSite.start(0);
        try {
            // Writes an admin account for the second site straight into the user database, so it
            // appears in the share dialog.
            JoomlaUserDbHelper.saveUser(RuntimeEnvironment.getApplication(), new JoomlaUser(other.url(), SiteFixture.COMPONENT_PATH, "admin", "admin123", "", "", "", "", "", 0));
            ArticlesActivity articles = (ArticlesActivity) fixture.startLoggedIn("editor", "editor123");
            // Finds the second site's index among the saved accounts and uses it as the dialog
            // position. This relies on the dialog listing the accounts in the order getUsers
            // returns them.
            List<JoomlaUser> accounts = JoomlaUserDbHelper.getUsers(RuntimeEnvironment.getApplication());
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i).getJoomlaUrl().equals(other.url())) {
                    share(new Intent().setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Seen at the quay"), i);
                }
            }

            // Renames an article on the first site while holding the site's lock. A refresh that
            // shows the new title proves the list fetched fresh data from the first site.
            synchronized (fixture.site) {
                for (SiteData.Article a : fixture.site.data().articles) {
                    a.title = a.title.equals("Members meeting minutes") ? "Renamed meanwhile" : a.title;
                }
            }
            // Makes the article list the driver's current screen again, because the share made the
            // editor current.
            steps.app.current = articles;
            ((BaseListFragment) articles.getSupportFragmentManager().findFragmentByTag("Panel1")).onRefresh();
            steps.app.idle();
            // On failure, the message lists every visible text.
            assertTrue(steps.app.visibleTexts().toString(), steps.app.visibleTexts().contains("Renamed meanwhile"));
        } finally {
            other.stop();
        }
    }

    /** The text of the share sheet the current screen opened. */
    private String sharedText() {
        // The share action must start a chooser. The text being shared is the EXTRA_TEXT of the
        // intent the chooser wraps, and this returns null when that extra is absent.
        Intent chooser = shadowOf(steps.app.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void thePublishedArticlesLinkIsSharedFromTheToolbarAndTheSavedMessage() throws Exception {
        EditorSteps.devicePictures();
        steps.newArticle("editor", "editor123");
        steps.title("Ferry news");
        // Before the article is saved, the toolbar share is expected to show the message that asks
        // to publish first.
        assertTrue(steps.press("Content", R.id.toolbar_share, steps.editor.getString(R.string.social_share_publish_before)));
        steps.app.toolbar("Content", R.id.toolbar_settings);
        steps.select("categoryId", "News");
        assertTrue(steps.save("Settings"));
        // Taps the share option offered after saving, which starts the first chooser that
        // sharedText() reads.
        steps.app.tapText(steps.editor.getString(R.string.new_post_share));
        int id;
        synchronized (fixture.site) {
            // The id is read under the site's lock, the same lock the other tests take on the site
            // data.
            id = steps.siteArticle("Ferry news").id;
        }
        // Built from the site's URL and the article id; for id 7 this is url +
        // "/index.php?option=com_content&view=article&id=7". startsWith allows extra text after
        // the link.
        String link = fixture.site.url() + "/index.php?option=com_content&view=article&id=" + id;
        String shared = sharedText();
        assertTrue(shared, shared != null && shared.startsWith(link));
        // The toolbar share, now that the article is published, must share the same link.
        steps.app.toolbar("Content", R.id.toolbar_share);
        shared = sharedText();
        assertTrue(shared, shared != null && shared.startsWith(link));
    }
}
