package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

/** Two-factor code and expired sessions (faults 803 and 804) against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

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

    @Test
    public void twoFactorCodeDialogLetsTheFirstLoginGoOn() throws Exception {
        fixture.app.launch();
        fixture.app.follow().findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        LoginActivity login = (LoginActivity) fixture.app.follow();
        login.loginFragment.username.setText("tfa");
        login.loginFragment.password.setText("tfa123");
        login.loginFragment.url.setText(fixture.site.url());
        login.findViewById(R.id.loginButton).performClick();
        fixture.app.idle();

        assertTrue(fixture.app.dialogTexts().toString(),
                fixture.app.dialogTexts().contains(login.getString(org.cyrazo.android.framework.cms.R.string.main_two_factor_authentication)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(org.cyrazo.android.framework.R.id.message)).setText("123456");
        dialog.findViewById(android.R.id.button1).performClick();
        fixture.app.idle();

        assertEquals(ArticlesActivity.class, fixture.app.follow().getClass());
        assertEquals("tfa", JoomlaUtil.getJoomlaUser(context).getJoomlaUser());
        synchronized (fixture.site) {
            assertNotEquals(SiteData.NULL_DATE, fixture.site.data().user("tfa").lastvisitDate);
        }
    }

    @Test
    public void expiredSessionLogsInAgainAndReplaysTheCall() throws Exception {
        ArticlesActivity articles = (ArticlesActivity) fixture.startLoggedIn("editor", "editor123");
        String title = "Members meeting minutes";
        assertTrue(fixture.app.visibleTexts().contains(title));
        synchronized (fixture.site) {
            for (SiteData.Article a : fixture.site.data().articles) {
                if (a.title.equals(title)) {
                    a.title = "Renamed while away";
                }
            }
        }
        fixture.site.expireSessions();

        articles.articleListFragment.onRefresh();
        fixture.app.idle();

        assertTrue(fixture.app.visibleTexts().toString(), fixture.app.visibleTexts().contains("Renamed while away"));
        assertFalse(fixture.app.visibleTexts().contains(title));
    }
}
