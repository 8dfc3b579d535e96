/*
 * Picasa browser that downloads album media to a chosen local folder and uploads a picked image
 * into the open album. The toolbar folder button opens FileBrowserActivity as a folder picker with
 * request 7, and its result sets sdDownloadDir. The upload button opens it as an image picker with
 * request 8, and its result starts the upload. "DownloadFile" results are written to sdDownloadDir
 * plus the selected media's title. "PicasaUploadImage" results refresh the listing.
 */
package org.cyrazo.android.framework.cms.activity.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaAlbum;
import org.cyrazo.android.framework.cms.model.media.sd.SDFile;
import org.cyrazo.android.framework.cms.model.media.sd.SDFolder;
import org.cyrazo.android.framework.cms.view.fragment.browser.PicasaListFragment;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;

/**
 * Provides features to manage albums and photos and upload any kind of media
 */
public class PicasaManager extends BaseFileBrowserActivity {

    /**
     * The SDFile picked through request 8; its absolute path is what gets uploaded.
     */
    @Retain
    protected SDFile uploadFile;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picasa_manager);
        super.initializeFragments(savedInstanceState);

        // set activity title
        setTitle("Picasa Browser");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onToolbarPanelFolder() {
        // Request code 7 pairs with the folder case in onActivityResult.
        Intent intent = new Intent(this, FileBrowserActivity.class);
        intent.putExtra("selectType", 1);
        startActivityForResult(intent, 7);
    }

    @Override
    public void onFabAction() {
        // Request code 8 pairs with the upload case in onActivityResult.
        Intent intent = new Intent(this, FileBrowserActivity.class);
        intent.putExtra("selectType", 2);
        startActivityForResult(intent, 8);
    }

    @Override
    public void onAsyncTask(String executeType, Object result) {

        if (!checkResponseError(result)) {
            return;
        }

        switch (executeType) {
            case "DownloadFile":
                // The download result arrives as raw bytes.
                byte[] bytes = (byte[]) result;
                // For example, a download folder "/sdcard/Download" and the title "a.jpg" give
                // "/sdcard/Download/a.jpg".
                String path = ((PicasaListFragment) filesFragment).sdDownloadDir
                        + "/" + filesFragment.selectedMedia.getTitle();
                if (!Util.FS.writeFile(bytes, path)) {
                    getSnackbar(getString(R.string.upload_sdcard_error_write)).show();
                } else {
                    DurationMessageHandler messageHandler = getSnackbar(getString(R.string.file_manager_file_downloaded));
                    // Copied to a final local so the anonymous click listener can capture it.
                    final String finalPath = path;
                    // The snackbar's preview action opens the saved file.
                    messageHandler.setAction(getString(R.string.file_manager_file_downloaded_preview), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            File file = new File(finalPath);
                            filesFragment.openFile(file);
                        }
                    });
                    messageHandler.show();
                }
                break;
            case "PicasaUploadImage":
                getSnackbar(getString(R.string.file_manager_file_uploaded)).show();
                ((PicasaListFragment) filesFragment).refreshCurrentDirectory();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 7:

                if (data != null && data.getParcelableExtra("selectReturn") != null) {
                    SDFolder dir = data.getParcelableExtra("selectReturn");
                    // Doubled slashes collapse as in the download folder path, so "//" becomes
                    // "/".
                    String path = dir.getResourceUrl().replace("//", "/");
                    ((PicasaListFragment) filesFragment).sdDownloadDir = path;
                    getSnackbar(getString(R.string.upload_dialog_file_select_download)).show();
                } else {
                    getSnackbar(getString(R.string.file_manager_default_folder)).show();
                }
                break;
            case 8:

                // Uploads need an open album; at any other level the picked file is dropped
                // without a message.
                if (data != null && data.getParcelableExtra("selectReturn") != null
                        && filesFragment.currentFolder instanceof PicasaAlbum) {

                    uploadFile = data.getParcelableExtra("selectReturn");
                    // Uploads go into the open album; currentFolder is known to be a PicasaAlbum
                    // here.
                    PicasaAlbum album = ((PicasaAlbum) filesFragment.currentFolder);
                    ArrayList<Object> params = new ArrayList<>();
                    // Arguments are username, album id and the local file's absolute path.
                    params.add(album.account.getUsername());
                    params.add(album.getId());
                    params.add(uploadFile.getFile().getAbsolutePath());
                    // Uses the album's own client, so the upload goes through that album's
                    // account.
                    asyncTask(new BaseRemoteCall(album.getClient(), getString(R.string.xml_rpc_client_connection),
                            getString(R.string.upload_dialog_file),
                            "PicasaUploadImage", "PicasaUploadImage", true, params));
                }
                break;
        }
    }
}
