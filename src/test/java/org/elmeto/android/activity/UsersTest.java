/*
 * Tests the users screen opened from the drawer against a site fixture. It covers page-by-page
 * loading while scrolling, the search panel's filters and order button, editing and mailing a
 * user, and creating a user and then saving it again. It also covers the user picker used by the
 * article editor, categories and tags. openUsers logs in and opens the screen, usernames reads the
 * activity's loaded list, and user fetches the site's record under the site lock. Each test gets
 * its own fixture, which is stopped afterwards.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Users from the drawer: paging, search, edit, create, mail, and the users picker. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    private final SiteFixture fixture;

    public UsersTest() throws Exception {
        fixture = new SiteFixture();
    }

    @After
    public void stop() {
        fixture.stop();
    }

    /**
     * Logs in as admin and opens Users from the drawer; drawerEntry returns the opened activity,
     * which is cast to UsersActivity.
     */
    private UsersActivity openUsers() throws Exception {
        fixture.startLoggedIn("admin", "admin123");
        return (UsersActivity) fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_USERS));
    }

    /**
     * Collects the usernames in the order the activity's userList holds them, which is the order
     * in which the pages were appended.
     */
    private static List<String> usernames(UsersActivity users) {
        List<String> names = new ArrayList<>();
        for (JUser user : users.userList) {
            names.add(user.getUserName());
        }
        return names;
    }

    /**
     * Reads the site's record for a username while holding the lock on fixture.site, as every
     * other site read in these tests does.
     */
    private SiteData.User user(String username) {
        synchronized (fixture.site) {
            return fixture.site.data().user(username);
        }
    }

    @Test
    public void scrollingLoadsEachPageOnce() throws Exception {
        // The page size is written as the string "3" into the framework's preferences before the
        // screen opens, so even the first request uses it.
        RuntimeEnvironment.getApplication().getSharedPreferences("org.cyrazo.android.PREFERENCES_FILE",
                Context.MODE_PRIVATE).edit().putString("postNumPage", "3").commit();
        UsersActivity users = openUsers();
        // Each pass scrolls to the last loaded row and waits. With eight users this loads three
        // pages (3 + 3 + 2). The fourth pass must not fetch any page again, so no name may appear
        // twice.
        for (int i = 0; i < 4; i++) {
            Screens.list(fixture.app).recyclerView.scrollToPosition(users.userList.size() - 1);
            fixture.app.idle();
        }
        // By name, three at a time: 3 + 3 + 2.
        assertEquals(List.of("author", "blocked", "editor", "manager", "pending", "reader", "admin", "tfa"),
                usernames(users));
    }

    @Test
    public void searchFiltersAndSorts() throws Exception {
        UsersActivity users = openUsers();
        // The search toolbar item opens the Search panel; idle lets it appear before its fields
        // are filled.
        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        // Text "i", group Registered, Enabled and Activated must together leave only reader, whose
        // full name is shown in the list.
        Screens.type(fixture.app, "Search", "text", "i");
        Screens.select(fixture.app, "Search", "groups", "Registered");
        Screens.select(fixture.app, "Search", "block", "Enabled");
        Screens.select(fixture.app, "Search", "active", "Activated");
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        assertEquals(List.of("reader"), usernames(users));
        assertTrue(fixture.app.visibleTexts().contains("Rita Reader"));

        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_search);
        fixture.app.idle();
        // Clearing the text and setting activation back to its placeholder widens the search. The
        // filter list's order button then changes the sort, and the result must list reader before
        // pending.
        Screens.type(fixture.app, "Search", "text", "");
        Screens.select(fixture.app, "Search", "active", "Activation state");
        Screens.panel(fixture.app, "Search").getElement("filterList")
                .findViewById(org.cyrazo.android.framework.R.id.orderButton).performClick();
        fixture.app.pressToolbarItem("Search", R.id.toolbar_apply);
        fixture.app.idle();
        assertEquals(List.of("reader", "pending"), usernames(users));
    }

    @Test
    public void editIsSavedAndMailGoesToTheUser() throws Exception {
        openUsers();
        // Row 2 is expected to be editor; after saving the new name, the site must hold the name
        // and the group list [4].
        fixture.app.tapRow(fixture.app.list("Panel1"), 2);
        Screens.type(fixture.app, "Panel2", "name", "Eddie Edwards");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        assertNull(Screens.error(fixture.app));
        assertEquals("Eddie Edwards", user("editor").name);
        assertEquals(List.of(4), user("editor").groups);
        assertTrue(fixture.app.visibleTexts().contains("Eddie Edwards"));

        // The email action starts a chooser that wraps an ACTION_SEND intent with the user's
        // address in EXTRA_EMAIL; shadowOf hands back the started intent instead of launching it.
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_email);
        fixture.app.idle();
        Intent chooser = shadowOf(fixture.app.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"editor@harbour.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void createdUserIsUpdatedBySavingAgain() throws Exception {
        openUsers();
        // In the new-user form, toggling Author adds that group; after the save, the site must
        // store the group ids [2, 3].
        Screens.fab(fixture.app);
        Screens.type(fixture.app, "Panel2", "name", "Sam Sailor");
        Screens.type(fixture.app, "Panel2", "userName", "sam");
        Screens.type(fixture.app, "Panel2", "password", "sam12345");
        Screens.type(fixture.app, "Panel2", "email", "sam@harbour.test");
        Screens.toggle(fixture.app, "Panel2", "groupNames", "Author");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        SiteData.User sam = user("sam");
        assertEquals(List.of(2, 3), sam.groups);
        // After the first save the panel shows the edit heading for sam. The second save must
        // therefore update that same record: same id, new name, and the site still holds 9 users.
        assertTrue(fixture.app.visibleTexts().contains("Edit - sam"));

        Screens.type(fixture.app, "Panel2", "name", "Sam B. Sailor");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        assertNull(Screens.error(fixture.app));
        assertEquals("Sam B. Sailor", user("sam").name);
        assertEquals(sam.id, user("sam").id);
        synchronized (fixture.site) {
            assertEquals(9, fixture.site.data().users.size());
        }
    }

    @Test
    public void pickerReturnsTheChosenUserToCategoriesTagsAndTheEditor() throws Exception {
        // The articles activity is kept because following into the editor changes current.
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Screens.fab(fixture.app);
        fixture.app.follow();
        // Picking editor for the Settings panel's joomlaUser element must make that element's
        // texts show the chosen username.
        Screens.pickAuthor(fixture.app, "Settings", "editor");
        assertTrue(Screens.texts(Screens.panel(fixture.app, "Settings").getElement("joomlaUser")).contains("editor"));

        fixture.app.current = articles;
        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_CONTENT_CATEGORIES));
        Screens.pickAuthor(fixture.app, "Panel2", "editor");
        assertTrue(fixture.app.visibleTexts().contains("editor"));
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        // Saving the category stores the picked user's id in created_user_id of the first
        // category. The test expects 102 for editor here and 101 for manager on the first tag
        // below.
        synchronized (fixture.site) {
            assertEquals(102, fixture.site.data().categories.get(0).created_user_id);
        }

        fixture.app.drawerEntry(fixture.app.current.getString(R.string.COM_TAGS));
        Screens.pickAuthor(fixture.app, "Panel2", "manager");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        synchronized (fixture.site) {
            assertEquals(101, fixture.site.data().tags.get(0).created_user_id);
        }
    }
}
