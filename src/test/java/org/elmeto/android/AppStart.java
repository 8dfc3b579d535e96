package org.elmeto.android;

import android.app.Activity;

import java.io.File;

import org.elmeto.android.activity.IntroActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (README): launches the launcher activity under Robolectric, follows
 * the screens it opens, and prints each one's activity and visible texts, with a screenshot in
 * target/screenshots. On the intro it presses Skip, as a user would, to reach the login form.
 * With -Dstart.account=user:password it first starts the stand-in Joomla site in-process and
 * saves that account as the current one, as a first login would. Surefire leaves it out of the
 * test run; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String account = System.getProperty("start.account");
        SiteFixture site = account == null ? null : new SiteFixture();
        AppDriver app = site == null ? new AppDriver() : site.app;
        if (site != null) {
            site.saveAccount(account.split(":")[0], account.split(":")[1]);
        }
        Activity activity = app.launch();
        int n = 0;
        while (activity != null) {
            show(app, ++n);
            if (activity instanceof IntroActivity) {
                activity.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
            }
            activity = app.follow();
        }
        if (site != null) {
            site.stop();
        }
    }

    private void show(AppDriver app, int n) throws Exception {
        File png = app.screenshot(new File("target/screenshots/" + n + "-" + app.current.getClass().getSimpleName() + ".png"));
        System.out.println("SCREEN " + n + ": " + app.current.getClass().getName());
        for (String text : app.visibleTexts()) {
            System.out.println("  | " + text);
        }
        System.out.println("  screenshot: " + png.getPath());
    }
}
