/*
 * Walks the settings screen reached from the drawer. It sets each control, picks the download
 * folder in FileBrowserActivity and saves. It then checks the app's and the framework's
 * SharedPreferences files, the article page size, the reopened screen and a Media download written
 * to the chosen folder. Storage read and write permissions are granted on the Robolectric
 * application before sign-in.
 */
package org.elmeto.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.cyrazo.android.framework.cms.activity.browser.FileBrowserActivity;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.view.element.DiscreteSeekbarElement;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.SwitchElement;
import org.cyrazo.android.framework.view.element.TextButtonElement;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.model.JoooidPreferences;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings from the drawer: footer, download folder, JPEG quality, page size, draft cache. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    SiteFixture fixture;

    @After
    public void stop() {
        fixture.stop();
    }

    @Test
    public void settingsAreSavedAndReadBack() throws Exception {
        fixture = new SiteFixture();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        Activity settings = fixture.app.drawerEntry(articles.getString(R.string.main_settings));
        assertEquals(JoooidPreferencesActivity.class, settings.getClass());

        SwitchElement footerSwitch = settings.findViewById(R.id.enablepostfooter);
        EditTextElement footer = settings.findViewById(R.id.postfooter);
        // Turning the footer switch on must enable the footer field, which is checked before text
        // is typed into it.
        footerSwitch.toggle.performClick();
        assertTrue(footer.editText.isEnabled());
        footer.setText("Sent from the harbour");
        ((SelectElement) settings.findViewById(R.id.postNumPage)).setSelected("20");
        ((DiscreteSeekbarElement) settings.findViewById(R.id.mediaResolution)).seekBar.setProgress(80);
        ((SwitchElement) settings.findViewById(R.id.enableLocalCache)).toggle.performClick();

        // The download folder comes from the file browser: its current folder, confirmed
        ((TextButtonElement) settings.findViewById(R.id.mediaDownloadFolder)).changeBtn.performClick();
        // The folder element's change button starts the file browser, and follow returns it.
        Activity browser = fixture.app.follow();
        assertEquals(FileBrowserActivity.class, browser.getClass());
        // Selecting the current folder asks for confirmation. The folder path is read from the
        // browser's fragment before OK, so the later checks compare against exactly that path.
        fixture.app.pressToolbarItem("Panel", R.id.toolbar_select);
        assertTrue(fixture.app.waitForText(browser.getString(R.string.file_manager_select_current_directory)));
        String folder = ((FileBrowserActivity) browser).filesFragment.currentFolder.resourceUrl;
        fixture.app.clickText(browser.getString(android.R.string.ok));
        // OK finishes the browser. returnTo makes the settings screen current again, and it must
        // now show the chosen path.
        assertTrue(browser.isFinishing());
        fixture.app.returnTo(settings);
        assertTrue(fixture.app.visibleTexts().contains(folder));

        // The values are only written to the preferences when save is pressed; the success text
        // confirms it.
        fixture.app.pressToolbarItem("Panel", R.id.toolbar_save);
        assertTrue(fixture.app.waitForText(settings.getString(R.string.preferences_saved)));

        // The files the editor, the lists and the drafts read
        SharedPreferences app = settings.getSharedPreferences(JoooidPreferences.PREFERENCES_FILE, Context.MODE_PRIVATE);
        // The framework's file holds the JPEG quality as an int and the page size as the string
        // "20". The app's own file holds the footer, the folder and the draft cache switch.
        SharedPreferences common = settings.getSharedPreferences(Constants.PREFERENCES_FILE, Context.MODE_PRIVATE);
        assertTrue(app.getBoolean(JoooidPreferences.ENABLE_POST_FOOTER, false));
        assertEquals("Sent from the harbour", app.getString(JoooidPreferences.POST_FOOTER, null));
        assertEquals(folder, app.getString(JoooidPreferences.MEDIA_DOWNLOAD_FOLDER, null));
        assertTrue(app.getBoolean(JoooidPreferences.ENABLE_DRAFT_CACHE, false));
        assertEquals(80, common.getInt(Constants.PREFERENCES_MEDIA_COMPRESSION, 0));
        assertEquals("20", common.getString(Constants.PAGINATION_NUMBER, null));

        // Opening the articles list again has to pick up a page size of 20, and reopening settings
        // has to show the saved values.
        Activity list = fixture.app.drawerEntry(settings.getString(R.string.COM_CONTENT));
        assertEquals(20, ((ArticlesActivity) list).getArticlesPerPage());
        Activity again = fixture.app.drawerEntry(list.getString(R.string.main_settings));
        assertEquals("Sent from the harbour", ((EditTextElement) again.findViewById(R.id.postfooter)).getText());
        assertTrue(((SwitchElement) again.findViewById(R.id.enableLocalCache)).getChecked());
        assertEquals(80, ((DiscreteSeekbarElement) again.findViewById(R.id.mediaResolution)).getProgress());

        // the next download from Media lands in the chosen folder
        Activity media = fixture.app.drawerEntry("Media");
        // logo.png is downloaded from the Media list. Its bytes must equal the site's file under
        // mediaRoot, read from the chosen folder.
        fixture.app.tapRowWith((RecyclerView) media.findViewById(R.id.generic_recycler_list), "logo.png", true);
        assertTrue(fixture.app.waitForText(media.getString(R.string.file_manager_file_downloaded)));
        assertArrayEquals(Files.readAllBytes(fixture.site.mediaRoot().resolve("logo.png")), Files.readAllBytes(Paths.get(folder, "logo.png")));
    }
}
