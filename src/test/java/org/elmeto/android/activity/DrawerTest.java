/*
 * Opens the articles screen's drawer and presses its entries one after another. Each entry must
 * open the expected activity class and finish the screen it was pressed on, and the final entry
 * logs out. The second test starts a second JoomlaSite and stores an account for it in the app's
 * user database. It then switches the drawer's account spinner to that account and checks that the
 * current user and the articles list come from the other site. Each test builds its own fixture,
 * and @After stops it.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.Spinner;

import org.cyrazo.android.framework.cms.activity.SocialAccountManager;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.android.view.fragment.JoomlaDrawerFragment;
import org.elmeto.standin.JoomlaSite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer of the articles screen: the current account, one entry per screen, the account spinner. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Robolectric's application context, used for string lookups and for the user database.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private SiteFixture fixture;

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void showsTheAccountAndEachEntryOpensItsScreen() throws Exception {
        fixture = new SiteFixture();
        fixture.startLoggedIn("admin", "admin123");
        fixture.app.pressToolbarNavigation("Panel1");
        assertTrue(fixture.app.visibleTexts().contains("admin"));
        assertTrue(fixture.app.visibleTexts().contains(fixture.site.url().replace("http://", "")));
        // The entry of the screen already shown does nothing.
        assertNull(fixture.app.drawerEntry(context.getString(R.string.COM_CONTENT)));
        // A null from drawerEntry means nothing new was started, and the current screen stays
        // open.
        assertFalse(fixture.app.current.isFinishing());

        // Each entry is pressed on the screen the previous entry opened, so order is part of the
        // test: COM_CONTENT returns to articles, and logout comes last and ends on the login
        // screen.
        Object[][] entries = {
                {R.string.COM_CONTENT_SUBMENU_FEATURED, FrontpageActivity.class},
                {R.string.COM_CONTENT_CATEGORIES, CategoriesActivity.class},
                {R.string.COM_TAGS, TagsActivity.class},
                {R.string.main_draft_manager, DraftsActivity.class},
                {R.string.main_media_manager, MediaActivity.class},
                {R.string.COM_USERS, UsersActivity.class},
                {R.string.COM_USERS_HEADING_GROUPS, GroupsActivity.class},
                {R.string.MOD_MENU_COM_USERS_LEVELS, AccessLevelActivity.class},
                {R.string.COM_ADMIN_HELP_SITE_GLOBAL_CONFIGURATION, GlobalConfigActivity.class},
                {R.string.main_view_site, ArticlePreviewActivity.class},
                {R.string.main_backend, BackendNavigationActivity.class},
                {R.string.main_joomla_accounts, SitesActivity.class},
                {R.string.main_social_accounts, SocialAccountManager.class},
                {R.string.main_settings, JoooidPreferencesActivity.class},
                {R.string.main_about_us, AboutUsActivity.class},
                {R.string.COM_CONTENT, ArticlesActivity.class},
                {R.string.main_logout, LoginActivity.class},
        };
        for (Object[] entry : entries) {
            Activity previous = fixture.app.current;
            // String ids are stored boxed in the Object array and cast back before the lookup.
            Activity next = fixture.app.drawerEntry(context.getString((Integer) entry[0]));
            assertEquals(entry[1], next.getClass());
            // Opening a screen from the drawer finishes the screen it was opened from.
            assertTrue(previous.isFinishing());
        }
        // The log-out entry clears the current account.
        assertNull(JoomlaUtil.getJoomlaUser(context));
    }

    @Test
    public void accountSpinnerSwitchesSite() throws Exception {
        fixture = new SiteFixture();
        // A second site, stopped in the finally block so it does not outlive the test even when an
        // assertion fails.
        JoomlaSite other = JoomlaSite.start(0);
        try {
            synchronized (other) {
                // Retitles article 7 on the other site so its list can be told apart from the
                // first site's.
                other.data().article(7).title = "On the other site";
            }
            // Stores the other site's editor account before login, which gives the spinner its
            // second entry.
            JoomlaUserDbHelper.saveUser(context, new JoomlaUser(other.url(), SiteFixture.COMPONENT_PATH, "editor", "editor123", "", "", "", "", "", 0));
            fixture.startLoggedIn("admin", "admin123");
            fixture.app.pressToolbarNavigation("Panel1");
            JoomlaDrawerFragment drawer = (JoomlaDrawerFragment) ((ArticlesActivity) fixture.app.current)
                    .getSupportFragmentManager().findFragmentById(R.id.fragment_drawer_menu);
            Spinner accounts = (Spinner) drawer.header.findViewById(R.id.spinner);
            assertEquals(2, accounts.getCount());

            // 1 minus the current position flips between 0 and 1, picking whichever account is not
            // current, whatever order the spinner lists them in.
            accounts.setSelection(1 - accounts.getSelectedItemPosition());
            fixture.app.idle();
            // idle() lets the selection handler run; follow() picks up the articles screen it
            // starts.
            ArticlesActivity articles = (ArticlesActivity) fixture.app.follow();

            assertEquals(other.url(), JoomlaUtil.getJoomlaUser(context).getJoomlaUrl());
            assertEquals("editor", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
            BaseListFragment list = (BaseListFragment) articles.getSupportFragmentManager().findFragmentByTag("Panel1");
            // The title set on the other site shows in the list, so the articles were fetched from
            // there.
            assertTrue(fixture.app.rowTexts(list.recyclerView, R.id.title).contains("On the other site"));
        } finally {
            other.stop();
        }
    }
}
