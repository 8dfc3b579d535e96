/*
 * Covers the post editor's media panel, whose menu switches between the device gallery, the SD
 * card and the site's media per saved account, with items moved into the article by drag and drop.
 * setUp copies two images and a text file onto device storage, registers DeviceGallery as the
 * MediaStore provider with one Camera photo, then opens the editor and its panel. dragIntoArticle
 * plays a long-press and then a full drag event sequence onto the content list. assertImageBlock
 * checks that a block is an image awaiting upload whose local temp copy matches the source bytes.
 */
package org.elmeto.android.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.cyrazo.android.framework.cms.activity.PostEditorActivity;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.view.widget.ContentListView;
import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

/** The editor's media panel: device gallery, SD card and the site's media, dragged into the article. */
@RunWith(RobolectricTestRunner.class)
public class MediaPanelTest {

    /**
     * Assigned in setUp rather than a constructor, so each test gets fresh fields before it runs.
     */
    private SiteFixture fixture;
    private AppDriver app;
    private Path site;
    private File boat;
    private File pier;
    private PostEditorActivity editor;
    private RecyclerView media;
    private RecyclerView menu;

    @Before
    public void setUp() throws Exception {
        fixture = new SiteFixture();
        app = fixture.app;
        site = fixture.site.mediaRoot();
        File storage = AppDriver.deviceStorage();
        // The device images are copies of site images, so byte checks compare against known files.
        boat = copy(site.resolve("stories/harbour.png"), new File(storage, "DCIM/Camera/boat.png"));
        pier = copy(site.resolve("stories/sub/pixel.png"), new File(storage, "Pictures/pier.png"));
        copy(site.resolve("readme.txt"), new File(storage, "Pictures/notes.txt"));
        // Registering under the MediaStore authority routes the panel's gallery queries to this
        // provider; the Camera bucket holds one photo taken at time 1000.
        DeviceGallery gallery = Robolectric.setupContentProvider(DeviceGallery.class, MediaStore.AUTHORITY);
        gallery.add("Camera", boat.getPath(), 1000);

        // The article list's FAB opens the editor, and the editor's own fab then opens the media
        // panel.
        fixture.startLoggedIn("admin", "admin123").findViewById(R.id.fab).performClick();
        editor = (PostEditorActivity) app.follow();
        editor.fab.performClick();
        app.answerPermissions(true);
        media = editor.mediaFragment.recyclerView;
        menu = editor.mediaFragment.menuList;
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void galleryCardAndSiteImagesBecomeImageBlocks() throws Exception {
        // Local media: the gallery's buckets, then their photos
        assertEquals(Arrays.asList("1", "Camera"), app.textsOfRow(media, 0));
        app.tapRowWith(media, "Camera", false);
        app.idle();
        dragIntoArticle("boat.png");
        // Each drop lands at index 0 because the drag's Y of 10 is at the top of the list.
        assertImageBlock(0, boat.toPath());

        // SD card: the storage's folders, then their files
        editor.fab.performClick();
        app.touch(app.row(menu, 1), 50);
        app.idle();
        app.tapRowWith(media, "Pictures", false);
        app.idle();
        dragIntoArticle("pier.png");
        assertImageBlock(0, pier.toPath());

        // the site's media, per saved account; the image is downloaded first
        editor.fab.performClick();
        // Menu row 2 is the site's media, listed per account as user@host:port.
        app.touch(app.row(menu, 2), 50);
        app.idle();
        app.tapRowWith(media, "admin@127.0.0.1:" + fixture.site.port(), false);
        app.idle();
        dragIntoArticle("logo.png");
        assertImageBlock(0, site.resolve("logo.png"));
        // Three dropped images plus the one block the article starts with, whose count of 1 the
        // other test checks.
        assertEquals(4, editor.contentFragment.getContent().size());
    }

    @Test
    public void onlyImagesCanBeDragged() throws Exception {
        // Goes straight to the SD card; a long-press on a folder and on a non-image both show the
        // same refusal.
        app.touch(app.row(menu, 1), 50);
        app.idle();
        String onlyImages = editor.getString(R.string.media_panel_account_drag_folder);
        app.longPressRowWith(media, "Pictures");
        assertTrue(app.waitForText(onlyImages));
        app.tapRowWith(media, "Pictures", false);
        app.idle();
        app.longPressRowWith(media, "notes.txt");
        assertTrue(app.waitForText(onlyImages));
        // A refused drag leaves the panel on Media and the article with its single starting block.
        assertEquals("Media", editor.getSelectedTab());
        assertEquals(1, editor.contentFragment.getContent().size());
    }

    /**
     * Creates the parent folders first because Files.copy does not; it throws if the target
     * already exists.
     */
    static File copy(Path from, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(from, to.toPath());
        return to;
    }

    /** Long-presses the item, then the drag system carries the app's clip onto the top of the article. */
    void dragIntoArticle(String item) throws Exception {
        // The long-press alone switches the editor to Content; the drag events are then fed to the
        // list by hand.
        app.longPressRowWith(media, item);
        assertEquals("Content", editor.getSelectedTab());
        ContentListView content = editor.contentFragment.contentList;
        // The clip is described with ContentListView.DROP_MEDIA as its MIME type.
        ClipData clip = new ClipData(ContentListView.DROP_MEDIA, new String[] {"1"}, new ClipData.Item(""));
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
                DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            // X at the middle and Y of 10 aim at the top of the list; the main looper is drained
            // after each event so queued work runs before the next one.
            content.onDrag(content, DragEventBuilder.newBuilder().setAction(action).setX(content.getWidth() / 2f)
                    .setY(10).setClipDescription(clip.getDescription()).setClipData(clip).setResult(true).build());
            shadowOf(Looper.getMainLooper()).idle();
        }
        app.idle();
    }

    void assertImageBlock(int index, Path bytes) throws Exception {
        ContentImage image = (ContentImage) editor.contentFragment.getContent().get(index);
        // Images from every source are marked for upload, and their bytes sit in tmp under the
        // app's files dir.
        assertTrue(image.isNeedToBeUploaded());
        assertArrayEquals(Files.readAllBytes(bytes),
                Files.readAllBytes(new File(editor.getFilesDir(), "tmp/" + image.getFilename()).toPath()));
    }
}
