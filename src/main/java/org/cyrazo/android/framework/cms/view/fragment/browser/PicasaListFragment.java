/*
 * Browses Picasa accounts, albums and pictures. init loads the configured accounts and opens a
 * PicasaRoot; each navigation either lists a local folder's media directly or, for a remote
 * folder, requests it through PicasaClient and lists the response when it arrives. The floating
 * button is shown only inside an album. Primary presses on files download to the temporary
 * directory for preview, and secondary presses download to the downloads directory with a preview
 * action. onAsyncTask dispatches on the task name and picks the row layout from the type of
 * currentFolder.
 */
package org.cyrazo.android.framework.cms.view.fragment.browser;

import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaAccount;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaAlbum;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaRoot;
import org.cyrazo.android.framework.cms.model.social.SocialAccountList;
import org.cyrazo.android.framework.cms.rest.UtilHttpClient;
import org.cyrazo.android.framework.cms.rest.social.PicasaClient;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;

public class PicasaListFragment extends BaseMediaListFragment {
    public static final int REQUEST_PICASA_PERMISSIONS = 1001;
    // media tasks
    public static final String TASK_MEDIA            = "Media";
    // download tasks
    public static final String TASK_DOWNLOAD          = "Download";
    public static final String TASK_DOWNLOAD_PREVIEW  = "DownloadPreview";


    @Retain
    public SocialAccountList socialConfiguration = new SocialAccountList();
    /**
     * Item of the latest preview request; onAsyncTask names the temporary file after its title.
     */
    public BaseMedia downloadedFile;


    @Override
    public void init() {
        // Runs first so the download paths and select mode are set before any folder loads.
        super.init();

        // initialize account manager
        this.socialConfiguration.init(this.getActivity());

        // start at the picasa root folder
        this.currentFolder = new PicasaRoot();
        // The root goes through navigateToDirectory like any folder, so its isRemote flag decides
        // how it is listed.
        navigateToDirectory(currentFolder);
    }

    /**
     * Back to parent directory
     */
    @Override
    public void goToParentFolder() {
        // The parent is derived from the current folder, then loaded through the same navigation
        // path.
        this.currentFolder = currentFolder.getParentMedia(this.getActivity());
        navigateToDirectory(currentFolder);
    }

    /**
     * Always issues a remote call with the folder's own client, unlike navigateToDirectory, which
     * uses PicasaClient or a local list.
     */
    public void refreshCurrentDirectory() {
        // show loader
        this.showLoader();

        // refresh file list
        BaseClient client = currentFolder.getClient();
        BaseRemoteCall call = new BaseRemoteCall(client, TASK_MEDIA, currentFolder.getMethod(), true, currentFolder.getParams());
        asyncTask(call);
    }

    @Override
    public void navigateToDirectory(BaseMedia folder) {
        super.navigateToDirectory(folder);

        // Checks currentFolder, which super.navigateToDirectory has just set to folder.
        if (this.currentFolder instanceof PicasaAlbum) {
            this.fab.show();
        }
        else {
            this.fab.hide();
        }

        // isRemote decides whether the content comes from a network call or directly from
        // getMediaList.
        if (folder.isRemote) {
            this.showLoader();
            // Remote folders all use the shared PicasaClient instance rather than
            // folder.getClient.
            PicasaClient client = PicasaClient.getInstance();
            BaseRemoteCall call = new BaseRemoteCall(client, TASK_MEDIA, folder.getMethod(), false, folder.getParams());
            asyncTask(call);
        }
        else {
            // local media list, shown with the account layout
            this.loadMedia(folder.getMediaList(getActivity()), R.layout.row_browser_picasa_account, false);
        }
    }

    /**
     * Preview media on external app
     */
    @Override
    public void previewMedia(BaseMedia downloadedFile) {
        // Remembered so the response handler can name the temporary file.
        this.downloadedFile = downloadedFile;

        String url = downloadedFile.getResourceUrl();
        ArrayList<Object> array = new ArrayList<>();
        array.add(url);
        UtilHttpClient client = UtilHttpClient.getInstance(url, "", "");
        // Tagged TASK_DOWNLOAD_PREVIEW, so the response is written to the temporary directory and
        // opened.
        BaseRemoteCall call = new BaseRemoteCall(client, this.getString(R.string.xml_rpc_client_connection), this.getString(R.string.upload_dialog_file_select_download), TASK_DOWNLOAD_PREVIEW, "DownloadFile", true, array);
        asyncTask(call);
    }

