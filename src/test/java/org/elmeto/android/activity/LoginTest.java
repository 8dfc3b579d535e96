package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.util.JoomlaUtil;
import org.elmeto.standin.SiteData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in jobs from the app's start against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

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

    /** Splash → Intro → Skip → the login form. */
    LoginActivity openLogin() throws Exception {
        fixture.app.launch();
        Activity intro = fixture.app.follow();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        return (LoginActivity) fixture.app.follow();
    }

    void submit(LoginActivity login, String user, String password, String url) throws Exception {
        login.loginFragment.username.setText(user);
        login.loginFragment.password.setText(password);
        login.loginFragment.url.setText(url);
        login.findViewById(R.id.loginButton).performClick();
        fixture.app.idle();
    }

    String lastVisit(String user) {
        synchronized (fixture.site) {
            return fixture.site.data().user(user).lastvisitDate;
        }
    }

    @Test
    public void firstLoginFromFormSavesAccountAndOpensArticles() throws Exception {
        LoginActivity login = openLogin();
        submit(login, "editor", "editor123", fixture.site.url() + "/administrator");

        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        JoomlaUser current = JoomlaUtil.getJoomlaUser(context);
        assertEquals("editor", current.getJoomlaUser());
        assertEquals(fixture.site.url(), current.getJoomlaUrl());
        assertEquals(SiteFixture.COMPONENT_PATH, current.getJoomlaUri());
        List<JoomlaUser> saved = JoomlaUserDbHelper.getUsers(context);
        assertEquals(1, saved.size());
        assertEquals("editor", saved.get(0).getJoomlaUser());
        assertNotEquals(SiteData.NULL_DATE, lastVisit("editor"));
    }

    @Test
    public void firstLoginErrorsShowTheirDialogsAndHttpAuthRetrySucceeds() throws Exception {
        LoginActivity login = openLogin();
        String url = fixture.site.url();

        fixture.site.setComponentInstalled(false);
        submit(login, "editor", "editor123", url);
        assertTrue(fixture.app.dialogTexts().toString(), fixture.app.dialogTexts().contains(login.getString(R.string.login_install_plugin_backend_navigation)));
        fixture.site.setComponentInstalled(true);

        submit(login, "editor", "wrong", url);
        assertTrue(fixture.app.dialogTexts().toString(), fixture.app.dialogTexts().toString().contains("do not match"));
        assertEquals(LoginActivity.class, fixture.app.current.getClass());
        assertEquals(SiteData.NULL_DATE, lastVisit("editor"));

        fixture.site.setBasicAuth("web", "webpass");
        assertTrue(!login.loginFragment.httpUsername.isShown());
        submit(login, "editor", "editor123", url);
        assertTrue(fixture.app.dialogTexts().contains(login.getString(R.string.login_http_auth_required)));
        assertTrue(login.loginFragment.httpUsername.isShown());

        login.loginFragment.httpUsername.setText("web");
        login.loginFragment.httpPassword.setText("webpass");
        submit(login, "editor", "editor123", url);
        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals("web", JoomlaUserDbHelper.getUsers(context).get(0).getHttpUser());
        assertNotEquals(SiteData.NULL_DATE, lastVisit("editor"));
    }

    /** Taps the row at this position of a list, as a finger would. */
    void tapRow(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        fixture.app.idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        fixture.app.idle();
    }

    @Test
    public void loginWithSavedSiteFromTheList() throws Exception {
        fixture.saveAccount("author", "author123");
        fixture.saveAccount("editor", "editor123");
        JoomlaUtil.setJoomlaUser(context, null);
        LoginActivity login = openLogin();

        login.findViewById(R.id.accountsButton).performClick();
        fixture.app.idle();
        tapRow(login.userListFragment.recyclerView, 1);

        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals("editor", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
        assertNotEquals(SiteData.NULL_DATE, lastVisit("editor"));
        assertEquals(SiteData.NULL_DATE, lastVisit("author"));
        assertEquals(2, JoomlaUserDbHelper.getUsers(context).size());
    }

    @Test
    public void autoLoginAtStartOpensArticlesOrLoginWhenRefused() throws Exception {
        assertEquals(ArticlesActivity.class, fixture.startLoggedIn("author", "author123").getClass());
        assertNotEquals(SiteData.NULL_DATE, lastVisit("author"));

        synchronized (fixture.site) {
            fixture.site.data().user("author").password = "changed";
        }
        fixture.app.launch();
        assertEquals(LoginActivity.class, fixture.app.follow().getClass());
    }
}
