/*
 * Edits and creates user groups and access levels through the drawer as admin. Each test works
 * through the list panel ("Panel1") and the form panel ("Panel2"), then looks the entry up by
 * title in the site's data under the site's monitor. The constructor both builds the fixture and
 * logs in, so every test starts on the logged-in articles screen, and @After stops the fixture.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User groups and access levels from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private final SiteFixture fixture;

    public GroupsTest() throws Exception {
        fixture = new SiteFixture();
        fixture.startLoggedIn("admin", "admin123");
    }

    @After
    public void stop() {
        fixture.stop();
    }

    /**
     * Returns null when no group has this exact title, so a caller reading a field fails with a
     * NullPointerException.
     */
    private SiteData.Group group(String title) {
        synchronized (fixture.site) {
            for (SiteData.Group group : fixture.site.data().groups) {
                if (group.title.equals(title)) {
                    return group;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup for access levels, with the same null on a miss.
     */
    private SiteData.AccessLevel level(String title) {
        synchronized (fixture.site) {
            for (SiteData.AccessLevel level : fixture.site.data().accessLevels) {
                if (level.title.equals(title)) {
                    return level;
                }
            }
        }
        return null;
    }

    @Test
    public void groupsAreListedByLevelAndSavedUnderTheirParent() throws Exception {
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_USERS_HEADING_GROUPS));
        List<String> texts = fixture.app.visibleTexts();
        // Nesting shows as one "-- " prefix for each level below the top.
        assertTrue(texts.containsAll(List.of("Public", "-- Manager", "-- -- Administrator")));

        // Row 5 is the Author group, which the heading confirms; its parent Registered is shown on
        // the form.
        fixture.app.tapRow(fixture.app.list("Panel1"), 5);
        assertTrue(fixture.app.visibleTexts().containsAll(List.of("Edit - Author", "Registered")));
        Screens.type(fixture.app, "Panel2", "title", "Writer");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        assertNull(Screens.error(fixture.app));
        // The group keeps id 3 and parent 2, so the rename was saved in place under its parent.
        assertEquals(3, group("Writer").id);
        assertEquals(2, group("Writer").parent_id);

        Screens.fab(fixture.app);
        Screens.type(fixture.app, "Panel2", "title", "Crew");
        Screens.select(fixture.app, "Panel2", "parentId", "Manager");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        // Choosing Manager as parent stores parent_id 6, and the list shows Crew two levels deep.
        assertEquals(6, group("Crew").parent_id);
        assertTrue(fixture.app.visibleTexts().containsAll(List.of("-- -- Crew", "Edit - Crew")));
    }

    @Test
    public void accessLevelsAreSavedWithTheirGroups() throws Exception {
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.MOD_MENU_COM_USERS_LEVELS));
        assertTrue(fixture.app.visibleTexts().containsAll(List.of("Public", "Guest", "Registered", "Special")));

        // Row 3 becomes Staff and keeps id 3 after the save.
        fixture.app.tapRow(fixture.app.list("Panel1"), 3);
        Screens.type(fixture.app, "Panel2", "label", "Staff");
        Screens.toggle(fixture.app, "Panel2", "groups", "Author", "Editor");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        assertNull(Screens.error(fixture.app));
        assertEquals(3, level("Staff").id);
        // After toggling Author and Editor, the level's rules hold the group ids 4, 6 and 8 as the
        // site stored them.
        assertEquals(List.of(4, 6, 8), level("Staff").rules);
        assertTrue(fixture.app.visibleTexts().contains("Staff"));

        // A new level starts with no groups, whatever the level shown before had.
        Screens.fab(fixture.app);
        Screens.type(fixture.app, "Panel2", "label", "Crew");
        Screens.toggle(fixture.app, "Panel2", "groups", "Guest");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        // Only the Guest group's id is stored; nothing carries over from Staff.
        assertEquals(List.of(9), level("Crew").rules);
        assertTrue(fixture.app.visibleTexts().contains("Crew"));
    }
}
