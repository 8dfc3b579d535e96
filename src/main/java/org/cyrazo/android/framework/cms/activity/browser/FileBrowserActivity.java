/*
 * Standalone device file browser that sets its own layout and then runs the base setup. In picker
 * mode it passes a title derived from "selectType"; setTitle in the base class then chooses the
 * shown title from the type itself.
 */
package org.cyrazo.android.framework.cms.activity.browser;

import android.os.Bundle;

import org.cyrazo.android.framework.cms.R;

/**
 * Manages standalone activity for browsing files in the device
 */
public class FileBrowserActivity extends BaseFileBrowserActivity {

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        // The layout is set before the base class attaches the single panel layout.
        setContentView(R.layout.activity_file_browser);
        super.initializeFragments(savedInstanceState);

        // set activity title
        if (getIntent().hasExtra("selectType")) {
            int type = getIntent().getExtras().getInt("selectType");
            if (type == 1) {
                setTitle(getString(R.string.file_manager_select_folder));
            } else if (type == 2) {
                setTitle(getString(R.string.file_manager_select_image));
            } else {
                setTitle(getString(R.string.file_manager_select_file));
            }
        }
    }
}
