/*
 * Provides the shared list behaviour for media browser fragments. It registers itself as the
 * list's event listener, builds download directory paths under the public Downloads folder, and
 * reads a selectType extra from the launching intent to switch between browse and select mode.
 * Taps go through onPrimaryPress, which sends '..' entries to goToParentFolder, directories to
 * navigateToDirectory, and files either to a confirm dialog (select mode) or to previewMedia.
 * Subclasses override those hooks to load content and call loadMedia. In select mode a chosen item
 * or the current folder is returned to the calling activity as the selectReturn extra with
 * RESULT_OK, and the activity finishes.
 */
package org.cyrazo.android.framework.cms.view.fragment.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.BR;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;

/**
 * Abstract so each source supplies its own navigation and preview; the empty hooks here mean a
 * subclass that does not override them does nothing on '..' or file taps.
 */
public abstract class BaseMediaListFragment extends BaseListFragment implements BaseListFragment.OnListEventListener {
    /**
     * The list currently bound to the adapter; onPrimaryPress and onSecondaryPress index into it
     * by adapter position, so it must match what loadMedia last passed to initialize.
     */
    @Retain
    public ArrayList<BaseMedia> mediaFiles;
    /**
     * True only when the launching intent carried a selectType extra; it switches taps from browse
     * and preview to selection.
     */
    @Retain
    public Boolean isSelect = false;
    @Retain
    public int selectType;

