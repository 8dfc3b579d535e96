/*
 * File browser for a Joomla site's media that shows the upload button in every mode and titles
 * itself as the media manager. onActivityResult accepts two picker results from the "selectReturn"
 * extra. Request 7 sets the local download folder, and request 8 uploads the chosen file into the
 * folder currently open, using joomlaUser's site address and credentials. The "uploadFile" async
 * result confirms the upload and refreshes the listing.
 */
package org.cyrazo.android.framework.cms.activity.browser;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.joomla.JoomlaAccount;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.cms.view.fragment.browser.JoomlaFileListFragment;
import org.cyrazo.android.framework.rest.BaseRemoteCall;

/**
 * Manages Joomla media management activity
 */
public class JoomlaMediaManager extends BaseFileBrowserActivity {

    /**
     * Supplies the site URL, URI, HTTP and Joomla credentials; it must be non-null before a
     * request 8 result arrives.
     */
    protected JoomlaUser joomlaUser;
    @Retain
    protected BaseMedia uploadFile;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_joomla_file_browser);
        super.initializeFragments(savedInstanceState);

        // show fab button
        filesFragment.showFab();

        // set activity title
        setTitle(getString(R.string.main_media_manager));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAsyncTask(String executeType, Object result) {

        // When checkResponseError reports a failure, processing stops here.
        if (!checkResponseError(result)) {
            return;
        }

        switch (executeType) {
            case "uploadFile":
                getSnackbar(getString(R.string.file_manager_file_uploaded)).show();
                ((JoomlaFileListFragment) filesFragment).refreshCurrentDirectory();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // super.onActivityResult is not called; only request codes 7 and 8 are handled, and any
        // other code is ignored.
        switch (requestCode) {
            case 7:

                if (data != null && data.getParcelableExtra("selectReturn") != null) {
                    BaseMedia dir = data.getParcelableExtra("selectReturn");
                    // Collapses doubled slashes, for example "/sdcard//Download" becomes
                    // "/sdcard/Download".
                    String path = dir.getResourceUrl().replace("//", "/");
                    filesFragment.sdDownloadDir = path;
                    getSnackbar(getString(R.string.upload_file_dialog_folder) + " : " + path).show();
                } else {
                    getSnackbar(getString(R.string.file_manager_default_folder)).show();
                }
                break;
            case 8:

                if (data != null && data.getParcelableExtra("selectReturn") != null) {

                    uploadFile = data.getParcelableExtra("selectReturn");

                    ArrayList<Object> params = new ArrayList<>();
                    params.add(joomlaUser.getJoomlaUser());
                    params.add(joomlaUser.getJoomlaPwd());
                    File file = new File(uploadFile.getResourceUrl());
                    params.add(file);
                    // Upload target: an empty root at account level, otherwise resource URL, title
                    // and trailing slash, so "images" with folder "stories" gives
                    // "images/stories/".
                    String root = (filesFragment.currentFolder instanceof JoomlaAccount)
                        ? "" : filesFragment.currentFolder.getResourceUrl() + "/" + filesFragment.currentFolder.getTitle() + "/";
                    params.add(root);
                    JoomlaClient client = JoomlaClient.getInstance(joomlaUser.getJoomlaUrl(),
                            joomlaUser.getJoomlaUri(), joomlaUser.getHttpUser(), joomlaUser.getHttpPwd());
                    // The executeType "uploadFile" is the case onAsyncTask reacts to.
                    asyncTask(new BaseRemoteCall(client, getString(R.string.xml_rpc_client_connection),
                            getString(R.string.upload_dialog_file),
                            "uploadFile", "uploadFile", true, params));
                }
                break;
        }
    }
}
