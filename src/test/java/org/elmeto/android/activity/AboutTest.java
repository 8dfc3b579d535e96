package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About from the drawer and from the login screen's Help list. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Clicks the view with this id and returns the intent the activity started, as Robolectric
     * recorded it. getNextStartedActivity consumes the intent it returns, so each press reads only
     * its own intent, and it gives null if the click started nothing.
     */
    private Intent press(Activity about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutFromTheDrawerOpensItsLinks() throws Exception {
        // Each test gets its own site on a free port, and the finally block stops it even when an
        // assertion fails.
        SiteFixture fixture = new SiteFixture();
        try {
            Activity articles = fixture.startLoggedIn("admin", "admin123");
            Activity about = fixture.app.drawerEntry(articles.getString(R.string.main_about_us));
            assertEquals(AboutUsActivity.class, about.getClass());
            assertTrue(fixture.app.visibleTexts().containsAll(Arrays.asList(about.getString(R.string.lbl_about_website),
                    about.getString(R.string.lbl_about_contact), about.getString(R.string.lbl_about_rate))));

            assertEquals("https://www.exampleapp.example", press(about, R.id.web).getDataString());
            // The contact button starts a wrapper intent, and the mail intent being checked sits
            // inside it under EXTRA_INTENT.
            Intent mail = press(about, R.id.contact_us).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals("info@exampleapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals("market://details?id=org.elmeto.android", press(about, R.id.rate).getDataString());
            assertEquals("https://twitter.com/exampleapp", press(about, R.id.twitter).getDataString());
            assertEquals("https://www.facebook.com/exampleapp#", press(about, R.id.facebook).getDataString());
            assertEquals(Intent.ACTION_VIEW, press(about, R.id.gplus).getAction());
        } finally {
            fixture.stop();
        }
    }

    @Test
    public void loginHelpListsTourVideoGuidesAndAbout() throws Exception {
        // No account is saved here, so the first follow after launch reaches the intro rather than
        // a logged-in screen.
        AppDriver app = new AppDriver();
        app.launch();
        app.follow();
        app.current.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        Activity login = app.follow();
        assertEquals(LoginActivity.class, login.getClass());

        login.findViewById(R.id.help).performClick();
        app.idle();
        assertTrue(app.dialogTexts().containsAll(Arrays.asList(login.getString(R.string.help_tour),
                login.getString(R.string.help_video_tutorials), login.getString(R.string.help_quick_start),
                login.getString(R.string.help_troubleshooting), login.getString(R.string.main_about_us))));

        // The test expects index 1 of the Help list to be the video entry, which starts a view
        // intent for an outside video page.
        app.tapDialogItem(1);
        assertTrue(shadowOf(login).getNextStartedActivity().getDataString().startsWith("https://www.youtube.com/"));

        login.findViewById(R.id.help).performClick();
        app.idle();
        app.tapDialogItem(4);
        Activity about = app.follow();
        assertEquals(AboutUsActivity.class, about.getClass());
        // About opened from the login Help list carries no fromDrawer extra.
        assertFalse(about.getIntent().hasExtra("fromDrawer"));

        // The tour from the login screen goes back to it when skipped
        app.current = login;
        // The current activity is set back to login because the previous follow moved it to About,
        // and the next follow must start from login.
        login.findViewById(R.id.help).performClick();
        app.idle();
        app.tapDialogItem(0);
        Activity intro = app.follow();
        assertEquals(IntroActivity.class, intro.getClass());
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        // Skipping a tour opened from login finishes the intro without starting anything, so the
        // login screen beneath it shows again.
        assertTrue(intro.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }
}
