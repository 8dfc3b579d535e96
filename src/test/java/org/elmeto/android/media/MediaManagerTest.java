/*
 * Exercises the media screen reached from the drawer against the site's media folder: browsing
 * folders, previewing a file, picking a download folder in the device browser, downloading into it
 * and uploading a device file back. A second test covers a refused storage permission, the
 * rationale dialog on the next visit, and storage that cannot be read. Each test logs in through
 * the fixture, opens the Media drawer entry and answers the permission prompt. Later steps rely on
 * earlier ones, such as the download folder picked before the secondary download and the open
 * folder chosen before the upload.
 */
package org.elmeto.android.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.cyrazo.android.framework.cms.activity.browser.FileBrowserActivity;
import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.MediaActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The site's media manager, from the drawer, against the stand-in site's media folder. */
@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

    private final SiteFixture fixture;
    private final AppDriver app;
    private final File storage;

    public MediaManagerTest() throws Exception {
        fixture = new SiteFixture();
        app = fixture.app;
        // Only the location is taken here; each test writes the files it needs under it.
        storage = AppDriver.deviceStorage();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void browsePreviewDownloadAndUpload() throws Exception {
        // Server-side media root: expected bytes are read from here, and the upload is checked
        // against it.
        Path site = fixture.site.mediaRoot();
        fixture.startLoggedIn("admin", "admin123");
        Activity media = app.drawerEntry("Media");
        assertEquals(MediaActivity.class, media.getClass());
        app.answerPermissions(true);
        RecyclerView list = media.findViewById(R.id.generic_recycler_list);
        // The root listing holds one folder and two files.
        assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("stories", "logo.png", "readme.txt")));

        // into a folder, then up by ".." and by Back
        app.tapRowWith(list, "stories", false);
        app.idle();
        assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("..", "sub", "harbour.png")));
        // ".." goes up one level just as Back does below; both must land on the root listing,
        // where logo.png shows.
        app.tapRowWith(list, "..", false);
        app.idle();
        assertTrue(app.visibleTexts().contains("logo.png"));
        app.tapRowWith(list, "stories", false);
        app.idle();
        media.onBackPressed();
        app.idle();
        assertTrue(app.visibleTexts().contains("logo.png"));

        // a tap downloads the file and opens it through the FileProvider
        app.tapRowWith(list, "readme.txt", false);
        app.idle();
        // The preview is handed to another app by an ACTION_VIEW intent whose URI has the app's
        // FileProvider authority rather than a file path.
        Intent view = shadowOf(media).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("org.elmeto.android.fileprovider", view.getData().getAuthority());
        // The preview copy is kept in a tmp folder under Download on device storage; matching
        // bytes prove the whole file arrived.
        File preview = new File(storage, "Download/JoomlaAdmin/tmp/readme.txt");
        assertArrayEquals(Files.readAllBytes(site.resolve("readme.txt")), Files.readAllBytes(preview.toPath()));

        // the download folder is picked in the file browser
        app.toolbarItem(R.id.toolbar_folder);
        Activity browser = app.follow();
        assertEquals(FileBrowserActivity.class, browser.getClass());
        assertTrue(app.visibleTexts().contains(browser.getString(R.string.file_manager_select_folder)));
        // Opens Download, then the toolbar select item picks the open folder and OK confirms it.
        app.tapRowWith((RecyclerView) browser.findViewById(R.id.generic_recycler_list), "Download", false);
        app.toolbarItem(R.id.toolbar_select);
        app.clickText(browser.getString(android.R.string.ok));
        app.returnNow(media);
        File downloads = new File(storage, "Download");
        // The media screen shows the chosen folder as the label, " : " and the path.
        assertTrue(app.waitForText(media.getString(R.string.upload_file_dialog_folder) + " : " + downloads.getPath()));

        // the secondary action downloads into it
        app.tapRowWith(list, "logo.png", true);
        assertTrue(app.waitForText(media.getString(R.string.file_manager_file_downloaded)));
        assertArrayEquals(Files.readAllBytes(site.resolve("logo.png")), Files.readAllBytes(new File(downloads, "logo.png").toPath()));

        // the FAB uploads a device file into the open folder
        Files.write(new File(storage, "notes.txt").toPath(), "uploaded bytes".getBytes("UTF-8"));
        // Uploads go into whichever folder is open, so stories is opened first and the file is
        // then expected at stories/notes.txt.
        app.tapRowWith(list, "stories", false);
        app.idle();
        media.findViewById(R.id.fab).performClick();
        browser = app.follow();
        assertTrue(app.visibleTexts().contains(browser.getString(R.string.file_manager_select_file)));
        app.tapRowWith((RecyclerView) browser.findViewById(R.id.generic_recycler_list), "notes.txt", false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.returnNow(media);
        assertTrue(app.waitForText(media.getString(R.string.file_manager_file_uploaded)));
        app.idle();
        // After the upload the stories listing shows the new file next to the existing image.
        assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("harbour.png", "notes.txt")));
        assertEquals("uploaded bytes", new String(Files.readAllBytes(site.resolve("stories/notes.txt")), "UTF-8"));
    }

    @Test
    public void storageProblemsAreExplained() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        Activity media = app.drawerEntry("Media");
        // storage refused: nothing is listed, and the next visit explains why before asking again
        app.answerPermissions(false);
        assertEquals(0, ((RecyclerView) media.findViewById(R.id.generic_recycler_list)).getChildCount());
        // With the rationale flag set, starting the screen again shows an explanation dialog
        // before asking once more.
        shadowOf(media.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        media = app.start(media.getIntent());
        // The expected text is the permissions string formatted with the app name.
        String why = media.getString(R.string.permissions_external_storage, media.getString(R.string.app_name));
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals(why, ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // Confirming leads to the permission request again; granting it this time brings the root
        // listing.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.answerPermissions(true);
        assertTrue(app.visibleTexts().contains("logo.png"));

        // storage that cannot be read
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        app.toolbarItem(R.id.toolbar_folder);
        // opened without AppDriver's long settling, so the message is still up
        app.current = Robolectric.buildActivity(FileBrowserActivity.class, shadowOf(media).getNextStartedActivity()).setup().get();
        assertTrue(app.waitForText(media.getString(R.string.upload_sdcard_error_read)));
    }
}
