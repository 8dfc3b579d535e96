/*
 * Drives the device file browser in its folder and image select modes under Robolectric, over a
 * small storage tree the constructor lays out: a Pictures folder holding a PNG copied from the
 * site's media root and a text file, so each mode sees one image and one non-image. The test first
 * opens the browser from the media screen's folder toolbar item and checks the chosen path shows
 * up on the media screen. It then starts the browser directly with an image-mode intent and reads
 * the picked media from the activity result.
 */
package org.elmeto.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.cyrazo.android.framework.cms.activity.browser.FileBrowserActivity;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The device file browser in its select modes (the file mode is in MediaManagerTest's upload). */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own fixture, which
     * tearDown stops.
     */
    private final SiteFixture fixture;
    private final AppDriver app;
    /**
     * Root of the emulated device storage; the files the browser lists are written under it.
     */
    private final File storage;

    public FileBrowserTest() throws Exception {
        fixture = new SiteFixture();
        app = fixture.app;
        storage = AppDriver.deviceStorage();
        new File(storage, "Pictures").mkdirs();
        // The PNG is the site's logo bytes, so the browser has one real image to offer.
        Files.copy(fixture.site.mediaRoot().resolve("logo.png"), new File(storage, "Pictures/pier.png").toPath());
        Files.write(new File(storage, "Pictures/notes.txt").toPath(), "notes".getBytes("UTF-8"));
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void aFolderIsPickedByItsButtonAndAnImageByConfirmingIt() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        Activity media = app.drawerEntry("Media");
        // Grants the storage permission the media screen asks for on entry.
        app.answerPermissions(true);

        // folder mode: browse in and back out, then the folder's own button picks it
        app.toolbarItem(R.id.toolbar_folder);
        Activity browser = app.follow();
        RecyclerView list = browser.findViewById(R.id.generic_recycler_list);
        // false is a plain tap, which opens the folder; the later true taps the row's own button,
        // which picks the folder.
        app.tapRowWith(list, "Pictures", false);
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("..", "notes.txt", "pier.png")));
        // Back inside a subfolder returns to the parent listing and must not finish the browser,
        // as the next asserts check.
        browser.onBackPressed();
        app.idle();
        assertTrue(app.visibleTexts().contains("Pictures"));
        assertFalse(browser.isFinishing());
        app.tapRowWith(list, "Pictures", true);
        assertTrue(browser.isFinishing());
        // Brings the media screen back as the current activity so its folder label can be checked.
        app.returnNow(media);
        assertTrue(app.waitForText(media.getString(R.string.upload_file_dialog_folder) + " : " + new File(storage, "Pictures").getPath()));

        // image mode (as the album manager asks for it): a text file cannot be chosen, an image is confirmed
        Intent pickImage = new Intent(media, FileBrowserActivity.class).putExtra("selectType", 2);
        browser = app.start(pickImage);
        assertTrue(app.visibleTexts().contains(browser.getString(R.string.file_manager_select_image)));
        list = browser.findViewById(R.id.generic_recycler_list);
        app.tapRowWith(list, "Pictures", false);
        // Clears earlier dialogs so the null check below sees only a dialog the text-file tap
        // might have raised.
        ShadowDialog.reset();
        app.tapRowWith(list, "notes.txt", false);
        // No confirmation dialog means the text file cannot be chosen in image mode.
        assertNull(ShadowDialog.getLatestDialog());
        app.tapRowWith(list, "pier.png", false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        assertTrue(browser.isFinishing());
        // The result carries the choice as a BaseMedia under "selectReturn"; its resource URL is
        // the file's absolute device path.
        BaseMedia picked = shadowOf(browser).getResultIntent().getParcelableExtra("selectReturn");
        assertEquals(new File(storage, "Pictures/pier.png").getPath(), picked.getResourceUrl());
    }
}

