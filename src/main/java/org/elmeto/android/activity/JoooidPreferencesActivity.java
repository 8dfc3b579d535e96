/*
 * Lets the user edit the app's settings, which are kept in two SharedPreferences files: one for
 * this app and one common file named in the framework's Constants. On a fresh start, onCreate
 * loads the stored values into a JoooidPreferences model, using the model's own values as defaults
 * for missing keys. It then hands that model to the single-panel fragment that renders it. Nothing
 * is written to disk until the toolbar save action copies the model back into both files. The
 * download-folder button goes through FileBrowserActivity, and onActivityResult writes the chosen
 * path into both the on-screen element and the model.
 */
package org.elmeto.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.model.JoooidPreferences;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.activity.browser.FileBrowserActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.SwitchElement;
import org.cyrazo.android.framework.view.element.TextButtonElement;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class JoooidPreferencesActivity extends ContentManagementActivity implements SwitchElement.OnElementCheckedChangeListener {

    /**
     * Account passed on to the folder browser. It is retained so it survives activity recreation.
     */
    @Retain
    private JoomlaUser user;
    /**
     * The one model shared by the fragment, the save action and the folder result. All three must
     * use the same instance, or edits would be lost on save.
     */
    @Retain
    private JoooidPreferences preferences;

    /**
     * App-specific settings file, holding the footer, download folder and draft cache values.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Common settings file, holding media compression and page size under the framework's constant
     * keys.
     */
    private SharedPreferences commonSharedPreferences;

    private BaseEntityFragment fragment;

    /**
     * Request code that onActivityResult compares against, so only the folder browser's result is
     * applied.
     */
    private int INTENT_DOWNLOAD_FOLDER = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = context.getSharedPreferences(JoooidPreferences.PREFERENCES_FILE, Activity.MODE_PRIVATE);
        commonSharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_FILE, Activity.MODE_PRIVATE);

        fragment = (BaseEntityFragment) navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);

        // Disk is read only on a fresh start. On recreation the retained model keeps the user's
        // unsaved edits instead of being overwritten by stored values.
        if (savedInstanceState == null) {

            if (getIntent().hasExtra("joomlaUser")) {
                user = getIntent().getExtras().getParcelable("joomlaUser");
            }

            // Each stored read below falls back to the value the new model already holds. So a
            // missing key keeps the model's default, and a present key replaces it.
            preferences = new JoooidPreferences(this);

            preferences.setPostFooter(sharedPreferences.getString(JoooidPreferences.POST_FOOTER, preferences.getPostFooter()));
            preferences.setEnablePostFooter(sharedPreferences.getBoolean(JoooidPreferences.ENABLE_POST_FOOTER, preferences.getEnablePostFooter()));
            preferences.setMediaDownloadFolder(sharedPreferences.getString(JoooidPreferences.MEDIA_DOWNLOAD_FOLDER, preferences.getMediaDownloadFolder()));
            preferences.setEnableLocalCache(sharedPreferences.getBoolean(JoooidPreferences.ENABLE_DRAFT_CACHE, preferences.getEnableLocalCache()));

            // These two settings come from the common file rather than the app file, and the save
            // action writes them back to the same file.
            preferences.setMediaResolution(commonSharedPreferences.getInt(Constants.PREFERENCES_MEDIA_COMPRESSION, preferences.getMediaResolution()));
            preferences.setPostNumPage(commonSharedPreferences.getString(Constants.PAGINATION_NUMBER, preferences.getPostNumPage()));
        }

        ((TextButtonElement) findViewById(R.id.mediaDownloadFolder)).changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMediaDownloadFolderButtonClicked();
            }
        });

        ((SwitchElement) findViewById(R.id.enablepostfooter)).setOnElementCheckedChangeListener(this);

        // Page-size choices. Label and value are the same string, because the page size is stored
        // and read as a String rather than an int.
        ArrayList<SelectOption> selectOptions = new ArrayList<>();
        selectOptions.add(new SelectOption("10", "10"));
        selectOptions.add(new SelectOption("20", "20"));
        selectOptions.add(new SelectOption("50", "50"));
        selectOptions.add(new SelectOption("100", "100"));

        HashMap<Integer, Object> selectMapping = new HashMap<>();
        selectMapping.put(57, selectOptions);

        // Binds the model to the fragment together with the select options, so the page-size field
        // shows exactly these four choices.
        fragment.initialize(preferences, 60, selectMapping);
    }

    @Override
    public void initializeFragments(Bundle savedInstanceState) {

        setContentView(R.layout.activity_preferences);

        setLayout(new LayoutSinglePanel(this));
        initLayout();

        setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.main_settings));
    }

    @Override
    public void onToolbarClicked(Integer id, String tag) {
        // Only the save button acts; any other toolbar id is ignored.
        if (id.equals(R.id.toolbar_save)) {
            SharedPreferences.Editor commonEditor = commonSharedPreferences.edit();
            SharedPreferences.Editor sharedEditor = sharedPreferences.edit();
            sharedEditor.putString(JoooidPreferences.POST_FOOTER, preferences.getPostFooter());
            sharedEditor.putBoolean(JoooidPreferences.ENABLE_POST_FOOTER, preferences.getEnablePostFooter());
            sharedEditor.putString(JoooidPreferences.MEDIA_DOWNLOAD_FOLDER, preferences.getMediaDownloadFolder());
            sharedEditor.putBoolean(JoooidPreferences.ENABLE_DRAFT_CACHE, preferences.getEnableLocalCache());
            commonEditor.putInt(Constants.PREFERENCES_MEDIA_COMPRESSION, preferences.getMediaResolution());
            commonEditor.putString(Constants.PAGINATION_NUMBER, preferences.getPostNumPage());
            // Both editors use commit, which writes synchronously, so the snackbar appears only
            // after both files have been written.
            sharedEditor.commit();
            commonEditor.commit();
            getSnackbar(getString(R.string.preferences_saved)).show();
        }
    }

    /**
     * Opens the file browser in the selection mode chosen by selectType. The chosen folder comes
     * back through onActivityResult.
     */
    public void onMediaDownloadFolderButtonClicked() {
        Intent intent = new Intent(getApplicationContext(), FileBrowserActivity.class);
        intent.putExtra("selectType", 1);
        intent.putExtra("joomlaUser", user);
        startActivityForResult(intent, INTENT_DOWNLOAD_FOLDER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results without data.
        if (requestCode == INTENT_DOWNLOAD_FOLDER && resultCode == RESULT_OK && data != null) {
            if (data.getParcelableExtra("selectReturn") != null) {
                BaseMedia folder = data.getParcelableExtra("selectReturn");
                // Collapses doubled slashes in the returned URL, e.g. "/sdcard//Download" becomes
                // "/sdcard/Download".
                String filePath = folder.resourceUrl.replace("//", "/");
                ((TextButtonElement) fragment.getElement(JoooidPreferences.MEDIA_DOWNLOAD_FOLDER)).setText(filePath);
                // The model is updated as well as the view; only the model is written on save.
                preferences.setMediaDownloadFolder(filePath);
            }
        }
    }

    @Override
    public void onElementCheckedChangeListener(View view, boolean isChecked) {
        // Reacts only to the post-footer switch, enabling the footer text field when it is on and
        // disabling it when it is off.
        if (view.equals(findViewById(R.id.enablepostfooter))) {
            EditTextElement editTextElement = (EditTextElement) findViewById(R.id.postfooter);
            if (isChecked) {
                editTextElement.enable();
            } else {
                editTextElement.disable();
            }
        }
    }
}
