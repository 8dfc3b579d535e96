/*
 * Base activity for a single-panel file browser that lists media in one fragment and supports a
 * picker mode. onCreate shows the panel and requests external storage read and write permissions
 * with request code 18. init() runs right away when requestPermission returns true, and otherwise
 * waits for onPermissionsGranted. The "selectType" extra switches the screen to picker mode: the
 * drawer icon becomes a back arrow that finishes, no upload button is added, and setTitle picks
 * the title from the type. Subclasses fill in onToolbarPanelFolder, onFabAction and onAsyncTask.
 */
package org.cyrazo.android.framework.cms.activity.browser;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.view.fragment.browser.BaseMediaListFragment;
import org.cyrazo.android.framework.util.PermissionsManager;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

/**
 * Manages root activity of file browser instance
 */
public class BaseFileBrowserActivity extends ContentManagementActivity
        implements PermissionsManager.PermissionListener {

    /**
     * Fragment of file browser
     */
    public BaseMediaListFragment filesFragment;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {

        // set content panel
        LayoutSinglePanel layoutSinglePanel = new LayoutSinglePanel(this);
        navigationController.setLayout(layoutSinglePanel);
        initLayout();

        // add drawer icon state to go back
        if (getIntent().hasExtra("selectType")) {
            navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        // get file browser fragment
        filesFragment = (BaseMediaListFragment)
                navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);

        // show fab button
        if (!getIntent().hasExtra("selectType")) {
            filesFragment.fab(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFabAction();
                }
            }, R.drawable.button_upload, false);
        }
    }

    /**
     * initializes file browser
     */
    public void init() {
        // The fragment is initialized even when external storage is not available; the check only
        // adds a warning snackbar.
        filesFragment.init();
        if (!Util.FS.checkExternalStorage()) {
            getSnackbar(getString(R.string.upload_sdcard_error_read)).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFragment(LayoutSinglePanel.PANEL);

        // request read and write permissions and initialize if everything fulfilled
        if (PermissionsManager.getInstance(this).requestPermission(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 18,
                getString(R.string.permissions_external_storage, getString(R.string.app_name)))) {
            init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionsManager; this activity was passed to it as
        // listener in onCreate.
        PermissionsManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        init();
    }

    /**
     * Nothing is done on denial, so init() never runs and the browser is left uninitialized.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // With no listing, back behaves normally; if the first entry is "..", the view is inside a
        // subfolder and back goes up one level instead of closing.
        if (filesFragment.mediaFiles == null) {
            super.onBackPressed();
        } else {
            BaseMedia first = filesFragment.mediaFiles.get(0);
            if (first == null) {
                super.onBackPressed();
            } else {
                if (!first.getTitle().equals("..")) {
                    super.onBackPressed();
                } else {
                    filesFragment.goToParentFolder();
                }
            }
        }
    }

    @Override
    public void onToolbarClicked(Integer id, String tag) {
        // Only the toolbar folder button is handled; other toolbar ids are ignored.
        if (id.equals(R.id.toolbar_folder)) {
            onToolbarPanelFolder();
        }
    }

    /**
     * Executed once toolbar folder is clicked
     */
    public void onToolbarPanelFolder() {

    }

    /**
     * Executed once fab is clicked
     */
    public void onFabAction() {

    }

    /**
     * In picker mode the title argument is ignored: type 1 shows "select folder", 2 "select
     * image", 10 "select file", and any other value, such as 3 or a missing extra read as -1,
     * leaves the title unchanged.
     */
    protected void setTitle(String title) {
        if (getIntent().hasExtra("selectType")) {
            int type = getIntent().getIntExtra("selectType", -1);

            if (type > 0) {
                if (type == 1) {
                    setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.file_manager_select_folder));
                } else if (type == 2) {
                    setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.file_manager_select_image));
                } else if (type == 10) {
                    setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.file_manager_select_file));
                }
            }
        } else {
            setToolbarTitle(LayoutSinglePanel.PANEL, title);
        }
    }

    /**
     * No async results are handled here; subclasses override this.
     */
    @Override
    public void onAsyncTask(String executeType, Object result) {

    }
}
