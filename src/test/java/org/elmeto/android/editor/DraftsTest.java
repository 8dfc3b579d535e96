/*
 * Robolectric tests that drive the drafts screen and the article editor through an EditorSteps
 * helper over a new SiteFixture, checking what lands in the device's article database, the app's
 * files directory and the site's data. Tests either build articles directly with stored and then
 * launch the app, or create them through the editor. State -1 sends an article through saveDraft
 * and any other state through saveCache, and the drafts list shows both kinds. The tests then
 * preview, search, sort, reopen, delete and publish what is listed.
 */
package org.elmeto.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyrazo.android.framework.cms.db.joomla.ArticleDbHelper;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.util.ImageCache;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.cms.view.content.ContentGalleryView;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentTextView;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.elmeto.android.activity.DraftsActivity;
import org.elmeto.android.model.JoooidPreferences;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Drafts kept on the device, and the local copy of published articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DraftsTest {

    /**
     * A new fixture for each test. EditorSteps takes its app driver from it, so start must build
     * the fixture first.
     */
    private SiteFixture fixture;
    private EditorSteps steps;

    @Before
    public void start() throws Exception {
        fixture = new SiteFixture();
        steps = new EditorSteps(fixture);
    }

    @After
    public void stop() {
        // JUnit runs this after every test, failed or not, so each test's fixture is stopped
        // before the next one starts.
        fixture.stop();
    }

    private DraftsActivity drafts() throws Exception {
        // Opens the drawer entry labelled "Drafts". The cast fails the test if that entry opens
        // some other screen.
        return (DraftsActivity) steps.app.drawerEntry("Drafts");
    }

    /** The classes of the blocks the drafts preview shows. */
    private List<Class<?>> preview(DraftsActivity drafts) {
        // The preview list's id comes from the framework's resources, not the app's R.
        ListView preview = drafts.findViewById(org.cyrazo.android.framework.cms.R.id.preview);
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < preview.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each position. The
            // view's class names the block type, in adapter order.
            kinds.add(preview.getAdapter().getView(i, null, preview).getClass());
        }
        return kinds;
    }

    @Test
    public void aDraftIsSavedListedWithItsBlocksOpenedChangedAndSavedAgain() throws Exception {
        // The pictures must be on external storage before the editor opens, so the media panel can
        // list them.
        EditorSteps.devicePictures("boat.png", "quay.png", "dock.png");
        steps.newArticle("admin", "admin123");
        // an empty title is refused
        assertTrue(steps.press("Content", R.id.toolbar_save_draft, steps.editor.getString(R.string.COM_CONTENT_WARNING_PROVIDE_VALID_NAME)));
        steps.title("Pier draft");
        steps.closeText(steps.type(0, "Plans for the pier"));
        // Drops boat below block 0, the text block, and quay below block 1, the new image.
        steps.drop("boat.png", 0, false);
        steps.drop("quay.png", 1, false);
        // Dropped onto the image block at index 2, dock joins quay instead of adding a fourth
        // block. The preview below expects text, image, gallery.
        steps.drop("dock.png", 2, true);
        assertTrue(steps.press("Content", R.id.toolbar_save_draft, steps.editor.getString(R.string.draft_manager_draft_saved)));
        // Two back presses return to the articles list, which is the screen the drawer is opened
        // from.
        steps.leaveEditor();

        DraftsActivity drafts = drafts();
        assertTrue(steps.app.visibleTexts().contains("Pier draft"));
        // The saved draft is the only row, so the preview shows its blocks.
        assertEquals(Arrays.asList(ContentTextView.class, ContentImageView.class, ContentGalleryView.class), preview(drafts));
        Article draft = ArticleDbHelper.getArticles(drafts).get(0);
        // A draft saved from the editor carries state -1, the same value stored uses for drafts.
        assertEquals(-1, (int) draft.getState());
        for (String picture : new String[] {"boat.png", "quay.png", "dock.png"}) {
            // Each picture is copied into a folder named after the draft's table id. File.length
            // is 0 for a missing file, so this checks both that the copy exists and that it is not
            // empty.
            assertTrue(new File(drafts.getFilesDir(), draft.getTable_id() + "/" + picture).length() > 0);
        }

        // opened again, changed, saved as draft again
        steps.app.toolbar("Panel2", R.id.toolbar_add);
        // Later steps act on steps.editor, so it must point at the editor just opened.
        steps.editor = (ArticleEditorActivity) steps.app.followParcelled();
        assertEquals(Arrays.asList(ContentTextView.class, ContentImageView.class, ContentGalleryView.class),
                Arrays.asList(steps.block(0).getClass(), steps.block(1).getClass(), steps.block(2).getClass()));
        steps.title("Pier draft, revised");
        steps.closeText(steps.type(0, " Next year."));
        assertTrue(steps.press("Content", R.id.toolbar_save_draft, steps.editor.getString(R.string.draft_manager_draft_saved)));
        // The same two back presses as leaveEditor, but the test returns to the drafts screen.
        // That is why current is set by hand, not through leaveEditor.
        steps.editor.onBackPressed();
        steps.editor.onBackPressed();
        steps.app.current = drafts;
        steps.app.idle();
        // Saving an opened draft again updates the same row. The count stays at 1, not 2.
        assertEquals(1, ArticleDbHelper.getArticles(drafts).size());
        assertTrue(steps.app.visibleTexts().contains("Pier draft, revised"));
    }

    /** A draft (or, with an id and a state, a kept copy) stored on the device for the account. */
    private static void stored(JoomlaUser account, String title, int id, int state, String... pictures) throws Exception {
        // Id 0 is used for drafts and a real id for kept copies. The ninth argument is the state
        // that decides the branch below.
        Article article = new Article(100, id, 8, title, "", "", "", "", state, 1, false);
        article.setContentManagementUser(account);
        ContentText text = new ContentText();
        text.setText("<p>" + title + " text</p>");
        article.getLayoutArray().add(text);
        // The cache directory is made to exist before any picture is attached.
        ImageCache.checkOrCreateCacheDir(RuntimeEnvironment.getApplication());
        for (String name : pictures) {
            // a picture from the device's storage, as the media panel adds it
            EditorSteps.devicePictures(name);
            ContentImage image = new ContentImage();
            image.setImage(new File(Environment.getExternalStorageDirectory(), name).getPath(), RuntimeEnvironment.getApplication());
            article.getLayoutArray().add(image);
        }
        // A gallery is added only for two or more pictures. For example, "pier.png" and
        // "wharf.png" give text, image, image, gallery: four blocks, with the gallery at index 3.
        if (pictures.length > 1) {
            // and a gallery of the same pictures
            ContentGallery gallery = new ContentGallery();
            for (String name : pictures) {
                gallery.addImage(RuntimeEnvironment.getApplication(), new File(Environment.getExternalStorageDirectory(), name).getPath());
            }
            article.getLayoutArray().add(gallery);
        }
        // State -1 selects saveDraft. Every other state, such as 1 for the kept copy, selects
        // saveCache.
        if (state == -1) {
            ArticleDbHelper.saveDraft(account, article, RuntimeEnvironment.getApplication());
        } else {
            ArticleDbHelper.saveCache(account, article, RuntimeEnvironment.getApplication());
        }
    }

    private List<String> rows(DraftsActivity drafts) {
        // Only rows laid out as children are read, in screen order. The class's h1200dp qualifier
        // gives a tall screen for them.
        RecyclerView rows = ((BaseListFragment) drafts.navigationController.getFragmentByTag("Panel1")).recyclerView;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Sets the search panel's fields, as far as given, and applies it; the list shows again. */
    private List<String> search(DraftsActivity drafts, String text, int state, String account, int sort, boolean descending) throws Exception {
        // Opens the search panel and resets it first, so no field from an earlier search carries
        // over.
        steps.app.toolbar("Panel1", R.id.toolbar_search);
        steps.app.toolbar("Search", R.id.toolbar_reset);
        View panel = drafts.navigationController.getFragmentByTag("Search").getView();
        // A null text leaves the field as the reset left it.
        if (text != null) {
            ((EditTextElement) panel.findViewById(R.id.searchText)).editText.setText(text);
        }
        ((SelectElement) panel.findViewById(R.id.status)).spinner.setSelection(state);
        ((SelectElement) panel.findViewById(R.id.users)).spinner.setSelection(account == null ? 0 : 1 + accounts().indexOf(account));
        ((Spinner) panel.findViewById(R.id.filterList).findViewById(org.cyrazo.android.framework.R.id.spinner)).setSelection(sort);
        // Ascending is the state after a reset, as the expected orders in the tests show. One tap
        // on the order button gives descending.
        if (descending) {
            steps.app.tap(panel.findViewById(R.id.filterList).findViewById(org.cyrazo.android.framework.R.id.orderButton));
        }
        // Lets the selections reach their listeners before apply reads the panel.
        steps.app.idle();
        steps.app.toolbar("Search", R.id.toolbar_apply);
        return rows(drafts);
    }

    /**
     * Labels read user@url, in the order the database returns the users. In the users select,
     * position 0 means any account, so a label at index i is at position i + 1.
     */
    private List<String> accounts() throws Exception {
        List<String> names = new ArrayList<>();
        for (JoomlaUser u : JoomlaUserDbHelper.getUsers(RuntimeEnvironment.getApplication())) {
            names.add(u.getJoomlaUser() + "@" + u.getJoomlaUrl());
        }
        return names;
    }

    @Test
    public void draftsArePreviewedSearchedAndSorted() throws Exception {
        // Makes Robolectric carry out spinner selections as a device would, so the search panel
        // sees them. The finally block clears it again for other tests.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            JoomlaUser editor = fixture.saveAccount("editor", "editor123");
            JoomlaUser admin = fixture.saveAccount("admin", "admin123");
            stored(admin, "Beach draft", 0, -1);
            stored(admin, "Anchor draft", 0, -1);
            stored(editor, "Crane draft", 0, -1);
            // A kept copy of a published article: id 5, state 1. It is listed next to the three
            // drafts.
            stored(admin, "Dock article", 5, 1);
            fixture.app.launch();
            fixture.app.follow();
            DraftsActivity drafts = drafts();
            // Four rows: the three drafts and the kept copy together.
            assertEquals(4, rows(drafts).size());

            // a tapped row is previewed and highlighted
            steps.app.tap(((BaseListFragment) drafts.navigationController.getFragmentByTag("Panel1")).recyclerView.getChildAt(1));
            // The title is read from the row rather than assumed, so the check does not depend on
            // the list's order.
            String tapped = rows(drafts).get(1);
            assertTrue(steps.app.visibleTexts().contains(tapped + " text"));
            assertEquals(1, (int) ((BaseListFragment) drafts.navigationController.getFragmentByTag("Panel1")).getSelected());
            steps.app.idle();

            // The text "draft" matches the three drafts but not "Dock article". Sort option 0,
            // ascending, gives Anchor, Beach, Crane.
            assertEquals(Arrays.asList("Anchor draft", "Beach draft", "Crane draft"), search(drafts, "draft", 0, null, 0, false));
            // Status option 2 keeps only the drafts, and option 1 below keeps only the kept copy.
            assertEquals(Arrays.asList("Anchor draft", "Beach draft", "Crane draft"), search(drafts, null, 2, null, 0, false));
            assertEquals(Arrays.asList("Dock article"), search(drafts, null, 1, null, 0, false));
            assertEquals(Arrays.asList("Crane draft"), search(drafts, null, 0, "editor@" + fixture.site.url(), 0, false));
            // Only the admin's three, descending: Dock, Beach, Anchor.
            assertEquals(Arrays.asList("Dock article", "Beach draft", "Anchor draft"), search(drafts, null, 0, "admin@" + fixture.site.url(), 0, true));
            // by account, descending: the editor's draft before the admin's three
            assertEquals("Crane draft", search(drafts, null, 0, null, 1, true).get(0));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void aDraftIsPublishedAsANewArticle() throws Exception {
        // Called with no names, this only grants the storage permissions and creates the
        // directory.
        EditorSteps.devicePictures();
        // Two pictures give text, image, image, gallery, which the block checks below rely on.
        stored(fixture.saveAccount("admin", "admin123"), "Pier plans", 0, -1, "pier.png", "wharf.png");
        fixture.app.launch();
        fixture.app.follow();
        drafts();
        steps.app.toolbar("Panel2", R.id.toolbar_add);
        steps.editor = (ArticleEditorActivity) steps.app.followParcelled();
        assertTrue(steps.block(1) instanceof ContentImageView);
        assertTrue(steps.block(3) instanceof ContentGalleryView);
        steps.app.toolbar("Content", R.id.toolbar_settings);
        // A category is chosen in the settings panel before saving from there.
        steps.select("categoryId", "News");
        assertTrue(steps.save("Settings"));
        SiteData.Article published = steps.siteArticle("Pier plans");
        assertTrue(published.introtext, published.introtext.startsWith("<p>Pier plans text"));
        // every picture on the site is the device's picture (73 bytes), none is empty or a page
        Matcher pictures = Pattern.compile("<img src=\"images/(joooid/[^\"]+)\"").matcher(published.introtext);
        // Counts every img tag that points into the joooid folder.
        int count = 0;
        for (; pictures.find(); count++) {
            assertEquals(73, Files.size(fixture.site.mediaRoot().resolve(pictures.group(1))));
        }
        // Four tags: two from the image blocks and two from the gallery, whose pictures each carry
        // an img as well.
        assertEquals(4, count);
    }

    @Test
    public void aDeletedDraftIsGoneWithItsPictures() throws Exception {
        JoomlaUser admin = fixture.saveAccount("admin", "admin123");
        stored(admin, "Old draft", 0, -1, "old.png");
        stored(admin, "Kept draft", 0, -1);
        fixture.app.launch();
        fixture.app.follow();
        DraftsActivity drafts = drafts();
        // The database returns "Old draft" second; the next line checks this.
        Article old = ArticleDbHelper.getArticles(drafts).get(1);
        assertEquals("Old draft", old.getTitle());
        // The draft's picture lies in the folder named after its table id, like those checked in
        // the first test.
        File stored = new File(drafts.getFilesDir(), old.getTable_id() + "/old.png");
        assertTrue(stored.exists());

        // The list shows "Old draft" first, although the database returned it second. The dialog
        // text below confirms which row was tapped.
        steps.app.tap(((BaseListFragment) drafts.navigationController.getFragmentByTag("Panel1")).recyclerView.getChildAt(0));
        steps.app.toolbar("Panel2", R.id.toolbar_delete);
        assertTrue(steps.app.dialogTexts().contains(drafts.getString(R.string.draft_delete) + " Old draft"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        steps.app.idle();
        assertEquals(Arrays.asList("Kept draft"), rows(drafts));
        assertEquals(1, ArticleDbHelper.getArticles(drafts).size());
        // Deleting the draft also removed its picture from the files directory.
        assertTrue(!stored.exists());
        Article gone = new Article();
        gone.setTable_id(old.getTable_id());
        // Loading by the old table id finds no blocks any more.
        ArticleDbHelper.loadDraft(gone, drafts);
        assertEquals(0, gone.getLayoutArray().size());
    }

    @Test
    public void withTheDraftCacheOnThePublishedArticlesLocalCopyOpensInTheEditor() throws Exception {
        // The draft cache is switched on before the app starts. commit writes the value at once.
        RuntimeEnvironment.getApplication().getSharedPreferences(JoooidPreferences.PREFERENCES_FILE, 0).edit()
                .putBoolean(JoooidPreferences.ENABLE_DRAFT_CACHE, true).commit();
        ArticleEditorTest.siteArticleWithAllBlocks(fixture);
        steps.edit("admin", "admin123", "Harbour update");
        steps.closeText(steps.type(0, " Kept here."));
        // With the draft cache on, saving publishes to the site and also keeps a local copy.
        assertTrue(steps.save("Content"));
        steps.leaveEditor();
        // This is the same lock siteArticle takes on the site data.
        synchronized (fixture.site) {
            // The site's text now differs from the copy on the device, so text shown later in the
            // editor can only come from the local copy.
            steps.siteArticle("Harbour update").introtext = "<p>Changed on the site.</p>";
        }

        steps.tapRow(steps.articles, "Harbour update");
        // The article's detail panel offers the edit-draft item once a local copy exists.
        assertTrue(((BaseFragmentActivity) steps.articles).navigationController.getFragmentByTag("Panel2").getMenuItem(R.id.toolbar_edit_draft).isVisible());
        steps.app.toolbar("Panel2", R.id.toolbar_edit_draft);
        steps.editor = (ArticleEditorActivity) steps.settle(steps.app.followParcelled());
        // The editor shows the device's edited text, not the text changed on the site.
        assertTrue(steps.app.visibleTexts().toString(), steps.app.visibleTexts().contains("Harbour news Kept here. "));
        // and it is published from there again
        assertTrue(steps.save("Content"));
        SiteData.Article published = steps.siteArticle("Harbour update");
        assertTrue(published.introtext, published.introtext.contains("Kept here.") && published.introtext.contains(ArticleEditorTest.IMAGE));
        // the kept gallery's pictures are sent again from the device
        Matcher gallery = Pattern.compile("<div class=\"joooid_img_2\" ><a href=\"images/(joooid/\\w+\\.png)\" >").matcher(published.introtext);
        // Two gallery links are checked, and each must point to a non-empty file under the site's
        // media root.
        for (int count = 0; count < 2; count++) {
            assertTrue(published.introtext, gallery.find());
            assertTrue(Files.size(fixture.site.mediaRoot().resolve(gallery.group(1))) > 0);
        }
        // The full text after the read-more is kept as well.
        assertTrue(published.fulltext.startsWith("<p>More to read."));

        // the same copy from the drafts list: its gallery pictures are there to be sent again
        steps.leaveEditor();
        DraftsActivity drafts = drafts();
        // The kept copy is the only row in the drafts list.
        assertEquals(Arrays.asList("Harbour update"), rows(drafts));
        steps.app.toolbar("Panel2", R.id.toolbar_edit);
        steps.editor = (ArticleEditorActivity) steps.settle(steps.app.followParcelled());
        // Block 2 is the gallery. Each of its pictures must have been written to tmp in the
        // editor's files directory.
        for (ImageEntity picture : ((ContentGallery) steps.list().getContent(2)).getImages()) {
            assertTrue(picture.name, new File(steps.editor.getFilesDir(), "tmp/" + picture.name).length() > 0);
        }
    }
}
