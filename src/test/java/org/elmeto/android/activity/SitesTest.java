/*
 * Tests how saved sites are handled: the list and delete flow of SitesActivity, the drawer's
 * logout entry, and the drawer header spinner that switches between saved accounts, one of them on
 * a second JoomlaSite. Results are read back through JoomlaUserDbHelper via savedUsers and through
 * the current user kept by JoomlaUtil. A new fixture is built before each test and stopped after
 * it, and the extra site is stopped in a finally block.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.android.view.fragment.JoomlaDrawerFragment;
import org.elmeto.standin.JoomlaSite;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saved sites (SitesActivity) and the drawer's account jobs against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class SitesTest {

    SiteFixture fixture;
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        fixture = new SiteFixture();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /**
     * User names of the saved accounts, in the order getUsers returns them, so tests can compare
     * with List.of.
     */
    List<String> savedUsers() throws Exception {
        List<String> names = new ArrayList<>();
        for (JoomlaUser u : JoomlaUserDbHelper.getUsers(context)) {
            names.add(u.getJoomlaUser());
        }
        return names;
    }

    @Test
    public void sitesScreenListsShowsDeletesAndAdds() throws Exception {
        // author is saved before startLoggedIn adds editor. The list is expected to show author in
        // row 0 and editor in row 1.
        fixture.saveAccount("author", "author123");
        fixture.startLoggedIn("editor", "editor123");
        SitesActivity sites = (SitesActivity) fixture.app.drawerEntry(context.getString(R.string.main_joomla_accounts));
        List<String> shown = fixture.app.visibleTexts();
        assertTrue(shown.toString(), shown.contains("author") && shown.contains("editor"));
        View row = fixture.app.row(sites.userListFragment.recyclerView, 0);
        // Both accounts are on the same site, so row 0 shows the same clean URL as the current
        // user.
        assertEquals(JoomlaUtil.getJoomlaUser(context).getCleanUrl(), ((TextView) row.findViewById(R.id.joomlaUrl)).getText().toString());
        assertEquals("author", ((TextView) row.findViewById(R.id.joomlaUser)).getText().toString());

        // Row 1 is editor, the account in use. Deleting it is refused with a toast, and both
        // accounts stay saved.
        fixture.app.tapRow(sites.userListFragment.recyclerView, 1);
        assertEquals("editor", sites.selectedUser.getJoomlaUser());
        assertTrue(fixture.app.visibleTexts().toString(), fixture.app.visibleTexts().contains(context.getString(R.string.JNO)));
        fixture.app.pressToolbarItem(LayoutDoublePanel.RIGHT, R.id.toolbar_delete);
        fixture.app.idle();
        assertEquals(context.getString(R.string.account_remove_current), ShadowToast.getTextOfLatestToast());
        assertEquals(2, savedUsers().size());

        // Deleting author, who is not current, asks for confirmation; button1 is the positive
        // answer. Only editor is left, and its row disappears.
        fixture.app.tapRow(sites.userListFragment.recyclerView, 0);
        fixture.app.pressToolbarItem(LayoutDoublePanel.RIGHT, R.id.toolbar_delete);
        fixture.app.idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        fixture.app.idle();
        assertEquals(List.of("editor"), savedUsers());
        assertTrue(!fixture.app.visibleTexts().contains("author"));

        // The FAB opens the login form to add a site, while editor stays the current user.
        sites.userListFragment.fab.performClick();
        assertEquals(LoginActivity.class, fixture.app.follow().getClass());
        assertEquals("editor", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
    }

    @Test
    public void drawerLoginEntryLogsOutAndSigningInAgainKeepsOneSavedSite() throws Exception {
        fixture.startLoggedIn("editor", "editor123");
        // Logging out clears the current user but keeps the account saved. Signing in again with
        // the same user and site must not add a second entry.
        Activity login = fixture.app.drawerEntry(context.getString(R.string.main_logout));
        assertEquals(LoginActivity.class, login.getClass());
        assertNull(JoomlaUtil.getJoomlaUser(context));
        assertTrue(login.findViewById(R.id.loginButton).isShown());
        assertEquals(List.of("editor"), savedUsers());

        LoginTest.submit(fixture.app, LoginTest.openLogin(fixture.app), "editor", "editor123", fixture.site.url());
        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals(List.of("editor"), savedUsers());
    }

    @Test
    public void drawerSpinnerSwitchAfterAFormLoginKeepsTheFoundPath() throws Exception {
        // author is saved and the current user cleared, so the form sign-in below makes editor
        // current with two accounts saved.
        fixture.saveAccount("author", "author123");
        JoomlaUtil.setJoomlaUser(context, null);
        LoginTest.submit(fixture.app, LoginTest.openLogin(fixture.app), "editor", "editor123", fixture.site.url());
        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());

        JoomlaDrawerFragment drawer = (JoomlaDrawerFragment) ((BaseFragmentActivity) fixture.app.current).navigationController.getDrawer();
        ((DrawerLayout) fixture.app.current.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Spinner spinner = drawer.header.findViewById(R.id.spinner);
        // 1 minus the current position picks the other of the two entries: 0 gives 1 and 1 gives
        // 0.
        spinner.setSelection(1 - spinner.getSelectedItemPosition());
        fixture.app.idle();
        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals("author", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
        // The switched-to account must carry SiteFixture.COMPONENT_PATH, and coldStart checks that
        // a start with new clients still reaches the articles.
        assertEquals(SiteFixture.COMPONENT_PATH, JoomlaUtil.getJoomlaUser(context).getJoomlaUri());

        assertEquals(ArticlesActivity.class, LoginTest.coldStart(fixture.app).getClass());
    }

    @Test
    public void drawerSpinnerSwitchesToAnotherSite() throws Exception {
        JoomlaSite other = JoomlaSite.start(0);
        try {
            synchronized (other) {
                for (SiteData.Article a : other.data().articles) {
                    // Only the other site gets this title, so seeing it on screen proves which
                    // site's list is loaded.
                    a.title = a.title.equals("Members meeting minutes") ? "Only on the other site" : a.title;
                }
            }
            // The account is stored directly, not through a sign-in. The admin's lastvisitDate
            // only changes once the spinner switch signs in.
            JoomlaUserDbHelper.saveUser(context, new JoomlaUser(other.url(), SiteFixture.COMPONENT_PATH, "admin", "admin123", "", "", "", "", "", 0));
            fixture.startLoggedIn("editor", "editor123");
            assertFalse(fixture.app.visibleTexts().contains("Only on the other site"));

            JoomlaDrawerFragment drawer = (JoomlaDrawerFragment) ((BaseFragmentActivity) fixture.app.current).navigationController.getDrawer();
            ((DrawerLayout) fixture.app.current.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            Spinner spinner = drawer.header.findViewById(R.id.spinner);
            // The spinner holds exactly two entries: editor on the fixture's site and admin on the
            // other one.
            assertEquals(2, spinner.getCount());
            spinner.setSelection(1 - spinner.getSelectedItemPosition());
            fixture.app.idle();

            assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
            assertEquals(other.url(), JoomlaUtil.getJoomlaUser(context).getJoomlaUrl());
            assertEquals("admin", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
            assertTrue(fixture.app.visibleTexts().toString(), fixture.app.visibleTexts().contains("Only on the other site"));
            synchronized (other) {
                // A recorded visit on the other site shows the switch really signed in there.
                assertNotEquals(SiteData.NULL_DATE, other.data().user("admin").lastvisitDate);
            }
        } finally {
            // The second site is stopped even when an assertion failed.
            other.stop();
        }
    }
}
