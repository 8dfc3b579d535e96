/*
 * Runs sign-in paths where the site asks for a second factor or has dropped its sessions. Each
 * test builds a new SiteFixture and reuses LoginTest's helpers to reach the form. enterCode
 * asserts that the two-factor dialog is showing before it types into it. The second test changes
 * site data and then expires the sessions, so the new title can only appear if the app signs in
 * again and repeats the list request.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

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

    /** Types the code into the two-factor dialog shown last and presses OK. */
    void enterCode(String code) throws Exception {
        // The check that the two-factor dialog is up comes first, with the current dialog texts as
        // the failure message, so a different dialog is not typed into.
        assertTrue(fixture.app.dialogTexts().toString(),
                fixture.app.dialogTexts().contains(context.getString(org.cyrazo.android.framework.cms.R.string.main_two_factor_authentication)));
        // The latest dialog Robolectric tracked. The framework's message view takes the code, and
        // android.R.id.button1 is the positive button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(org.cyrazo.android.framework.R.id.message)).setText(code);
        dialog.findViewById(android.R.id.button1).performClick();
        fixture.app.idle();
    }

    @Test
    public void twoFactorCodeDialogAsksAgainOnAWrongCodeThenLoginGoesOn() throws Exception {
        LoginTest.submit(fixture.app, LoginTest.openLogin(fixture.app), "tfa", "tfa123", fixture.site.url());

        // The test expects this code to be refused: the form stays current and no user is stored
        // yet. The next enterCode call's own check confirms the dialog asks again.
        enterCode("000000");
        assertEquals(LoginActivity.class, fixture.app.current.getClass());
        assertEquals(null, JoomlaUtil.getJoomlaUser(context));
        enterCode("123456");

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
        // The rename happens under the site lock and before the expiry. The new title can then
        // only reach the screen through a request made after a new sign-in.
        synchronized (fixture.site) {
            for (SiteData.Article a : fixture.site.data().articles) {
                if (a.title.equals(title)) {
                    a.title = "Renamed while away";
                }
            }
        }
        fixture.site.expireSessions();

        // A refresh called straight on the list fragment. Its first request meets the expired
        // session, and the app has to sign in again and replay the call for the renamed title to
        // show.
        articles.articleListFragment.onRefresh();
        fixture.app.idle();

        assertTrue(fixture.app.visibleTexts().toString(), fixture.app.visibleTexts().contains("Renamed while away"));
        // The old title must be gone, so the list was replaced, not only added to.
        assertFalse(fixture.app.visibleTexts().contains(title));
    }
}
