/*
 * Launches the app with no saved account and walks its first screens under Robolectric: splash,
 * then the intro slides, then the login form reached through the intro's skip button. Each
 * follow() call returns the next screen, and the test checks that screen by its class. So the
 * steps have to run in this order.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start with no saved account: Splash → Intro → (Skip) → Login form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void noAccountShowsIntroThenSkipShowsLoginForm() throws Exception {
        AppDriver app = new AppDriver();
        assertEquals(SplashActivity.class, app.launch().getClass());

        Activity intro = app.follow();
        assertEquals(IntroActivity.class, intro.getClass());
        assertTrue(app.visibleTexts().contains(intro.getString(R.string.intro_slide_title_1)));

        // The skip button's id comes from the AppIntro library's resources, not from the app's own
        // R.
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        Activity login = app.follow();
        assertEquals(LoginActivity.class, login.getClass());
        // Each login field must exist and be shown; isShown is true only when the view and all of
        // its ancestors are visible.
        for (int id : new int[] {R.id.username, R.id.password, R.id.siteUrl, R.id.loginButton}) {
            View field = login.findViewById(id);
            assertNotNull(field);
            assertTrue(field.isShown());
        }
    }
}
