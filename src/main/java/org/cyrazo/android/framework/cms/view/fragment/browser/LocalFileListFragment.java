package org.cyrazo.android.framework.cms.view.fragment.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.sd.SDFile;
import org.cyrazo.android.framework.cms.model.media.sd.SDFolder;

/**
 * Browses local external storage. Listing is synchronous, with no remote calls.
 */
public class LocalFileListFragment extends BaseMediaListFragment {

    /**
     * Sets the root folder and opens it
     */
    @Override
    public void init() {
        super.init();

        // set root folder
        currentFolder = new SDFolder(Environment.getExternalStorageDirectory(), null);
        // The storage root has a null parent, and navigateToDirectory uses that to detect the
        // root.
        this.navigateToDirectory(currentFolder);
    }

    /**
     * Back to parent directory
     */
    @Override
    public void goToParentFolder() {
        this.currentFolder = currentFolder.getParentMedia();
        this.navigateToDirectory(this.currentFolder);
    }

    /**
     * Navigate to a directory
     */
    @Override
    public void navigateToDirectory(BaseMedia folder) {
        super.navigateToDirectory(folder);

        // remove .. if in root folder
        SDFolder sdFolder = (SDFolder) folder;
        ArrayList<BaseMedia> folders = folder.getMediaList(getActivity());
        // At the root, the first entry is taken to be ".." and removed. Folder must be an
        // SDFolder, or the cast above throws.
        if (sdFolder.getParentMedia() == null) {
            folders.remove(0);
        }

        // select directory
        if (isSelect && selectType == 1) {
            // The row layout depends on selectType: 1 for directories, 2 for images, 10 for any
            // file. Any other value, or browse mode, uses the plain layout.
            this.loadMedia(folders, R.layout.row_browser_sd_select_dir,false);
        }
        // select image
        else if (isSelect && selectType == 2) {
            this.loadMedia(folders, R.layout.row_browser_sd_select_image,false);
        }
        // select any file
        else if (isSelect && selectType == 10) {
            this.loadMedia(folders, R.layout.row_browser_sd_select_file,false);
        }
        // browse mode
        else {
            this.loadMedia(folders, R.layout.row_browser_sd,false);
        }
    }

    /**
     * Preview media on external app
     */
    @Override
    public void previewMedia(BaseMedia folder) {
        // Only non-directories reach previewMedia, and they must be SDFile instances.
        SDFile sdFile = (SDFile) folder;
        File file = sdFile.getFile();
        this.openFile(file);
    }

    /**
     * Return the selected media to the caller
     * @param pos
     * @param view
     */
    @Override
    public void onSecondaryPress(int pos, View view) {
        // secondary click action
        super.onSecondaryPress(pos, view);

        // Returns the pressed item and finishes, whether or not the fragment is in select mode.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("selectReturn", selectedMedia);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }
}
