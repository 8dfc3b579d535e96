/*
 * Opens global configuration from the drawer and checks the form against the site's config map. It
 * covers the values shown on load, saving edits, a refresh that pulls in changes made on the site,
 * and a save after the site's sessions expired. Site data is read and written only while holding
 * the site's monitor. A manager account gets the site's refusal and an empty form.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Global configuration from the drawer: the site's values, save, refresh. */
@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {

    /**
     * Assigned per test, because the second test changes the site's config before logging in.
     */
    SiteFixture fixture;

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void formShowsSavesAndRefreshesTheSiteConfiguration() throws Exception {
        fixture = new SiteFixture();
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Activity config = fixture.app.drawerEntry(articles.getString(R.string.COM_ADMIN_HELP_SITE_GLOBAL_CONFIGURATION));
        assertEquals(GlobalConfigActivity.class, config.getClass());

        EditTextElement sitename = config.findViewById(R.id.sitename);
        SelectElement listLimit = config.findViewById(R.id.listLimit);
        EditTextElement cachetime = config.findViewById(R.id.cachetime);
        assertEquals("Harbour Town", sitename.getText());
        // getSelectedInt returns the selected value as an Integer; the site's list limit starts at
        // 20.
        assertEquals(Integer.valueOf(20), SelectElement.getSelectedInt(listLimit));
        assertEquals("15", cachetime.getText());

        sitename.setText("Harbour City");
        listLimit.setSelected(50);
        // Clears the cache time to empty; the test checks only that the save still reports
        // success.
        cachetime.setText("");
        fixture.app.pressToolbarItem("Panel", R.id.toolbar_save);
        // Waits until the success message is shown before reading the site's data.
        assertTrue(fixture.app.waitForText(config.getString(R.string.COM_CONFIG_SAVE_SUCCESS)));
        synchronized (fixture.site) {
            assertEquals("Harbour City", fixture.site.data().config.get("sitename"));
            // The site may hold the value as any Number type, so intValue compares it as an int.
            assertEquals(50, ((Number) fixture.site.data().config.get("list_limit")).intValue());
            // Changes the name on the site directly, not through the app, so the refresh below has
            // a difference to pick up.
            fixture.site.data().config.put("sitename", "Harbour Village");
        }

        fixture.app.pressToolbarItem("Panel", R.id.toolbar_refresh);
        fixture.app.idle();
        // The same sitename element is refilled in place by the refresh.
        assertEquals("Harbour Village", sitename.getText());

        // A second save after the refresh sends the refreshed and edited values
        sitename.setText("Harbour Port");
        fixture.app.pressToolbarItem("Panel", R.id.toolbar_save);
        assertTrue(fixture.app.waitForText(config.getString(R.string.COM_CONFIG_SAVE_SUCCESS)));
        synchronized (fixture.site) {
            assertEquals("Harbour Port", fixture.site.data().config.get("sitename"));
        }

        // A save after the site's session expired logs in again and goes through
        fixture.site.expireSessions();
        sitename.setText("Harbour Bay");
        fixture.app.pressToolbarItem("Panel", R.id.toolbar_save);
        // idle() rather than waitForText: the new login and the retried save must both finish
        // before the site is checked.
        fixture.app.idle();
        synchronized (fixture.site) {
            assertEquals("Harbour Bay", fixture.site.data().config.get("sitename"));
        }
    }

    @Test
    public void eachSelectShowsAndSavesBackItsOwnValue() throws Exception {
        fixture = new SiteFixture();
        synchronized (fixture.site) {
            // Sets values before login so the form loads them rather than the site's defaults.
            fixture.site.data().config.put("caching", 1);
            fixture.site.data().config.put("robots", "noindex, follow");
            fixture.site.data().config.put("force_ssl", 2);
        }
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Activity config = fixture.app.drawerEntry(articles.getString(R.string.COM_ADMIN_HELP_SITE_GLOBAL_CONFIGURATION));

        assertEquals(Integer.valueOf(1), SelectElement.getSelectedInt(config.findViewById(R.id.caching)));
        // unicodeslugs and sessionHandler are not set here and show the site's own values.
        assertEquals(Integer.valueOf(0), SelectElement.getSelectedInt(config.findViewById(R.id.unicodeslugs)));
        assertEquals("noindex, follow", SelectElement.getSelectedString(config.findViewById(R.id.robots)));
        assertEquals(Integer.valueOf(2), SelectElement.getSelectedInt(config.findViewById(R.id.forceSsl)));
        assertEquals("database", SelectElement.getSelectedString(config.findViewById(R.id.sessionHandler)));

        // Saves without touching any field, so each select must send back what it showed;
        // unicodeslugs, caching and robots are checked on the site.
        fixture.app.pressToolbarItem("Panel", R.id.toolbar_save);
        assertTrue(fixture.app.waitForText(config.getString(R.string.COM_CONFIG_SAVE_SUCCESS)));
        synchronized (fixture.site) {
            assertEquals(0, ((Number) fixture.site.data().config.get("unicodeslugs")).intValue());
            assertEquals(1, ((Number) fixture.site.data().config.get("caching")).intValue());
            assertEquals("noindex, follow", fixture.site.data().config.get("robots"));
        }
    }

    @Test
    public void aManagerIsShownTheSiteRefusalAndNoForm() throws Exception {
        fixture = new SiteFixture();
        Activity articles = fixture.startLoggedIn("manager", "manager123");
        Activity config = fixture.app.drawerEntry(articles.getString(R.string.COM_ADMIN_HELP_SITE_GLOBAL_CONFIGURATION));

        // The dialog texts are joined so the check finds the site's refusal in whichever text
        // holds it.
        assertTrue(String.join(" ", fixture.app.dialogTexts()).contains("not permitted to change the global configuration"));
        // The sitename field stays empty because no configuration was loaded into the form.
        assertEquals("", ((EditTextElement) config.findViewById(R.id.sitename)).getText());
    }
}
