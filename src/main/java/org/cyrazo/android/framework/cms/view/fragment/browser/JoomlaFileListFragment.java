/*
 * Browses media of a Joomla site for the user passed in the launching intent, loading each folder
 * through an asynchronous remote call and showing the result in the shared list. init builds a
 * JoomlaAccount root from the joomlaUser extra and requests its content. Navigating, going up and
 * refreshing all issue a TASK_MEDIA call built from the folder's own client, method and params. A
 * primary press on a file downloads it to the temporary directory and opens it, while a secondary
 * press downloads it to the downloads directory and offers a preview action; every response
 * returns through onAsyncTask, which dispatches on the task name.
 */
package org.cyrazo.android.framework.cms.view.fragment.browser;

import android.view.View;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.cms.model.media.joomla.JoomlaAccount;
import org.cyrazo.android.framework.cms.rest.UtilHttpClient;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;

public class JoomlaFileListFragment extends BaseMediaListFragment {
    /**
     * Task names label each async call and are matched in onAsyncTask; download calls append '/'
     * and the file title to TASK_DOWNLOAD.
     */
    public static final String TASK_MEDIA    = "Media";
    public static final String TASK_DOWNLOAD = "Download";
    public static final String TASK_DOWNLOAD_PREVIEW = "DownloadPreview";

    @Retain
    protected JoomlaUser user;
    @Retain
    public String currentPath = "/";
    /**
     * Item whose preview download was last requested; onAsyncTask names the temporary file after
     * its title, so a newer preview request replaces it.
     */
    @Retain
    public BaseMedia downloadedFile;


    /**
     * Initializes the root folder and loads its content
     */
    @Override
    public void init() {
        // super.init runs first because it sets the download paths and select mode that the
        // responses use.
        super.init();

        // set user
        user = getActivity().getIntent().getExtras().getParcelable("joomlaUser");
        currentFolder = new JoomlaAccount(user.getEmail(),user.getJoomlaUser() + "@" + user.getCleanUrl(), user, null);

        // retrieve information for root folder
        this.showLoader();
        // The root call uses a client made from the user's site URL, URI and HTTP credentials,
        // while later navigation takes the client from each folder.
        JoomlaClient client = JoomlaClient.getInstance(user.getJoomlaUrl(), user.getJoomlaUri(), user.getHttpUser(), user.getHttpPwd());
        BaseRemoteCall call = new BaseRemoteCall(client, TASK_MEDIA, currentFolder.getMethod(),false, currentFolder.getParams());
        this.asyncTask(call);
    }

    /**
     * Refresh current directory
     */
    public void refreshCurrentDirectory() {
        // show loader
        this.showLoader();

        // refresh file list
        BaseClient client = currentFolder.getClient();
        // Same request as a navigation to currentFolder, but with the boolean argument set to true
        // and currentFolder left unchanged.
        BaseRemoteCall call = new BaseRemoteCall(client, TASK_MEDIA, currentFolder.getMethod(), true, currentFolder.getParams());
        this.asyncTask(call);
    }

    /**
     * Back to parent directory
     */
    @Override
    public void goToParentFolder() {
        // The parent is derived from the current folder and then loaded like any other directory.
        this.currentFolder = currentFolder.getParentMedia(this.getActivity());
        this.navigateToDirectory(this.currentFolder);
    }

    /**
     * Navigate to a directory
     */
    @Override
    public void navigateToDirectory(BaseMedia folder) {
        // currentFolder is set first, so onAsyncTask builds the list relative to this folder when
        // the response arrives.
        super.navigateToDirectory(folder);

        // show loader
        this.showLoader();

        BaseClient client = folder.getClient();
        BaseRemoteCall call = new BaseRemoteCall(client, TASK_MEDIA, folder.getMethod(),false, folder.getParams());
        asyncTask(call);
    }

