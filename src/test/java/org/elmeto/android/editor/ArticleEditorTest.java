/*
 * Runs the article editor end to end against a site fixture. It publishes a new article built from
 * blocks and panel settings, and loads an existing article as blocks and saves it back. It also
 * edits block settings, reorders and trashes blocks, and has two saves refused. EditorSteps wraps
 * the shared actions and exposes the app driver and the editor activity. start() builds a fresh
 * fixture and steps before each test, and stop() tears them down after it. Results are checked in
 * the site's stored article fields on a screen 1200dp tall.
 */
package org.elmeto.android.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.support.v7.app.AlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyrazo.android.framework.cms.view.content.ContentGalleryView;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentReadmoreView;
import org.cyrazo.android.framework.cms.view.content.ContentTextView;
import org.cyrazo.android.framework.cms.view.content.ContentYoutubeView;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.view.element.DiscreteSeekbarElement;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SwitchElement;
import org.cyrazo.android.framework.view.element.ImageElement;
import org.cyrazo.android.framework.view.element.MultiSelectElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The article editor, opened from the articles list, publishing to the stand-in site. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ArticleEditorTest {

    private SiteFixture fixture;
    private EditorSteps steps;

    @Before
    public void start() throws Exception {
        // spinners report a selection as the platform does: once, and only when it changes
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The fixture and steps are rebuilt here for every test, so no editor or site state
        // carries over between tests.
        fixture = new SiteFixture();
        steps = new EditorSteps(fixture);
    }

    @After
    public void stop() {
        // The property is cleared so that later tests in the same JVM get Robolectric's default
        // spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        fixture.stop();
    }

    @Test
    public void newArticleWithTextImageGalleryReadMoreAndSettingsIsPublished() throws Exception {
        // Offers the three named pictures on the device before the editor opens; drop then uses
        // them by name.
        EditorSteps.devicePictures("boat.png", "dock.png", "quay.png");
        steps.newArticle("admin", "admin123");
        steps.title("Boats in the harbour");
        ContentTextView text = steps.type(0, "Boats arrive today");
        // Offsets 0 to 5 cover "Boats", so bold wraps only that word, and the saved intro text
        // must start with <p><strong>Boats.
        text.htmlEditText.setSelection(0, 5);
        steps.app.tap(steps.editor.contentFragment.editTextToolbar.findViewById(org.cyrazo.android.framework.R.id.texteditorbold));
        // italic switched on at the end, then typing goes on in italic
        text.htmlEditText.setSelection(18);
        // Offset 18 is the end of "Boats arrive today" (5 + 1 + 6 + 1 + 5 characters), so only the
        // appended " and tomorrow" ends up inside <em>.
        steps.app.tap(steps.editor.contentFragment.editTextToolbar.findViewById(org.cyrazo.android.framework.R.id.texteditoritalic));
        text.htmlEditText.getText().append(" and tomorrow");
        steps.closeText(text);
        // boat goes in as the image at block 1 and dock at block 2. quay is dropped on block 2
        // with the flag set, and block 2 must then be a gallery. Three uploaded images are
        // expected in total.
        steps.drop("boat.png", 0, false);
        steps.drop("dock.png", 1, false);
        steps.drop("quay.png", 2, true);
        // The more button adds the read-more block at 3. The text button then adds block 4, whose
        // text is saved as fulltext.
        steps.fab(steps.editor.contentFragment.moreFab);
        steps.fab(steps.editor.contentFragment.textFab);
        steps.closeText(steps.type(4, "The full story."));
        assertTrue(steps.block(1) instanceof ContentImageView);
        assertTrue(steps.block(2) instanceof ContentGalleryView);
        assertTrue(steps.block(3) instanceof ContentReadmoreView);

        // the settings panel: category, access, state, language, tags, meta description, intro image
        steps.app.toolbar("Content", R.id.toolbar_settings);
        // Each choice is checked below as its stored value: News as catid 8, Registered as access
        // 2, Unpublished as state 0, and English as en-GB.
        steps.select("categoryId", "News");
        steps.select("access", "Registered");
        steps.select("state", "Unpublished");
        steps.select("language", "English (en-GB)");
        // The tags button opens a list dialog; item 0 plus OK selects one tag, which must be
        // stored as tag id 2.
        steps.app.tap(((MultiSelectElement) steps.editor.articleFragment.getElement("tags")).findViewById(org.cyrazo.android.framework.R.id.button));
        AlertDialog tags = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(tags.getListView()).performItemClick(0);
        tags.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditTextElement) steps.editor.articleFragment.getElement("metadescription")).editText.setText("Boats");
        // The intro image comes from a content Uri. The content resolver serves harbour.png's
        // bytes for that Uri, and answerNextStarted returns the Uri as the result of the picker
        // that the image tap started.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = Files.readAllBytes(Paths.get("stubs/joomla/media/stories/harbour.png"));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png));
        steps.editor.articleFragment.getElement("introImage").findViewById(org.cyrazo.android.framework.R.id.image).performClick();
        steps.app.answerNextStarted(Activity.RESULT_OK, new Intent().setData(picked));

        // save must return true here; the refusal test below expects false when the site answers
        // with an error.
        assertTrue(steps.save("Settings"));

        SiteData.Article saved = steps.siteArticle("Boats in the harbour");
        // The pattern allows whitespace around each tag, so only the order and nesting of strong,
        // the plain text and em are fixed.
        assertTrue(saved.introtext, saved.introtext.matches("<p><strong>Boats\\s*</strong>\\s*arrive today\\s*<em>\\s*and tomorrow\\s*</em>\\s*</p>.*"));
        // Each upload is linked as images/joooid/<name>. substring(7) drops the 7-character
        // "images/" so the path resolves under the media root, where the file must exist.
        Matcher images = Pattern.compile("<img src=\"(images/joooid/[^\"]+)\"").matcher(saved.introtext);
        int count = 0;
        while (images.find()) {
            count++;
            assertTrue(images.group(1), Files.exists(fixture.site.mediaRoot().resolve(images.group(1).substring(7))));
        }
        // Three images in the intro text: boat as the image block, and dock and quay in the
        // gallery.
        assertEquals(3, count);
        assertTrue(saved.introtext.contains("<div class=\"joooid_gallery_div\" >"));
        assertTrue(saved.fulltext, saved.fulltext.matches("<p>The full story\\.\\s*</p>"));
        assertEquals(8, saved.catid);
        assertEquals(2, saved.access);
        assertEquals(0, saved.state);
        assertEquals("en-GB", saved.language);
        assertEquals("Boats", saved.metadesc);
        assertEquals(Arrays.asList(2), saved.tags);
        // The images field is JSON with escaped slashes, so the pattern matches images\/joooid\/
        // and captures the file name, which must exist in the joooid folder.
        Matcher intro = Pattern.compile("\"image_intro\":\"images\\\\/joooid\\\\/([^\"]+)\"").matcher(saved.images);
        assertTrue(saved.images, intro.find());
        assertTrue(Files.exists(fixture.site.mediaRoot().resolve("joooid").resolve(intro.group(1))));
    }

    /**
     * Fixed block markup, added to a site article by siteArticleWithAllBlocks and compared with
     * what comes back after a save.
     */
    static final String IMAGE = "<p style=\"text-align:right;\"><img src=\"images/logo.png\" class=\"joooid_img\" "
            + "style=\"max-width:4px; max-height:4px; \" alt=\"Logo\" /></p>";
    static final String GALLERY = "<div class=\"joooid_gallery_div\" ><div class=\"joooid_img_2\" ><a href=\"images/stories/harbour.png\" >"
            + "<img src=\"images/stories/harbour.png\" ></a></div><div class=\"joooid_img_2\" ><a href=\"images/stories/sub/pixel.png\" >"
            + "<img src=\"images/stories/sub/pixel.png\" ></a></div></div>";
    /**
     * The video is stored as a JoooidContent marker with quoted fields rather than HTML; the
     * reorder test checks its width, height and theme in this text.
     */
    static final String YOUTUBE = "{JoooidContent \"type\": \"youtube\" ,\"id\" : \"M7lc1UVf-VE\" ,\"width\" : \"640\" ,\"height\" : \"390\" ,"
            + "\"align\" : \"center\" ,\"allowFullscreen\" : \"true\" ,\"theme\" : \"dark\" ,\"autoplay\" : \"false\"}";

    /** An article on the site with every kind of block, as the editor writes them. */
    static void siteArticleWithAllBlocks(SiteFixture fixture) {
        // The article is added under the site lock. Its intro text runs text, image, gallery and
        // video, and its one full-text paragraph follows a read-more split.
        synchronized (fixture.site) {
            SiteData.Article a = new SiteData.Article();
            a.id = 50;
            a.title = "Harbour update";
            a.alias = "harbour-update";
            a.catid = 8;
            a.created_by = 100;
            a.introtext = "<p>Harbour <em>news</em></p>" + IMAGE + GALLERY + YOUTUBE;
            a.fulltext = "<p>More to read.</p>";
            a.images = "{\"image_intro\":\"images/logo.png\"}";
            fixture.site.data().articles.add(a);
        }
    }

    @Test
    public void existingArticleOpensAsBlocksAndAChangeIsSavedBack() throws Exception {
        siteArticleWithAllBlocks(fixture);
        steps.edit("admin", "admin123", "Harbour update");
        // The expected blocks are the four intro parts, then a read-more for the split, then the
        // full-text paragraph.
        Class<?>[] kinds = {ContentTextView.class, ContentImageView.class, ContentGalleryView.class, ContentYoutubeView.class,
                ContentReadmoreView.class, ContentTextView.class};
        assertEquals(kinds.length, steps.list().contentLinear.getChildCount());
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], steps.block(i).getClass());
        }
        // the image's picture was fetched from the site for its thumbnail
        File thumb = new File(steps.editor.getFilesDir(), "tmp/logo.png");
        // File.length is 0 for a missing file, so a positive length shows the thumbnail was
        // written.
        assertTrue(thumb.length() > 0);

        steps.closeText(steps.type(0, " Updated."));
        assertTrue(steps.save("Content"));
        // Both saves must succeed, the second one on the article as the first save left it.
        assertTrue(steps.save("Content"));
        SiteData.Article saved = steps.siteArticle("Harbour update");
        assertTrue(saved.introtext, saved.introtext.startsWith("<p>Harbour <em>news"));
        assertTrue(saved.introtext, saved.introtext.contains("Updated."));
        assertTrue(saved.introtext, saved.introtext.contains(IMAGE));
        // the gallery's pictures are now linked by their full address on the site
        assertTrue(saved.introtext, saved.introtext.contains(GALLERY.replace("images/", fixture.site.url() + "/images/")));
        assertTrue(saved.introtext, saved.introtext.endsWith(YOUTUBE));
        assertTrue(saved.fulltext, saved.fulltext.startsWith("<p>More to read."));
        // In the stored JSON the slash is escaped as \/.
        assertTrue(saved.images, saved.images.contains("\"image_intro\":\"images\\/logo.png\""));

        // back in the list, the article opens again with the change
        steps.reopen("Harbour update");
        // The reopened list must show the edited intro text, including its trailing space.
        assertTrue(steps.app.visibleTexts().toString(), steps.app.visibleTexts().contains("Harbour news Updated. "));
    }

    @Test
    public void blockSettingsReorderAndTrashEndUpInTheArticle() throws Exception {
        siteArticleWithAllBlocks(fixture);
        steps.edit("admin", "admin123", "Harbour update");

        // the image: size, settings and link tabs; fill width; a link; crop (the whole picture)
        steps.app.tap(steps.block(1));
        // Tapping a block opens its settings tab; for an image that is MediaSettings, with SIZE,
        // SETTINGS and LINK tabs.
        assertEquals("MediaSettings", steps.editor.getSelectedTab());
        assertTrue(steps.app.visibleTexts().containsAll(Arrays.asList("SIZE", "SETTINGS", "LINK")));
        View settings = steps.editor.contentSettingsFragment.getView();
        steps.app.tap(((SwitchElement) settings.findViewWithTag("fillWidth")).toggle);
        ((EditTextElement) settings.findViewWithTag("linkUrl")).editText.setText("https://harbour.test/boats");
        // Crop opens another activity for a result. followForResult moves to it, OK keeps the
        // whole picture, and back returns to the editor.
        settings.findViewById(org.cyrazo.android.framework.cms.R.id.crop).performClick();
        steps.app.followForResult();
        steps.app.tapText(steps.editor.getString(android.R.string.ok));
        steps.app.back();
        closeSettings();

        // the gallery: three columns
        steps.app.tap(steps.block(2));
        settings = steps.editor.contentSettingsFragment.getView();
        ((SelectElement) settings.findViewById(org.cyrazo.android.framework.cms.R.id.columns)).spinner.setSelection(1);
        closeSettings();

        // the video: light theme, half size
        steps.app.tap(steps.block(3));
        settings = steps.editor.contentSettingsFragment.getView();
        ((SelectElement) settings.findViewWithTag("theme")).spinner.setSelection(1);
        ((DiscreteSeekbarElement) settings.findViewById(org.cyrazo.android.framework.cms.R.id.size)).seekBar.setProgress(50);
        closeSettings();

        // the video to the top; the gallery to the trash and back; the read-more to the trash
        steps.move(3, "3", 0);
        steps.move(3, "2", -1);
        assertEquals(5, steps.list().contentLinear.getChildCount());
        // The undo message has to be present before its action can be tapped.
        assertTrue(steps.app.waitForText(steps.editor.getString(R.string.new_post_undo_trash)));
        steps.app.tapText(steps.editor.getString(R.string.new_post_undo_trash_action));
        assertTrue(steps.block(3) instanceof ContentGalleryView);
        // Block 4 is now the read-more; once it is trashed, fulltext is saved empty and "More to
        // read" ends the intro text.
        steps.move(4, "5", -1);
        assertEquals(5, steps.list().contentLinear.getChildCount());

        assertTrue(steps.save("Content"));
        SiteData.Article saved = steps.siteArticle("Harbour update");
        // The video now leads the intro text with its new size and theme.
        assertTrue(saved.introtext, saved.introtext.startsWith(YOUTUBE.replace("\"640\"", "\"320\"").replace("\"390\"", "\"195\"")
                .replace("\"theme\" : \"dark\"", "\"theme\" : \"light\"") + "<p>Harbour <em>news"));
        // The cropped image is a new .jpg upload set to full width and wrapped in the link with
        // target _self; the gallery now uses three columns.
        assertTrue(saved.introtext, saved.introtext.matches(".*<p style=\"text-align:right;\"><a href=\"https://harbour.test/boats\"  target=\"_self\" >"
                + "<img src=\"images/joooid/\\w+\\.jpg\" class=\"joooid_img\" style=\"width:100%\" alt=\"Logo\" /></a></p>"
                + "<div class=\"joooid_gallery_div\" ><div class=\"joooid_img_3\" >.*</div></div><p>More to read\\.\\s*</p>"));
        assertEquals("", saved.fulltext);

        // opened again, the video keeps its light theme
        steps.reopen("Harbour update");
        steps.app.tap(steps.block(0));
        // After reopening, tapping the video shows its settings, where Light must be the selected
        // theme.
        assertTrue(steps.block(0) + " " + steps.app.visibleTexts(), steps.app.visibleTexts().contains("Light"));
    }

    private void closeSettings() throws Exception {
        // Back closes the open block settings; idle lets the change reach the block before the
        // next step.
        steps.editor.onBackPressed();
        steps.app.idle();
    }

    @Test
    public void aPictureTheSiteRefusesStopsTheSaveWithTheSitesError() throws Exception {
        EditorSteps.devicePictures("boat.png");
        siteArticleWithAllBlocks(fixture);
        synchronized (fixture.site) {
            // editors may change articles but not upload files
            fixture.site.data().group(3).permissions = "00001";
            fixture.site.data().group(4).permissions = "00101";
        }
        steps.edit("editor", "editor123", "Harbour update");
        steps.drop("boat.png", 0, false);
        // save must return false and show the site's message, containing "upload files", in a
        // dialog. The stored article must not gain an image with the source "null".
        assertFalse(steps.save("Content"));
        assertTrue(steps.app.dialogTexts().toString(), steps.app.dialogTexts().toString().contains("upload files"));
        assertFalse(steps.siteArticle("Harbour update").introtext.contains("src=\"null\""));
    }

    @Test
    public void withoutTitleOrCategoryNothingIsSent() throws Exception {
        // No pictures are offered on the device, as this test drops none.
        EditorSteps.devicePictures();
        steps.newArticle("editor", "editor123");
        int before;
        synchronized (fixture.site) {
            before = fixture.site.data().articles.size();
        }
        steps.closeText(steps.type(0, "No title yet"));
        // Without a title, press must report the name warning, and nothing reaches the site.
        assertTrue(steps.press("Content", R.id.toolbar_save, steps.editor.getString(R.string.COM_CONTENT_WARNING_PROVIDE_VALID_NAME)));

        // with a title but no category, the site refuses and the error is shown
        steps.title("Untitled no more");
        steps.save("Content");
        assertTrue(steps.app.dialogTexts().toString().contains("Please select a category."));
        // The article count taken before the attempts must be unchanged after both of them.
        synchronized (fixture.site) {
            assertEquals(before, fixture.site.data().articles.size());
        }
    }
}
