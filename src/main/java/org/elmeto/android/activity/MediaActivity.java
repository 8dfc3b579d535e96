/*
 * Opens the media manager for the current account and starts downloads in the folder saved in
 * settings. The folder button and the floating action button both open FileBrowserActivity. They
 * differ in selectType and use request codes 7 and 8, so each result can be told apart when it
 * returns.
 */
package org.elmeto.android.activity;

import android.content.Intent;
import android.os.Bundle;

import org.elmeto.android.model.JoooidPreferences;
import org.elmeto.android.util.JoomlaUtil;
import org.cyrazo.android.framework.cms.activity.browser.FileBrowserActivity;
import org.cyrazo.android.framework.cms.activity.browser.JoomlaMediaManager;

public class MediaActivity extends JoomlaMediaManager {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account comes from JoomlaUtil's stored current user rather than from the intent.
        joomlaUser = JoomlaUtil.getJoomlaUser(this);
    }

    @Override
    public void init() {
        super.init();
        // Downloads start in the folder saved in Settings; the folder button changes it for this visit.
        filesFragment.sdDownloadDir = getSharedPreferences(JoooidPreferences.PREFERENCES_FILE, MODE_PRIVATE)
                .getString(JoooidPreferences.MEDIA_DOWNLOAD_FOLDER, filesFragment.sdDownloadDir);
    }

    @Override
    public void onToolbarPanelFolder() {
        Intent intent = new Intent(this, FileBrowserActivity.class);
        intent.putExtra("selectType", 1);
        intent.putExtra("joomlaUser", joomlaUser);
        // Request code 7 marks a folder pick.
        startActivityForResult(intent, 7);
    }

    public void selectImage() {
        Intent imagePickerIntent = new Intent(this, FileBrowserActivity.class);
        imagePickerIntent.putExtra("selectType", 10);
        imagePickerIntent.putExtra("joomlaUser", joomlaUser);
        // Request code 8 marks an image pick, which the floating action button starts through
        // selectImage.
        startActivityForResult(imagePickerIntent, 8);
    }

    @Override
    public void onFabAction() {
        selectImage();
    }
}