    /**
     * Absolute paths made by appending the configured suffix strings to the public Downloads path;
     * they stay null until init runs, so subclasses call super.init before any download response
     * is handled.
     */
    @Retain
    public String sdDownloadDir = null;
    @Retain
    public String sdTmpDownloadDir = null;
    /**
     * Folder whose content is shown; navigateToDirectory sets it before loading starts, and the
     * toolbar select action returns it.
     */
    @Retain
    public BaseMedia currentFolder;
    /**
     * Last item pressed, set by onPrimaryPress and onSecondaryPress; subclasses read it when they
     * build a download request or handle its response.
     */
    @Retain
    public BaseMedia selectedMedia;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Routes the list's press, refresh and scroll callbacks to this fragment's listener
        // methods, which subclasses override.
        setListEventListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Sets the download directories and the select mode
     */
    public void init() {
        // These lines only build the path strings; the directories themselves are not created by
        // them.
        sdDownloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).
                getAbsolutePath() + this.getString(R.string.sd_path);
        sdTmpDownloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).
                getAbsolutePath() + this.getString(R.string.sd_path_tmp);


        // create empty directory
        if (!Util.FS.checkOrCreateAppDir(getActivity(), Environment.DIRECTORY_DOWNLOADS)) {
            // A failed check only shows a message; init continues with the paths already set.
            getBaseActivity().getSnackbar(getString(R.string.upload_sdcard_error_read)).show();
        }

        // File manager opened in select mode
        if (getActivity().getIntent().hasExtra("selectType")) {
            // The stored value is compared with each pressed file's getTypeFromName to decide
            // whether that file may be chosen.
            selectType = getActivity().getIntent().getExtras().getInt("selectType");
            isSelect = true;
            if (selectType == 1) {
                hideMenuItem(R.id.toolbar_upload_dir);
            }
            else {
                hideMenuItem(R.id.toolbar_upload_dir);
            }
        } else {
            // Outside select mode the upload-dir toolbar item is shown.
            showMenuItem(R.id.toolbar_upload_dir);
        }
    }

    /**
     * Loads media into recycler view adapter
     * @param mediaFiles
     * @param itemLayout
     * @param isInfinite
     */
    public void loadMedia(ArrayList<BaseMedia> mediaFiles, int itemLayout, boolean isInfinite) {
        // set infinite scroll flags
        this.infiniteScroll = isInfinite;
        // Both flags take the same value, so a finite list starts with loading of further pages
        // turned off.
        this.loadMore = isInfinite;

        // Kept so the press handlers can map an adapter position back to its item.
        this.mediaFiles = mediaFiles;
        // Each item is bound to itemLayout under the BR.media data-binding variable, together with
        // the no-elements string and an empty map of extra values.
        initialize(this.mediaFiles, itemLayout, BR.media, this.getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(), isInfinite);
    }

    /**
     * The base version only records the folder; subclasses call super first so currentFolder is
     * already set when their load starts.
     */
    public void navigateToDirectory(BaseMedia media) {
        currentFolder = media;
    }

    /**
     * Back to parent directory
     */
    public void goToParentFolder() { }

    /**
     * Select the directory currently open
     */
    @Override
    public void onToolbarClicked(Integer id) {
        // Only the select toolbar item is handled, and only in select mode; in browse mode the tap
        // is ignored.
        if (id.equals(R.id.toolbar_select)) {
            if (isSelect) {
                // Returning needs a second tap on the snackbar action, which acts as the
                // confirmation step.
                DurationMessageHandler snackbar = getBaseActivity().getSnackbar(this.getString(R.string.file_manager_select_current_directory));
                snackbar.setAction(getString(android.R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent returnIntent = new Intent();
                        // currentFolder is read when OK is tapped, not when the snackbar is shown.
                        returnIntent.putExtra("selectReturn", currentFolder);
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                });
                snackbar.show();
            }
        }
    }


    /**
     * Select and return media back to caller
     */
    public void selectedMedia(BaseMedia media) {
        // in select mode and media matches selection type (10 accepts any type)
        if (this.isSelect && (this.selectedMedia.getTypeFromName() == this.selectType || this.selectType == 10)) {
            // return selection to main activity
            Intent returnIntent = new Intent();
            // The media argument is what gets returned, while the type check above reads
            // this.selectedMedia; onPrimaryPress passes selectedMedia, so both refer to the same
            // item.
            returnIntent.putExtra("selectReturn", media);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        }
        // wrong media selected
        else {
            // Shown when not in select mode as well as on a type mismatch.
            getBaseActivity().getSnackbar(this.getString(R.string.file_manager_select_wrong_extension)).show();
        }
    }

    /**
     * Preview media in external app
     * @param media
     */
    public void previewMedia(BaseMedia media) { }



    /**
     * Launches SD file in external app
     * @param file
     */
    public void openFile(File file) {
        // On API level 19 and newer only the one file is scanned; older versions get a mounted
        // broadcast for the whole external storage root, so the media store learns of the file
        // before it is opened.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile( file );
            intent.setData(contentUri);
            getActivity().sendBroadcast(intent);
        } else {
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }

        String authority = this.getString(R.string.file_provider);
        // The file is exposed as a FileProvider content URI under the authority from
        // R.string.file_provider; getUriForFile throws IllegalArgumentException if the file is
        // outside the paths that provider shares.
        Uri photoURI = FileProvider.getUriForFile(getActivity(), authority, file);

        // ShareCompat only supplies the stream extra; the action is then replaced with ACTION_VIEW
        // and the data set to the same URI, so viewer apps rather than share targets receive it.
        Intent intentShareFile = ShareCompat.IntentBuilder.from(this.getActivity())
            .setStream(photoURI)
            .getIntent();

        intentShareFile.setAction(Intent.ACTION_VIEW);
        intentShareFile.setData(photoURI);
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Every activity that resolves the view intent is also granted read and write access to
        // the URI explicitly, on top of the flags carried by the intent.
        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intentShareFile, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        try {
            // With no matching app, startActivity throws ActivityNotFoundException and a message
            // is shown instead.
            startActivity(intentShareFile);
        } catch (ActivityNotFoundException anfe) {
            getBaseActivity().getSnackbar(this.getString(R.string.file_manager_no_preview_activity)).show();
        }
    }




    /**
     * Go to selected media
     */
    @Override
    public void onPrimaryPress(int pos, View view) {
        // return to parent folder
        if (mediaFiles.get(pos).getTitle().equals("..")) {
            // A '..' entry is matched by title only, so any item titled '..' takes the parent
            // path.
            this.goToParentFolder();
        }
        else {
            // Stored before branching so the dialog callback and the subclass hooks see the
            // pressed item.
            selectedMedia = mediaFiles.get(pos);
            // select a media
            if (isSelect) {
                // open the directory
                if (selectedMedia.isDir()) {
                    // In select mode directories still open, so the user can go down to the file
                    // to choose.
                    this.navigateToDirectory(selectedMedia);
                }
                // select media to return back to parent fragment
                // media matches selection type (10 accepts any type)
                else if (selectedMedia.getTypeFromName() == selectType || selectType == 10) {
                    // A file of a non-matching type gets no response in select mode; only matching
                    // files reach the confirm dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
                    builder.setTitle(this.getString(R.string.file_manager_confirm_selection));
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, int i) {
                            // selectedMedia is read when OK is tapped, and selectedMedia() checks
                            // its type again before returning it.
                            selectedMedia(selectedMedia);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton(getActivity().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
            // navigate to directory
            else if (selectedMedia.isDir()) {
                // In browse mode directories open and files go to previewMedia.
                this.navigateToDirectory(selectedMedia);
            }
            // preview media in external app
            else {
                this.previewMedia(selectedMedia);
            }

        }
    }

    @Override
    public void onSecondaryPress(int position, View view) {
        // Only records the item; subclasses add their action (download or return) after calling
        // super.
        selectedMedia = mediaFiles.get(position);
    }
    /**
     * Empty hooks: the base list neither refreshes nor loads pages unless a subclass overrides
     * these.
     */
    @Override
    public void onSwipeRefresh() {}
    @Override
    public void onInfiniteScroll(int currentPage) {}

    @Override
    public void onLongPress(int position, View view) {

    }
}
