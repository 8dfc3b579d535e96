/*
 * Exercises the menus screen reached from the drawer. Panel1 lists the items of the chosen menu
 * and Panel2 holds the form of one item. Each save goes to the fixture's site, and the test then
 * reads the site's data while holding a lock on fixture.site. Every test builds its own
 * SiteFixture and assigns it to the field, and the @After method stops it.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Menu items from the drawer: pick a menu, list its items, edit one, create one. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    SiteFixture fixture;

    @After
    public void stop() {
        fixture.stop();
    }

    /**
     * Finds the fragment by tag through the activity's navigationController and returns its root
     * view. The activity must be a BaseFragmentActivity or the cast fails.
     */
    private View panel(Activity activity, String tag) {
        return ((BaseFragmentActivity) activity).navigationController.getFragmentByTag(tag).getView();
    }

    @Test
    public void editAnItemAndCreateOneInAnotherMenu() throws Exception {
        fixture = new SiteFixture();
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Activity menus = fixture.app.drawerEntry(articles.getString(R.string.COM_MENUS));
        assertEquals(MenusActivity.class, menus.getClass());
        assertTrue(fixture.app.visibleTexts().containsAll(java.util.Arrays.asList("Main Menu", "Home", "News", "Local news")));

        // Row 1 of the first menu is the "News" item. The site's data holds it as item 102, as the
        // check after saving shows.
        fixture.app.tapRow(fixture.app.list("Panel1"), 1);
        // This same title element is typed into again later for the new items, so the test relies
        // on Panel2 keeping this view when it shows a new form.
        EditTextElement title = panel(menus, "Panel2").findViewById(R.id.title);
        assertEquals("News", title.getText());
        title.setText("Latest news");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        // Waiting for the success text makes sure the save reached the site before the site's data
        // is read.
        assertTrue(fixture.app.waitForText(menus.getString(R.string.COM_MENUS_SAVE_SUCCESS)));
        synchronized (fixture.site) {
            assertEquals("Latest news", fixture.site.data().menuItem(102).title);
        }

        // The menus toolbar item opens a chooser of menus. Item 1 is User Menu, as the check on
        // the listed texts that follows confirms.
        fixture.app.pressToolbarItem("Panel1", R.id.toolbar_menus);
        fixture.app.idle();
        fixture.app.tapDialogItem(1);
        assertTrue(fixture.app.visibleTexts().containsAll(java.util.Arrays.asList("User Menu", "Login", "Members area")));

        // The FAB opens an empty form in Panel2. The new item is taken as the last entry of the
        // site's menuItems. It is expected in "usermenu" because that is the menu shown when it
        // was created.
        panel(menus, "Panel1").findViewById(R.id.fab).performClick();
        fixture.app.idle();
        title.setText("Forum");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        assertTrue(fixture.app.waitForText(menus.getString(R.string.COM_MENUS_SAVE_SUCCESS)));
        fixture.app.idle();
        synchronized (fixture.site) {
            SiteData.MenuItem created = fixture.site.data().menuItems.get(fixture.site.data().menuItems.size() - 1);
            assertEquals("Forum", created.title);
            assertEquals("usermenu", created.menutype);
        }
        assertTrue(fixture.app.visibleTexts().contains("Forum"));

        panel(menus, "Panel1").findViewById(R.id.fab).performClick();
        fixture.app.idle();
        // A second new item, this time of type "url": the link is typed into the "link" element
        // and "url" is picked in the "type" select before saving.
        title.setText("Harbour webcam");
        Screens.type(fixture.app, "Panel2", "link", "https://harbour.test/webcam");
        Screens.select(fixture.app, "Panel2", "type", "url");
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        synchronized (fixture.site) {
            SiteData.MenuItem created = fixture.site.data().menuItems.get(fixture.site.data().menuItems.size() - 1);
            assertEquals("Harbour webcam", created.title);
            assertEquals("url", created.type);
            assertEquals("https://harbour.test/webcam", created.link);
        }
    }

    @Test
    public void savingUnchangedItemsKeepsParentStatusAccessAndLanguage() throws Exception {
        fixture = new SiteFixture();
        synchronized (fixture.site) {
            // The language is changed on the site before sign-in, so the app loads "it-IT" and has
            // to send it back unchanged.
            fixture.site.data().menuItem(104).language = "it-IT";
        }
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Activity menus = fixture.app.drawerEntry(articles.getString(R.string.COM_MENUS));

        // Rows 2 and 3 are opened and saved without edits. Judging by the checks after the loop,
        // they are items 103 and 104. Waiting for the success text and idling before the next row
        // keeps the two saves from overlapping.
        for (int row : new int[] {2, 3}) {
            fixture.app.tapRow(fixture.app.list("Panel1"), row);
            fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
            assertTrue(fixture.app.waitForText(menus.getString(R.string.COM_MENUS_SAVE_SUCCESS)));
            fixture.app.idle();
        }
        synchronized (fixture.site) {
            SiteData.MenuItem child = fixture.site.data().menuItem(103);
            // Item 103 must keep its parent 102, its path, its note and its "*" language, and item
            // 104 must stay unpublished. These checks catch a form that sends defaults instead of
            // the loaded values.
            assertEquals(102, child.parent_id);
            assertEquals("news/local-news", child.path);
            assertEquals("Below News", child.note);
            assertEquals("*", child.language);
            SiteData.MenuItem unpublished = fixture.site.data().menuItem(104);
            assertEquals(0, unpublished.published);
            assertEquals("it-IT", unpublished.language);
            assertEquals(1, unpublished.access);
        }
    }

    @Test
    public void anItemWithoutTitleIsRefusedAndNotListed() throws Exception {
        fixture = new SiteFixture();
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Activity menus = fixture.app.drawerEntry(articles.getString(R.string.COM_MENUS));
        int count;
        synchronized (fixture.site) {
            // The item count is read under the lock before the attempt, so the check after saving
            // shows whether any item was added.
            count = fixture.site.data().menuItems.size();
        }

        panel(menus, "Panel1").findViewById(R.id.fab).performClick();
        fixture.app.idle();
        // Saving the empty form has to be refused with a dialog asking for a title. The site must
        // keep the same number of items, and Panel2 must still carry the new-item title, which
        // shows the form stayed open.
        fixture.app.pressToolbarItem("Panel2", R.id.toolbar_save);
        fixture.app.idle();
        assertTrue(String.join(" ", fixture.app.dialogTexts()).contains("valid, non-blank title"));
        synchronized (fixture.site) {
            assertEquals(count, fixture.site.data().menuItems.size());
        }
        assertEquals(menus.getString(R.string.COM_MENUS_NEW_MENUITEM),
                ((BaseFragmentActivity) menus).navigationController.getFragmentByTag("Panel2").getToolbarView().getTitle());
    }
}
