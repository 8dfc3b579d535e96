package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutDoublePanel;
import org.elmeto.android.AppDriver;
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

    /** Taps the row at this position of a list, as a finger would. */
    static void tapRow(AppDriver app, RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        app.idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        app.idle();
    }

    /** Opens the drawer, taps the entry with this title and follows the screen it opens. */
    Activity drawerEntry(String title) throws Exception {
        DrawerLayout drawer = fixture.app.current.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        fixture.app.idle();
        RecyclerView menu = fixture.app.current.findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            fixture.app.idle();
            if (texts(menu.getLayoutManager().findViewByPosition(i)).contains(title)) {
                tapRow(fixture.app, menu, i);
                drawer.closeDrawer(GravityCompat.START, false);
                fixture.app.idle();
                return fixture.app.follow();
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    void toolbar(String panel, int itemId) throws Exception {
        ((BaseFragmentActivity) fixture.app.current).navigationController.getFragmentByTag(panel)
                .getToolbarView().getMenu().performIdentifierAction(itemId, 0);
        fixture.app.idle();
    }

    List<String> savedUsers() throws Exception {
        List<String> names = new ArrayList<>();
        for (JoomlaUser u : JoomlaUserDbHelper.getUsers(context)) {
            names.add(u.getJoomlaUser());
        }
        return names;
    }

    @Test
    public void sitesScreenListsShowsDeletesAndAdds() throws Exception {
        fixture.saveAccount("author", "author123");
        fixture.startLoggedIn("editor", "editor123");
        SitesActivity sites = (SitesActivity) drawerEntry(context.getString(R.string.main_joomla_accounts));
        List<String> shown = fixture.app.visibleTexts();
        assertTrue(shown.toString(), shown.contains("author") && shown.contains("editor"));

        tapRow(fixture.app, sites.userListFragment.recyclerView, 1);
        assertEquals("editor", sites.selectedUser.getJoomlaUser());
        assertTrue(fixture.app.visibleTexts().toString(), fixture.app.visibleTexts().contains(context.getString(R.string.JNO)));
        toolbar(LayoutDoublePanel.RIGHT, R.id.toolbar_delete);
        assertEquals(context.getString(R.string.account_remove_current), ShadowToast.getTextOfLatestToast());
        assertEquals(2, savedUsers().size());

        tapRow(fixture.app, sites.userListFragment.recyclerView, 0);
        toolbar(LayoutDoublePanel.RIGHT, R.id.toolbar_delete);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        fixture.app.idle();
        assertEquals(List.of("editor"), savedUsers());
        assertTrue(!fixture.app.visibleTexts().contains("author"));

        sites.userListFragment.fab.performClick();
        assertEquals(LoginActivity.class, fixture.app.follow().getClass());
        assertEquals("editor", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
    }

    @Test
    public void drawerLoginEntryLogsOutAndSigningInAgainKeepsOneSavedSite() throws Exception {
        fixture.startLoggedIn("editor", "editor123");
        Activity login = drawerEntry(context.getString(R.string.main_logout));
        assertEquals(LoginActivity.class, login.getClass());
        assertNull(JoomlaUtil.getJoomlaUser(context));
        assertTrue(login.findViewById(R.id.loginButton).isShown());
        assertEquals(List.of("editor"), savedUsers());

        LoginTest.submit(fixture.app, LoginTest.openLogin(fixture.app), "editor", "editor123", fixture.site.url());
        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals(List.of("editor"), savedUsers());
    }

    @Test
    public void drawerSpinnerSwitchesToAnotherSite() throws Exception {
        JoomlaSite other = JoomlaSite.start(0);
        try {
            synchronized (other) {
                for (SiteData.Article a : other.data().articles) {
                    a.title = a.title.equals("Members meeting minutes") ? "Only on the other site" : a.title;
                }
            }
            JoomlaUserDbHelper.saveUser(context, new JoomlaUser(other.url(), SiteFixture.COMPONENT_PATH, "admin", "admin123", "", "", "", "", "", 0));
            fixture.startLoggedIn("editor", "editor123");
            assertFalse(fixture.app.visibleTexts().contains("Only on the other site"));

            JoomlaDrawerFragment drawer = (JoomlaDrawerFragment) ((BaseFragmentActivity) fixture.app.current).navigationController.getDrawer();
            ((DrawerLayout) fixture.app.current.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            Spinner spinner = drawer.header.findViewById(R.id.spinner);
            assertEquals(2, spinner.getCount());
            spinner.setSelection(1 - spinner.getSelectedItemPosition());
            fixture.app.idle();

            assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
            assertEquals(other.url(), JoomlaUtil.getJoomlaUser(context).getJoomlaUrl());
            assertEquals("admin", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
            assertTrue(fixture.app.visibleTexts().toString(), fixture.app.visibleTexts().contains("Only on the other site"));
            synchronized (other) {
                assertNotEquals(SiteData.NULL_DATE, other.data().user("admin").lastvisitDate);
            }
        } finally {
            other.stop();
        }
    }
}
