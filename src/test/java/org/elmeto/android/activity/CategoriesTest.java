/*
 * Drives the categories screen against the site the fixture runs and then checks the site's stored
 * data. Tests type into named panels ("Panel1" is the list, "Panel2" the edit form), press toolbar
 * items, call idle() so pending work finishes, and look up the saved category by title. The image
 * test answers the picker's request through Robolectric's shadow content resolver, so the app
 * uploads known bytes. Those bytes are then compared with the file the site stored.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.List;

import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Categories from the drawer: the tree list, edit and save, create with an uploaded image. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Built in the constructor; JUnit makes a new instance for each test method, so each test gets
     * its own site and app.
     */
    private final SiteFixture fixture;

    public CategoriesTest() throws Exception {
        fixture = new SiteFixture();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    private SiteData.Node category(String title) {
        // Walks the site's categories while holding the site's monitor, as every read of site data
        // in these tests does.
        synchronized (fixture.site) {
            for (SiteData.Node node : fixture.site.data().categories) {
                if (node.title.equals(title)) {
                    return node;
                }
            }
        }
        // Returns null when no category has exactly this title; a caller that reads a field then
        // fails with a NullPointerException rather than an assertion message.
        return null;
    }

    @Test
    public void editFromTheListIsSavedOnTheSite() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_CONTENT_CATEGORIES));
        // Rows: title, parent path, id, access name, date.
        List<String> texts = fixture.app.visibleTexts();
        // Finds the "Local" row by its title and compares it with the next three texts: title,
        // parent path, id and access, four items in all.
        assertEquals(texts.subList(texts.indexOf("Local"), texts.indexOf("Local") + 4),
                List.of("Local", "/News", "9", "Public"));

        // Row index 1 is expected to be News, which the "Edit - News" heading then confirms.
        fixture.app.tapRow(fixture.app.list("Panel1"), 1);
        assertTrue(fixture.app.visibleTexts().contains("Edit - News"));
        Screens.type(fixture.app, "Panel2", "title", "Harbour news");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();

        assertNull(Screens.error(fixture.app));
        // The renamed category keeps id 8, so the save updated the existing node rather than
        // creating one.
        assertEquals(8, category("Harbour news").id);
        // "/Harbour news" shows up as a parent path in the list, so the list reflects the rename
        // after the save.
        assertTrue(fixture.app.visibleTexts().contains("/Harbour news"));
    }

    @Test
    public void fabCreatesACategoryWithAnImagePickedOnTheDevice() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_CONTENT_CATEGORIES));
        Screens.fab(fixture.app);
        Screens.type(fixture.app, "Panel2", "title", "Boats");
        Screens.select(fixture.app, "Panel2", "parentId", "Local");

        // The image picker answers with a content uri of the gallery.
        Screens.panel(fixture.app, "Panel2").getElement("introImage")
                .findViewById(org.cyrazo.android.framework.R.id.image).performClick();
        // Clicking the image element must start an activity for result; the shadow hands back that
        // pending request so the test can answer it.
        ShadowActivity.IntentForResult pick = shadowOf(fixture.app.current).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = Files.readAllBytes(fixture.site.mediaRoot().resolve("stories/harbour.png"));
        // Registers the PNG from the site's media folder under the picked uri, so the app reads
        // exactly these bytes when it opens the uri.
        shadowOf(fixture.app.current.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        // Answers the same request intent with RESULT_OK and the picked uri as data, as a gallery
        // would.
        shadowOf(fixture.app.current).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        fixture.app.idle();
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();

        assertNull(Screens.error(fixture.app));
        SiteData.Node boats = category("Boats");
        assertTrue(fixture.app.visibleTexts().contains("Edit - Boats"));
        // The new id appears on the form, so the form was refilled from the site's answer after
        // the create.
        assertTrue(fixture.app.visibleTexts().contains(String.valueOf(boats.id)));
        RecyclerView list = fixture.app.list("Panel1");
        // The chosen parent Local sits at /News/Local, so this path in the row shows that parentId
        // was sent.
        assertTrue(fixture.app.textsOfRow(list, fixture.app.rowWith(list, "Boats")).contains("/News/Local"));
        // The upload is stored under images/joooid/ with a name of hex digits and dashes and a
        // .png extension.
        assertTrue(boats.image, boats.image.matches("images/joooid/[-0-9a-f]+\\.png"));
        // substring(7) drops the leading "images/" (7 characters) so the path resolves against the
        // media root; the stored file must match the picked bytes exactly.
        assertArrayEquals(png, Files.readAllBytes(fixture.site.mediaRoot().resolve(boats.image.substring(7))));
    }

    @Test
    public void saveIsShownOnlyWithEditRights() throws Exception {
        // An author may create, and edit only his own categories and tags.
        fixture.startLoggedIn("author", "author123");
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_CONTENT_CATEGORIES));
        // With no category opened, an author sees no save item.
        assertFalse(fixture.app.showsToolbarItem("Panel2", R.id.toolbar_save));
        Screens.fab(fixture.app);
        Screens.type(fixture.app, "Panel2", "title", "Author's corner");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        // The new category records user 103, so it was created under the author's account.
        assertEquals(103, category("Author's corner").created_user_id);

        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_TAGS));
        // Tags behave the same way: save is hidden until the fab opens a new tag form, where it is
        // visible.
        assertFalse(fixture.app.showsToolbarItem("Panel2", R.id.toolbar_save));
        Screens.fab(fixture.app);
        assertTrue(Screens.panel(fixture.app, "Panel2").getToolbarView().getMenu().findItem(R.id.toolbar_save).isVisible());
    }
}
