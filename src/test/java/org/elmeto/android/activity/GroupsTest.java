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
        Screens.fromDrawer(fixture.app, GroupsActivity.class);
        List<String> texts = fixture.app.visibleTexts();
        assertTrue(texts.containsAll(List.of("Public", "-- Manager", "-- -- Administrator")));

        Screens.tapRow(fixture.app, 5);
        assertTrue(fixture.app.visibleTexts().containsAll(List.of("Edit - Author", "Registered")));
        Screens.type(fixture.app, "Panel2", "title", "Writer");
        assertTrue(Screens.press(fixture.app, "Panel2", R.id.toolbar_save));
        assertNull(Screens.error(fixture.app));
        assertEquals(3, group("Writer").id);
        assertEquals(2, group("Writer").parent_id);

        Screens.fab(fixture.app);
        Screens.type(fixture.app, "Panel2", "title", "Crew");
        Screens.select(fixture.app, "Panel2", "parentId", "Manager");
        assertTrue(Screens.press(fixture.app, "Panel2", R.id.toolbar_save));
        assertEquals(6, group("Crew").parent_id);
        assertTrue(fixture.app.visibleTexts().containsAll(List.of("-- -- Crew", "Edit - Crew")));
    }

    @Test
    public void accessLevelsAreSavedWithTheirGroups() throws Exception {
        Screens.fromDrawer(fixture.app, AccessLevelActivity.class);
        assertTrue(fixture.app.visibleTexts().containsAll(List.of("Public", "Guest", "Registered", "Special")));

        Screens.tapRow(fixture.app, 3);
        Screens.type(fixture.app, "Panel2", "label", "Staff");
        Screens.toggle(fixture.app, "Panel2", "groups", "Author", "Editor");
        assertTrue(Screens.press(fixture.app, "Panel2", R.id.toolbar_save));
        assertNull(Screens.error(fixture.app));
        assertEquals(3, level("Staff").id);
        assertEquals(List.of(4, 6, 8), level("Staff").rules);
        assertTrue(fixture.app.visibleTexts().contains("Staff"));

        // A new level starts with no groups, whatever the level shown before had.
        Screens.fab(fixture.app);
        Screens.type(fixture.app, "Panel2", "label", "Crew");
        Screens.toggle(fixture.app, "Panel2", "groups", "Guest");
        assertTrue(Screens.press(fixture.app, "Panel2", R.id.toolbar_save));
        assertEquals(List.of(9), level("Crew").rules);
        assertTrue(fixture.app.visibleTexts().contains("Crew"));
    }
}
