/*
 * Exercises the tags screen opened from the navigation drawer against a site fixture. It covers
 * editing and creating tags, dropping an unsaved edit when another row is chosen, and a site with
 * tags turned off. The constructor builds a fresh SiteFixture for every test, and stop() shuts it
 * down afterwards. Every read of the site's data is done while synchronized on fixture.site.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tags from the drawer, and a site without tags support. */
@RunWith(RobolectricTestRunner.class)
public class TagsTest {

    private final SiteFixture fixture;

    public TagsTest() throws Exception {
        fixture = new SiteFixture();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    /**
     * Searches the site's tag list by id while holding the site's lock; returns null when no tag
     * has that id.
     */
    private SiteData.Node tag(int id) {
        synchronized (fixture.site) {
            for (SiteData.Node node : fixture.site.data().tags) {
                if (node.id == id) {
                    return node;
                }
            }
        }
        return null;
    }

    @Test
    public void editAndCreateAreSavedOnTheSite() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_TAGS));
        assertTrue(fixture.app.visibleTexts().contains("/Technology/"));

        // Row 2 of the master list (Panel1) opens its tag in the detail panel (Panel2); the
        // asserts below expect it to be tag 4, a child of tag 3.
        fixture.app.tapRow(fixture.app.list("Panel1"), 2);
        Screens.type(fixture.app, "Panel2", "title", "Robots");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        // idle() lets the save and the list refresh that follows it finish before the site data
        // and the screen texts are checked.
        fixture.app.idle();
        assertNull(Screens.error(fixture.app));
        assertEquals("Robots", tag(4).title);
        assertEquals(3, tag(4).parent_id);
        assertTrue(fixture.app.visibleTexts().contains("Robots"));

        // The floating button starts a new tag. Choosing Robots as its parent must store parent_id
        // 4, the id of the tag renamed above. The list then shows the full path
        // /Technology/Robots/ on the new row.
        Screens.fab(fixture.app);
        Screens.type(fixture.app, "Panel2", "title", "Sailing");
        Screens.select(fixture.app, "Panel2", "parentId", "Robots");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        assertEquals("Sailing", tag(5).title);
        assertEquals(4, tag(5).parent_id);
        // After the first save, the panel's heading switches to the edit title of the newly
        // created tag.
        assertTrue(fixture.app.visibleTexts().contains("Edit - Sailing"));
        RecyclerView list = fixture.app.list("Panel1");
        assertTrue(fixture.app.textsOfRow(list, fixture.app.rowWith(list, "Sailing")).contains("/Technology/Robots/"));
    }

    @Test
    public void unsavedEditOfTheFirstTagLeavesItsRow() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_TAGS));
        // Text typed into the panel that opens on the first tag must be dropped when row 1 is
        // tapped without saving: the row still shows Travel, and Journeys appears nowhere.
        Screens.type(fixture.app, "Panel2", "title", "Journeys");
        fixture.app.tapRow(fixture.app.list("Panel1"), 1);
        assertTrue(fixture.app.visibleTexts().contains("Travel"));
        assertFalse(fixture.app.visibleTexts().contains("Journeys"));
    }

    @Test
    public void siteWithoutTagsStillOpensCategoriesAndTheEditor() throws Exception {
        // Tags support is turned off before logging in, so every screen below runs against a site
        // without tags.
        fixture.site.setTagsSupported(false);
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Screens.fab(fixture.app);
        assertEquals(ArticleEditorActivity.class, fixture.app.follow().getClass());
        assertNull(Screens.error(fixture.app));

        // Following into the editor replaced current, so the articles activity is put back before
        // the drawer is used.
        fixture.app.current = articles;
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_CONTENT_CATEGORIES));
        assertNull(Screens.error(fixture.app));
        assertTrue(fixture.app.visibleTexts().contains("Edit - Uncategorised"));
        assertFalse(fixture.app.visibleTexts().contains("Tags"));
        Screens.type(fixture.app, "Panel2", "title", "General");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        // The saved title lands in the site's first category, the Uncategorised one the panel
        // opened on.
        synchronized (fixture.site) {
            assertEquals("General", fixture.site.data().categories.get(0).title);
        }
    }
}