    /**
     * Download media to SD card
     */
    @Override
    public void onSecondaryPress(int pos, View view) {
        // secondary click action
        super.onSecondaryPress(pos, view);

        // download file to SD card
        String url = this.selectedMedia.getResourceUrl();
        ArrayList<Object> array = new ArrayList<>();
        array.add(url);
        UtilHttpClient client = UtilHttpClient.getInstance(url, "", "");
        // Tagged with the plain task name; the response handler takes the file name from
        // selectedMedia when the data arrives.
        BaseRemoteCall call = new BaseRemoteCall(client, this.getString(R.string.xml_rpc_client_connection), this.getString(R.string.upload_dialog_file_select_download), TASK_DOWNLOAD, "DownloadFile", true, array);
        this.asyncTask(call);
    }

    @Override
    public void onAsyncTask(String task, Object response) {
        // All three loading indicators are hidden before any error check, so none stays visible
        // after a failed call.
        this.hideLoader();
        this.hideRefresh();
        this.hideInfiniteLoader();

        // When this is false nothing else happens and the current list stays as it is.
        boolean wasErrorHandled = this.checkResponseError(response);
        if (wasErrorHandled) {
            switch (task) {
                case TASK_DOWNLOAD:
                    byte[] data = (byte[]) response;
                    // selectedMedia is read when the response arrives, so the file is named after
                    // the item selected at that time.
                    final String filePath = sdDownloadDir + "/" + selectedMedia.getTitle();

                    // save downloaded file
                    // image was saved to SD successfully
                    if (isInsideDir(sdDownloadDir, filePath) && Util.FS.writeFile(data, filePath)) {
                        DurationMessageHandler snackbar = getBaseActivity().getSnackbar(this.getString(R.string.file_manager_file_downloaded));
                        snackbar.setAction(getString(R.string.file_manager_file_downloaded_preview), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The file is opened only if the user taps the action; filePath is
                                // final so the listener can capture it.
                                File file = new File(filePath);
                                openFile(file);
                            }
                        });
                        snackbar.show();
                    }
                    // image was not saved to SD
                    else {
                        getBaseActivity().getSnackbar(this.getString(R.string.upload_sdcard_error_write)).show();
                    }
                    break;
                // save and launch preview of downloaded media
                case TASK_DOWNLOAD_PREVIEW:
                    byte[] dataPreview = (byte[]) response;
                    // Uses downloadedFile, the item of the most recent preview request.
                    String tmpPath = sdTmpDownloadDir + "/" + this.downloadedFile.getTitle();

                    if (isInsideDir(sdTmpDownloadDir, tmpPath) && Util.FS.writeFile(dataPreview, tmpPath)) {
                        File file = new File(tmpPath);
                        openFile(file);
                    }
                    else {
                        getBaseActivity().getSnackbar(this.getString(R.string.upload_sdcard_error_write)).show();
                    }
                    break;
                case TASK_MEDIA:
                    // Items are built relative to currentFolder, the folder most recently
                    // navigated to.
                    ArrayList<BaseMedia> folders = MediaFactory.getMediaList(this.getActivity(), response, this.currentFolder);

                    // picasa account, loading picasa albums
                    if (this.currentFolder instanceof PicasaAccount) {
                        // Accounts list albums with the album row layout, and paging follows the
                        // folder's isInfinite.
                        this.loadMedia(folders, R.layout.row_browser_picasa_album, this.currentFolder.isInfinite());
                    }
                    // loading picasa pictures inside albums
                    else if (this.currentFolder instanceof PicasaAlbum){
                        // Any other folder type matches no branch, so nothing is loaded and the
                        // previous list stays.
                        this.loadMedia(folders, R.layout.row_browser_picasa_picture, this.currentFolder.isInfinite());
                    }
                    break;
            }
        }
    }

    /**
     * Both paths are made canonical and the target must start with the base plus a separator, e.g.
     * base '/d' accepts '/d/a.jpg' but rejects '/d/../e.jpg' and '/db/a.jpg'. An IOException gives
     * false, so the write is skipped.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