    /**
     * Preview media on external app
     */
    @Override
    public void previewMedia(BaseMedia downloadedFile) {
        // Remembered for the response handler, which names the temporary file after it.
        this.downloadedFile = downloadedFile;
        String url = downloadedFile.getResourceUrl();
        ArrayList<Object> array = new ArrayList<>();
        array.add(url);
        // The client targets the resource URL with the user's HTTP credentials, and the URL is
        // also the call's single argument.
        UtilHttpClient client = UtilHttpClient.getInstance(url, user.getHttpUser(), user.getHttpPwd());
        // Tagged TASK_DOWNLOAD_PREVIEW so onAsyncTask writes the data to the temporary directory
        // and opens it.
        BaseRemoteCall call = new BaseRemoteCall(client, this.getString(R.string.xml_rpc_client_connection), this.getString(R.string.upload_dialog_file_select_download), TASK_DOWNLOAD_PREVIEW, "DownloadFile", true, array);
        this.asyncTask(call);
    }

    /**
     * Download media to SD card
     * @param pos
     * @param view
     */
    @Override
    public void onSecondaryPress(int pos, View view) {
        // secondary click action
        super.onSecondaryPress(pos, view);

        // download file to SD card
        String url = this.selectedMedia.getResourceUrl();
        ArrayList<Object> array = new ArrayList<>();
        array.add(url);
        UtilHttpClient client = UtilHttpClient.getInstance(url, user.getHttpUser(), user.getHttpPwd());
        // The file name is taken from selectedMedia when the request is sent and carried in the
        // task name, so the response is saved under the item that was requested.
        BaseRemoteCall call = new BaseRemoteCall(client, this.getString(R.string.xml_rpc_client_connection), this.getString(R.string.upload_dialog_file_select_download), TASK_DOWNLOAD + "/" + this.selectedMedia.getTitle(), "DownloadFile", true, array);
        this.asyncTask(call);
    }

    @Override
    public void onAsyncTask(String method, Object o) {
        // The loader is hidden before the error check, so it also disappears when the call fails.
        this.hideLoader();
        // When this is false no case below runs; only the FAB and the folder menu item are hidden.
        boolean wasErrorHandled = this.checkResponseError(o);
        String downloadTitle = null;
        // Download tags carry the file title after the slash, e.g. 'Download/photo.jpg' gives
        // downloadTitle 'photo.jpg' and method 'Download', so the switch sees the plain task name.
        if (method.startsWith(TASK_DOWNLOAD + "/")) {
            downloadTitle = method.substring(TASK_DOWNLOAD.length() + 1);
            method = TASK_DOWNLOAD;
        }
        if (wasErrorHandled) {
            switch (method) {
                case TASK_DOWNLOAD:
                    byte[] data = (byte[]) o;
                    // The title comes from the request tag, so the joined path is checked against
                    // the download directory before writing; a title such as '../x' resolves
                    // outside it and is refused with the write-error message.
                    final String filePath = sdDownloadDir + "/" + downloadTitle;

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
                case TASK_DOWNLOAD_PREVIEW:
                    byte[] dataPreview = (byte[]) o;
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
                    // media list
                    ArrayList<BaseMedia> folders = MediaFactory.getMediaList(this.getActivity(), o, currentFolder);

                    // Joomla account
                    // remove dummy folder
                    if (currentFolder instanceof JoomlaAccount) {
                        // Applies only at the account root; deeper folders keep every item.
                        folders.remove(0);
                    }
                    // The Joomla row layout is used at every level, and paging follows the
                    // folder's isInfinite.
                    this.loadMedia(folders, R.layout.row_browser_joomla, currentFolder.isInfinite());
                    break;
            }
        }
        // didn't load file list, hide menu options
        else {
            hideFab();
            ((BaseFragmentActivity) getActivity()).hideMenuItem(R.id.toolbar_folder);
        }
    }

    @Override
    public void onSwipeRefresh() {
        // Only delegates to the empty base hook, so a swipe does not reload the folder.
        super.onSwipeRefresh();

    }

    /**
     * Both paths are made canonical, resolving '..' and symbolic links, and the target must start
     * with the base plus a separator. E.g. base '/d' accepts '/d/a.jpg' but rejects '/d' itself
     * and '/db/a.jpg'. An IOException also gives false.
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
