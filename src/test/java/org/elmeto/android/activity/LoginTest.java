/*
 * Drives the app's sign-in paths under Robolectric against the Joomla site held by SiteFixture,
 * and checks both the app side and the site side. On the app side it checks the activity reached,
 * the current user kept by JoomlaUtil and the accounts stored by JoomlaUserDbHelper; on the site
 * side it checks the user's lastvisitDate. A new fixture is built before each test and stopped
 * after it. The static helpers openLogin, submit and coldStart are also called from SessionTest
 * and SitesTest. openLogin has to come before submit, because submit types into the LoginActivity
 * that openLogin returns.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.elmeto.android.AppDriver;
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
    /**
     * The application context from Robolectric, the same one JoomlaUtil and JoomlaUserDbHelper are
     * queried with, so the assertions read what the app itself stored.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        fixture = new SiteFixture();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test failed, so the fixture is stopped in every
        // case.
        fixture.stop();
    }

    /** Splash → Intro → Skip → the login form. */
    static LoginActivity openLogin(AppDriver app) throws Exception {
        // The first follow returns the intro activity that the splash screen started. The skip
        // button is the AppIntro library's view, hence its R class. The cast throws
        // ClassCastException if anything other than the login form opens next.
        app.launch();
        Activity intro = app.follow();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        return (LoginActivity) app.follow();
    }

    /** Fills in the login form and presses the login button. */
    static void submit(AppDriver app, LoginActivity login, String user, String password, String url) throws Exception {
        // The text is written straight into the fragment's fields, then the button is clicked.
        // app.idle lets the request and what it triggers run, so the caller can assert on the
        // dialog or activity that follows.
        login.loginFragment.username.setText(user);
        login.loginFragment.password.setText(password);
        login.loginFragment.url.setText(url);
        login.findViewById(R.id.loginButton).performClick();
        app.idle();
    }

    /** Starts the app as a new process would, with none of the clients kept per site. */
    static Activity coldStart(AppDriver app) throws Exception {
        // JoomlaClient keeps its clients in a static map, so the field is read with get(null).
        // Clearing it before launch means the next start must build new clients from what was
        // saved, instead of reusing ones left by an earlier sign-in in the same test.
        Field clients = JoomlaClient.class.getDeclaredField("instances");
        clients.setAccessible(true);
        ((Map<?, ?>) clients.get(null)).clear();
        app.launch();
        return app.follow();
    }

    /**
     * Reads the user's lastvisitDate under a lock on the site. Tests compare it with
     * SiteData.NULL_DATE: it stays equal after a refused sign-in and differs after a successful
     * one.
     */
    String lastVisit(String user) {
        synchronized (fixture.site) {
            return fixture.site.data().user(user).lastvisitDate;
        }
    }

    @Test
    public void firstLoginFromFormSavesAccountAndOpensArticles() throws Exception {
        LoginActivity login = openLogin(fixture.app);
        // The URL is given with "/administrator" appended. The checks below expect the app to save
        // the bare site URL and to store SiteFixture.COMPONENT_PATH as the URI.
        submit(fixture.app, login, "editor", "editor123", fixture.site.url() + "/administrator");

        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        JoomlaUser current = JoomlaUtil.getJoomlaUser(context);
        assertEquals("editor", current.getJoomlaUser());
        assertEquals(fixture.site.url(), current.getJoomlaUrl());
        assertEquals(SiteFixture.COMPONENT_PATH, current.getJoomlaUri());
        List<JoomlaUser> saved = JoomlaUserDbHelper.getUsers(context);
        // Exactly one account is saved after the first sign-in, so no duplicate is stored.
        assertEquals(1, saved.size());
        assertEquals("editor", saved.get(0).getJoomlaUser());
        assertNotEquals(SiteData.NULL_DATE, lastVisit("editor"));
    }

    @Test
    public void firstLoginErrorsShowTheirDialogsAndHttpAuthRetrySucceeds() throws Exception {
        LoginActivity login = openLogin(fixture.app);
        String url = fixture.site.url();

        // With the component switched off, the expected dialog is the one pointing to the backend
        // install. It is switched back on right away so that each later step fails only for its
        // own cause.
        fixture.site.setComponentInstalled(false);
        submit(fixture.app, login, "editor", "editor123", url);
        assertTrue(fixture.app.dialogTexts().toString(), fixture.app.dialogTexts().contains(login.getString(R.string.login_install_plugin_backend_navigation)));
        fixture.site.setComponentInstalled(true);

        // A wrong password keeps LoginActivity current and leaves lastvisitDate at NULL_DATE. This
        // shows the site never counted a visit.
        submit(fixture.app, login, "editor", "wrong", url);
        assertTrue(fixture.app.dialogTexts().toString(), fixture.app.dialogTexts().toString().contains("do not match"));
        assertEquals(LoginActivity.class, fixture.app.current.getClass());
        assertEquals(SiteData.NULL_DATE, lastVisit("editor"));

        // The HTTP user field is hidden until the site demands basic auth. After the refused try
        // it must be shown, which the next two checks confirm.
        fixture.site.setBasicAuth("web", "webpass");
        assertTrue(!login.loginFragment.httpUsername.isShown());
        submit(fixture.app, login, "editor", "editor123", url);
        assertTrue(fixture.app.dialogTexts().contains(login.getString(R.string.login_http_auth_required)));
        assertTrue(login.loginFragment.httpUsername.isShown());

        // The retry sends both the Joomla and the HTTP credentials. The saved account keeps the
        // HTTP user name.
        login.loginFragment.httpUsername.setText("web");
        login.loginFragment.httpPassword.setText("webpass");
        submit(fixture.app, login, "editor", "editor123", url);
        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals("web", JoomlaUserDbHelper.getUsers(context).get(0).getHttpUser());
        assertNotEquals(SiteData.NULL_DATE, lastVisit("editor"));
    }

    @Test
    public void loginWithSavedSiteFromTheList() throws Exception {
        // Two accounts are saved, author first and then editor. The current user is set to null so
        // the app starts at the form rather than with a signed-in user.
        fixture.saveAccount("author", "author123");
        fixture.saveAccount("editor", "editor123");
        JoomlaUtil.setJoomlaUser(context, null);
        LoginActivity login = openLogin(fixture.app);

        login.findViewById(R.id.accountsButton).performClick();
        fixture.app.idle();
        // Row 1 is expected to be editor, given the order the accounts were saved in. The author's
        // lastvisitDate staying at NULL_DATE shows only the tapped account signed in, and the
        // count of 2 shows the list sign-in added no account.
        fixture.app.tapRow(login.userListFragment.recyclerView, 1);

        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals("editor", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
        assertNotEquals(SiteData.NULL_DATE, lastVisit("editor"));
        assertEquals(SiteData.NULL_DATE, lastVisit("author"));
        assertEquals(2, JoomlaUserDbHelper.getUsers(context).size());
    }

    @Test
    public void signingInAgainFromTheListKeepsTheFoundPathForTheNextStart() throws Exception {
        // A form sign-in with the bare site URL, after which the app has to find the component
        // path on its own.
        submit(fixture.app, openLogin(fixture.app), "editor", "editor123", fixture.site.url());
        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals(SiteFixture.COMPONENT_PATH, JoomlaUtil.getJoomlaUser(context).getJoomlaUri());

        // The drawer's logout entry returns LoginActivity. Row 0 is the only saved account, the
        // editor just signed in.
        LoginActivity login = (LoginActivity) fixture.app.drawerEntry(context.getString(R.string.main_logout));
        login.findViewById(R.id.accountsButton).performClick();
        fixture.app.idle();
        fixture.app.tapRow(login.userListFragment.recyclerView, 0);
        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals(SiteFixture.COMPONENT_PATH, JoomlaUtil.getJoomlaUser(context).getJoomlaUri());

        // After the list sign-in, a start without cached clients must still reach the articles.
        // This depends on the saved URI being the found component path.
        assertEquals(ArticlesActivity.class, coldStart(fixture.app).getClass());
    }

    @Test
    public void autoLoginAtStartOpensArticlesOrLoginWhenRefused() throws Exception {
        // startLoggedIn is expected to end on the articles list, and the site records the visit.
        assertEquals(ArticlesActivity.class, fixture.startLoggedIn("author", "author123").getClass());
        assertNotEquals(SiteData.NULL_DATE, lastVisit("author"));

        synchronized (fixture.site) {
            // Changing the stored password on the site makes the automatic sign-in at the next
            // launch fail, so the app has to fall back to the login form.
            fixture.site.data().user("author").password = "changed";
        }
        fixture.app.launch();
        assertEquals(LoginActivity.class, fixture.app.follow().getClass());
    }
}
