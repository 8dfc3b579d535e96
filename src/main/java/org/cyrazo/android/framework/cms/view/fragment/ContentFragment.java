/*
 * Hosts the post editor: a ContentListView holding the content elements, a title field, and a
 * floating action menu whose buttons add text, map, read-more and camera elements or show the
 * fragment registered as "Media". A media drag starts in onStartDrag, which records the item in
 * currentMediaItem and loads a preview into the list's drag placeholder. The list then calls
 * onDropMediaItem, which either inserts a YouTube or local image element at once, or downloads a
 * remote image through asyncTask and finishes in onAsyncTask using the saved dropIndex and
 * dropGallery. Camera and map results return through onActivityResult under request codes 3 and 1,
 * and shared text or images arrive through manageIntent. Messages from the list swap the trash
 * button and the formatting toolbar in and out, and some are forwarded to the registered
 * OnContentMessageListener.
 */
package org.cyrazo.android.framework.cms.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import com.crashlytics.android.Crashlytics;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.activity.MapPickerActivity;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.facebook.FacebookPhoto;
import org.cyrazo.android.framework.cms.model.media.flickr.FlickrPhoto;
import org.cyrazo.android.framework.cms.model.media.instagram.InstagramPhoto;
import org.cyrazo.android.framework.cms.model.media.joomla.JoomlaFile;
import org.cyrazo.android.framework.cms.model.media.mediastore.StorePhoto;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaPhoto;
import org.cyrazo.android.framework.cms.model.media.sd.SDFile;
import org.cyrazo.android.framework.cms.model.media.tumblr.TumblrPhoto;
import org.cyrazo.android.framework.cms.model.media.youtube.YoutubeVideo;
import org.cyrazo.android.framework.cms.rest.UtilHttpClient;
import org.cyrazo.android.framework.cms.util.Location;
import org.cyrazo.android.framework.cms.util.MediaStoreUtil;
import org.cyrazo.android.framework.cms.view.content.ContentGalleryView;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.widget.ContentListView;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.util.ImageCache;
import org.cyrazo.android.framework.util.PermissionsManager;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.view.fragment.BaseFragment;
import org.cyrazo.android.framework.view.widget.HtmlToolbar;
import org.cyrazo.android.framework.view.widget.fab.SwitchableFab;

/**
 * ContentFragment contains ContentListView as main component for editing content
 * and manages FAB for inserting content elements
 * and counting drag elements for graphically managing a dragged media item
 * and correctly dropping it
 */
public class ContentFragment extends BaseFragment
        implements ContentListView.DropMediaListener, ContentListView.OnMessageFromContentListener, PermissionsManager.PermissionListener {

    /**
     * Task name given to the image download started in onDropMediaItem; onAsyncTask handles a
     * result only when its task equals this name.
     */
    public static final String TASK_IMAGE = "Image";
    /**
     * Message strings sent to OnContentMessageListener: MESSAGE_SINGLE_PRESS carries the data the
     * list sent for the tap, and MESSAGE_EDIT_TEXT is sent with null data when text editing
     * starts.
     */
    public static final String MESSAGE_SINGLE_PRESS = "SinglePress";
    public static final String MESSAGE_EDIT_TEXT = "EditText";
    public FloatingActionMenu fabMenu;
    public FloatingActionButton textFab;
    public FloatingActionButton imageFab;
    public FloatingActionButton cameraFab;
    public FloatingActionButton mapFab;
    public FloatingActionButton moreFab;
    /**
     * Shown in place of the menu button while an element is dragged; it gets drag events because
     * onCreateView sets contentList as its drag listener.
     */
    public SwitchableFab trashFab;
    public AppBarLayout appBar;
    public EditText title;
    public ContentListView contentList;
    public Toolbar toolbar;
    public CoordinatorLayout coordinator;
    /**
     * Media item being dragged, set by onStartDrag and read by onDropMediaItem and, for remote
     * photos, again by onAsyncTask after the download; starting another drag before the download
     * returns overwrites it.
     */
    public BaseMedia currentMediaItem;
    public HtmlToolbar editTextToolbar;
    /**
     * Drop position and gallery flag saved by onDropMediaItem so that onAsyncTask can place the
     * downloaded bytes later; when dropGallery is true, dropIndex is a child index in
     * contentList.contentLinear.
     */
    public Integer dropIndex = 0;
    /**
     * Position of the element that cropImage updates; it is used both as a content index and as a
     * view position, and must point at a ContentImage with a ContentImageView, or the casts in
     * cropImage fail.
     */
    public Integer cropImageIndex = 0;
    public boolean dropGallery = false;
    /**
     * Location of the last map element added, taken either from the map picker result or from
     * geocoding shared text.
     */
    LatLng selectedLocation;
    /**
     * Host callback set through setContentMessageListener and used by onMessageFromContent for
     * single taps and for the start of text editing.
     */
    private OnContentMessageListener onContentMessageListener;
    /**
     * Absolute path of the file created for the camera to write into; set by createImageFile and
     * read back when request code 3 returns.
     */
    private String mCurrentPhotoPath;

    /**
     * Takes no parameters; any values passed are ignored.
     */
    @Override
    public void setParameters(Object... params) {

    }

    /** PERMISSIONS */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // REQUEST_PERMISSION_CAMERA is the request code passed to requestPermission by the camera
        // button; once both camera and storage are granted, the capture resumes here.
        switch (requestCode){
            // camera permission request
            case Constants.REQUEST_PERMISSION_CAMERA:
                takePicture();
                break;
        }
    }

    /**
     * A refused camera request ends here with nothing further; tapping the camera button again
     * asks once more.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    /**
     * Receives editor events meant for the hosting screen as one of the MESSAGE_ strings plus
     * optional data.
     */
    public interface OnContentMessageListener {
        void onContentMessage(String message, Object data);
    }

    public void setContentMessageListener(OnContentMessageListener listener) {
        onContentMessageListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and keeps it in layout; every lookup below searches
        // that view, so this call has to come first.
        layout = super.onCreateView(inflater, container, savedInstanceState);

        // FABS
        appBar = (AppBarLayout) layout.findViewById(R.id.appBar);
        // R.id.fab is the trash button, a SwitchableFab that is separate from the insert menu.
        trashFab = (SwitchableFab) layout.findViewById(R.id.fab);
        fabMenu = (FloatingActionMenu) layout.findViewById(R.id.fab_menu);

        textFab = (FloatingActionButton) layout.findViewById(R.id.menu_text);
        // Each menu icon is a vector drawable tinted with the primary color before it is set on
        // its button.
        VectorDrawableCompat drawableTextFab = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_format_align_justify, null);
        DrawableCompat.setTint(drawableTextFab, ContextCompat.getColor(getActivity(), R.color.primary));
        textFab.setImageDrawable(drawableTextFab);
        cameraFab = (FloatingActionButton) layout.findViewById(R.id.menu_camera);
        VectorDrawableCompat drawableCameraFab = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_photo_camera, null);
        DrawableCompat.setTint(drawableCameraFab, ContextCompat.getColor(getActivity(), R.color.primary));
        cameraFab.setImageDrawable(drawableCameraFab);
        mapFab = (FloatingActionButton) layout.findViewById(R.id.menu_map);
        VectorDrawableCompat drawableMapFab = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_google_maps, null);
        DrawableCompat.setTint(drawableMapFab, ContextCompat.getColor(getActivity(), R.color.primary));
        mapFab.setImageDrawable(drawableMapFab);
        moreFab = (FloatingActionButton) layout.findViewById(R.id.menu_readmore);
        VectorDrawableCompat drawableMoreFab = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_readmore, null);
        DrawableCompat.setTint(drawableMoreFab, ContextCompat.getColor(getActivity(), R.color.primary));
        moreFab.setImageDrawable(drawableMoreFab);

        // When Util.Env.isDoubleLandscape is true, imageFab is never assigned and no image click
        // handler is set, so imageFab stays null and code that uses it must allow for that.
        if (!Util.Env.isDoubleLandscape(getContext())) {
            imageFab = (FloatingActionButton) layout.findViewById(R.id.menu_image);
            VectorDrawableCompat drawableImageFab = VectorDrawableCompat.create(getActivity().getResources(), R.drawable.ic_image, null);
            DrawableCompat.setTint(drawableImageFab, ContextCompat.getColor(getActivity(), R.color.primary));
            imageFab.setImageDrawable(drawableImageFab);
            imageFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseFragmentActivity) getActivity()).showFragment("Media");
                    // The menu is open whenever one of its buttons is clicked, so toggle(true)
                    // closes it with animation before the action runs.
                    fabMenu.toggle(true);
                }
            });
        }

        mapFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle(true);
                // The picked location comes back in onActivityResult under request code 1.
                embedMap();
            }
        });

        cameraFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle(true);
                // requestPermission returns true when permissions are already held; otherwise the
                // capture continues from onPermissionsGranted with REQUEST_PERMISSION_CAMERA.
                if (PermissionsManager.getInstance(getActivity()).requestPermission(ContentFragment.this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                Constants.REQUEST_PERMISSION_CAMERA,
                                getString(R.string.permissions_external_storage, getString(R.string.app_name)))){
                    takePicture();
                }
            }
        });

        moreFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle(true);
                // readMore adds a marker only if the list has none yet.
                readMore();
            }
        });

        textFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.toggle(true);
                contentList.addContent(new ContentText(), true);
            }
        });

        // DEFAULT

        toolbar = (Toolbar) layout.findViewById(R.id.fragment_toolbar);

        title = (EditText) layout.findViewById(R.id.title);

        coordinator = (CoordinatorLayout) layout.findViewById(R.id.coordinator);

        editTextToolbar = (HtmlToolbar) layout.findViewById(R.id.toolbar_edit_text);

        contentList = (ContentListView) layout.findViewById(R.id.content);
        // Routes list events to onMessageFromContent.
        contentList.addOnMessageListener(this);

        // The trash button, app bar and title all use contentList as their drag listener, so drag
        // events over any of them are handled by the list.
        trashFab.setOnDragListener(contentList);
        appBar.setOnDragListener(contentList);
        title.setOnDragListener(contentList);

        hideMenuItem(R.id.toolbar_location_off);

        // A media drop on the list ends in onDropMediaItem.
        contentList.setDropMediaListener(this);

        return layout;
    }

    /**
     * Lets another view pass its drag events to the content list; it must run after onCreateView,
     * because contentList is only assigned there.
     */
    public void setDragListener(View v) {
        v.setOnDragListener(contentList);
    }

    /**
     * Creates the output file, wraps it in a content Uri from FileProvider under the authority in
     * R.string.file_provider, and grants read and write access on that Uri, because the camera
     * writes the photo into that file. onActivityResult then reads it back from mCurrentPhotoPath.
     */
    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no activity can handle image capture; when creating the file
        // fails, a snackbar reports the problem.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile;
            try {
                photoFile = createImageFile();
                String mediaStoragePath = getString(R.string.file_provider);
                Uri photoUri = FileProvider.getUriForFile(getActivity(), mediaStoragePath, photoFile);
                List<ResolveInfo> resInfoList = getActivity().getPackageManager()
                        .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Every activity that matches gets the grant, because which one the user picks is
                // not known beforehand.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getActivity().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The flags on the intent also grant access to whichever activity finally receives
                // it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // request code 3: photo taken with the camera
                startActivityForResult(intent, 3);
            } catch (IOException ex) {
                // createImageFile has already shown a snackbar for the problem
            }
        }
    }

    /**
     * Makes sure the app directory for the public Pictures folder exists, then creates a uniquely
     * named JPEG there and records its path. Each failure shows its own snackbar (read error or
     * write error) before an IOException is thrown.
     */
    private File createImageFile() throws IOException {
        if (!Util.FS.checkOrCreateAppDir(getActivity(), Environment.DIRECTORY_PICTURES)) {
            getBaseActivity().getSnackbar(getString(R.string.upload_sdcard_error_read)).show();
            throw new IOException();
        }
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // The folder is the public Pictures directory with the R.string.sd_path suffix appended
        // directly, so that suffix must start with a path separator to name a subfolder.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getAbsolutePath() + getString(R.string.sd_path);

        File newfile;
        try {
            // createTempFile adds a generated part between the prefix and the .jpg suffix, so two
            // photos taken in the same second still get distinct files.
            newfile = File.createTempFile(imageFileName, ".jpg", new File(path));
        } catch (IOException ex) {
            getBaseActivity().getSnackbar(getString(R.string.upload_sdcard_error_write)).show();
            throw ex;
        }

        // Stored so that the camera result, which is read from this path rather than from the
        // returned intent, can find the photo.
        mCurrentPhotoPath = newfile.getAbsolutePath();
        return newfile;
    }

    public void embedMap() {
        Intent intent = new Intent(getActivity(), MapPickerActivity.class);
        // request code 1: location picked from the map
        startActivityForResult(intent, 1);
    }

    /**
     * Allows at most one read-more marker in the content; a second request shows a snackbar
     * instead of adding one.
     */
    public void readMore() {
        if (!contentList.hasReadMore()) {
            contentList.addContent(new ContentReadmore(), true);
        } else {
            getBaseActivity().getSnackbar(getString(R.string.new_post_readmore_present)).show();
        }
    }

    /**
     * Hides the keyboard, scrolls the list to the top and collapses the app bar, then starts a
     * system drag with the view as its shadow and fills the list's drag placeholder with a
     * preview. Media-store photos are resolved to a file path from their id, SD files use their
     * resource path, and any other media uses its thumbnail URL.
     */
    public void onStartDrag(BaseMedia element, View v) {
        currentMediaItem = element;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        contentList.smoothScrollToPosition(0);
        appBar.setExpanded(false, true);
        // The clip only marks the drag with the "dropMedia" label; the item itself travels in
        // currentMediaItem, not in the clip or in the local state, which is null.
        ClipData.Item item = new ClipData.Item("");
        ClipData dragData = new ClipData("dropMedia", new String[]{Integer.toString(1)}, item);
        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
        v.startDrag(dragData, myShadow, null, 0);
        if (element instanceof StorePhoto) {
            String filename = MediaStoreUtil.
                    getFileFromId(getActivity(), currentMediaItem.getId());
            contentList.dragPlaceholderView.loadContent(filename, getActivity());
        } else if (element instanceof SDFile) {
            contentList.dragPlaceholderView.loadContent(currentMediaItem.getResourceUrl(), getActivity());
        } else {
            Uri uri = Uri.parse(currentMediaItem.getThumbUrl());
            contentList.dragPlaceholderView.loadContent(uri);
        }
    }

    /**
     * <p/>
     * Check if we're dropping into gallery or not
     *
     * @param index
     * @param clipData
     * @param addToGallery
     */
    @Override
    public void onDropMediaItem(int index, ClipData clipData, boolean addToGallery) {
        // Both values are stored in fields because remote images are only finished later in
        // onAsyncTask, which needs them.
        dropIndex = index;
        dropGallery = addToGallery;

        ArrayList<String> parameter = new ArrayList<String>();

        // YouTube items need no download: only the video id and the placeholder's alignment are
        // kept, and the element replaces the placeholder at once.
        if (currentMediaItem instanceof YoutubeVideo) {
            ContentYoutube contentYoutube = new ContentYoutube();
            contentYoutube.setVideoId(currentMediaItem.getId());
            contentYoutube.setAlign(contentList.dragPlaceholderView.getAlign());
            contentList.dragPlaceholderView.hideProgress();
            contentList.removePlaceholder();
            contentList.addContent(contentYoutube, dropIndex.intValue());
        } else if (currentMediaItem instanceof PicasaPhoto
                || currentMediaItem instanceof InstagramPhoto
                || currentMediaItem instanceof FlickrPhoto
                || currentMediaItem instanceof FacebookPhoto
                || currentMediaItem instanceof JoomlaFile
                || currentMediaItem instanceof TumblrPhoto) {
            // Photos from the remote services are fetched as bytes first; the placeholder stays in
            // the list until onAsyncTask inserts the image.
            parameter.add(currentMediaItem.getResourceUrl());
            UtilHttpClient uhc = UtilHttpClient.getInstance(currentMediaItem.getResourceUrl(), "", "");
            asyncTask(new BaseRemoteCall(uhc, TASK_IMAGE, "DownloadFile", false, parameter));
        } else {
            if (addToGallery){
                // For gallery drops, dropIndex indexes contentLinear's children directly, so it
                // must name a ContentGalleryView; the gallery model is kept in that view's tag.
                ContentGalleryView view = ((ContentGalleryView) contentList.contentLinear.getChildAt(dropIndex));
                ContentGallery contentGallery = (ContentGallery) view.getTag();
                // Only media-store photos and SD files add an image; with any other type, the
                // gallery is re-rendered unchanged.
                if (currentMediaItem instanceof StorePhoto){
                    String filename = MediaStoreUtil.getFileFromId(getActivity(), currentMediaItem.getId());
                    contentGallery.addImage(getActivity(), filename);
                } else if (currentMediaItem instanceof SDFile){
                    String filename = currentMediaItem.getResourceUrl();
                    contentGallery.addImage(getActivity(), filename);
                }
                view.render();
                view.hideProgress();
            } else {
                // A single image element takes the placeholder's alignment and the media title as
                // alt text, then replaces the placeholder at the drop index.
                ContentImage contentImage = new ContentImage();
                contentImage.setNeedToBeUploaded(true);
                if (currentMediaItem instanceof StorePhoto) {
                    String filename = MediaStoreUtil.getFileFromId(getActivity(), currentMediaItem.getId());
                    contentImage.setImage(filename, getActivity());
                } else if (currentMediaItem instanceof SDFile) {
                    contentImage.setImage(currentMediaItem.getResourceUrl(), getActivity());
                }
                contentImage.setAlt(currentMediaItem.getTitle());
                contentImage.setAlign(contentList.dragPlaceholderView.getAlign());
                contentList.dragPlaceholderView.hideProgress();
                contentList.removePlaceholder();
                contentList.addContent(contentImage, index);
            }
        }
        // The drop ends the drag, so the menu button comes back in place of the trash button right
        // away, even while a remote download is still running.
        hideTrash();
    }

    /**
     * This and the next three methods simply delegate to contentList.
     */
    public void loadContent(ArrayList<Content> elements) {
        contentList.loadContent(elements);
    }

    public void refreshContentElements(ArrayList<Content> elements) {
        contentList.refreshContentElements(elements);
    }

    public ArrayList<Content> getContent() {
        return contentList.getContent();
    }

    public View getViewFromPosition(int index) {
        return contentList.getViewFromPosition(index);
    }

    /**
     * Turns returned results into new elements by request code: 1 is the map picker, 3 is the
     * camera, and 0 is an image returned as a Uri in the intent data. Any result other than
     * RESULT_OK adds nothing, and other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // location picked from the map
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker's lat and lon extras are read, with fixed fallback coordinates if
                    // an extra is missing.
                    selectedLocation = new LatLng(data.getDoubleExtra("lat", 41.88971129999999), data.getDoubleExtra("lon", 12.514717));
                    ContentMap contentMap = new ContentMap();
                    contentMap.setGeoPoint(selectedLocation, getActivity());
                    contentMap.setAlign("center");
                    contentMap.setMapType(ContentMap.MAP_TYPE_ROADMAP);
                    // The list is scrolled to the bottom after adding, so the new map is in view.
                    contentList.addContent(contentMap, true);
                    contentList.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
            // image picked from a returned uri
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String path = Util.Image.getImagePathFromUri(data.getData(), getActivity());
                        // A path that is null or is a web URL is skipped without a message; only
                        // local files become image elements.
                        if (path != null && !path.startsWith("http://") && !path.startsWith("https://")) {
                            ContentImage contentImage = new ContentImage();
                            contentImage.setImage(path, getActivity());
                            contentImage.setAlign("center");
                            contentList.addContent(contentImage, true);
                            contentList.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    } catch (Exception e) {
                        getBaseActivity().getSnackbar(getString(R.string.new_post_problem_image)).show();
                    }
                }
                break;
            // photo taken with the camera
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The photo is read back from mCurrentPhotoPath rather than from the
                        // returned intent. Any exception on the way, such as a path that cannot be
                        // resolved, shows the same problem snackbar as case 0.
                        Uri outputFileUri = Uri.fromFile(new File(mCurrentPhotoPath));
                        String path = Util.Image.getImagePathFromUri(outputFileUri, getActivity());
                        ContentImage contentImage = new ContentImage();
                        contentImage.setNeedToBeUploaded(true);
                        contentImage.setImage(path, getActivity());
                        contentImage.setAlign("center");
                        contentList.addContent(contentImage, true);
                    } catch (Exception e) {
                        getBaseActivity().getSnackbar(getString(R.string.new_post_problem_image)).show();
                    }
                }
                break;
        }
    }

    /**
     * Decodes the Uri to a bitmap and re-encodes it as PNG. It then updates the width, height and
     * upload flag of the ContentImage at cropImageIndex, writes the bytes to the files-dir cache
     * under that element's existing filename, and reloads its view. The bitmap is recycled only
     * after its size has been read and its bytes copied out.
     */
    public void cropImage(Uri imagePath) {
        Bitmap bitmap = Util.Image.getBitmapFromUri(imagePath, getContext());

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        ContentImage contentElement = (ContentImage) contentList.getContent(cropImageIndex.intValue());
        contentElement.setWidth(bitmap.getWidth());
        contentElement.setHeight(bitmap.getHeight());
        contentElement.setNeedToBeUploaded(true);

        bitmap.recycle();

        ImageCache.saveToCache(getActivity().getFilesDir(), contentElement.getFilename(), byteArray);
        ((ContentImageView) getViewFromPosition(cropImageIndex)).loadContent();
    }

    /**
     * Handles content shared in through ACTION_SEND. A stream becomes an image element. Text
     * becomes a YouTube element if a video id can be extracted from it, a map element if it
     * contains a Google Maps link, and a plain left-aligned text element otherwise. Other actions
     * are ignored.
     */
    public void manageIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String action = intent.getAction();

        if (action != null && action.equals(Intent.ACTION_SEND)) {
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri contentUri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);

                ContentImage contentImage = new ContentImage();
                // The name is the part after the Uri's last slash plus .png, matching the PNG
                // re-encoding below; a Uri ending in /42 gives 42.png.
                String filename = contentUri.toString().substring(contentUri.toString().lastIndexOf("/") + 1) + ".png";

                Bitmap image = Util.Image.getBitmapFromUri(contentUri, getActivity());
                if (image == null) {
                    // A Uri that cannot be decoded adds nothing; it shows a snackbar and is
                    // reported to Crashlytics with the Uri in the message.
                    getBaseActivity().getSnackbar("Error embedding image").show();
                    Crashlytics.logException(new Exception("Error embedding image in manageintent "+contentUri.toString()));
                } else {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    contentImage.setImage(filename, byteArray, getActivity());
                    contentImage.setNeedToBeUploaded(true);
                    contentList.addContent(contentImage);
                }
            } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
                String text = extras.getString(Intent.EXTRA_TEXT);
                if (Util.getYoutubeId(text) != null) {
                    String youtubeId = Util.getYoutubeId(text);
                    ContentYoutube contentYoutube = new ContentYoutube();
                    contentYoutube.setVideoId(youtubeId);
                    contentList.addContent(contentYoutube, true);
                } else {
                    // A shared map link is expected after an address, so the text before the first
                    // "http" is geocoded; for example, "Main St 1, Town " followed by the link
                    // yields that address, trailing space included.
                    if (text.contains("https://goo.gl/maps/") || text.contains("http://maps.google.com/")) {
                        String addr = text.substring(0, text.indexOf("http"));
                        selectedLocation = Location.directGeocode(getActivity(), addr);
                        ContentMap contentMap = new ContentMap();
                        contentMap.setGeoPoint(selectedLocation, getActivity());
                        contentMap.setAlign("center");
                        contentMap.setMapType(ContentMap.MAP_TYPE_ROADMAP);
                        contentList.addContent(contentMap, true);
                    } else {
                        ContentText contentText = new ContentText("left");
                        contentText.setText(text);
                        contentList.addContent(contentText, true);
                    }
                }
            }
        }
    }

    /**
     * Finishes a remote-photo drop once its bytes arrive, and only when checkResponseError returns
     * true. The bytes go into the gallery at dropIndex, or into a new image element that replaces
     * the placeholder at dropIndex. The filename is the text after the last slash of the item's
     * resource URL, so a URL ending in /photos/cat.jpg gives cat.jpg.
     */
    @Override
    public void onAsyncTask(String task, Object data) {
        if (checkResponseError(data)) {
            if (task.equals(TASK_IMAGE)) {
                byte[] byteArrayImage = (byte[]) data;
                if (dropGallery){
                    String resourceUrl = currentMediaItem.getResourceUrl();
                    String filename = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1);

                    ContentGalleryView galleryView = ((ContentGalleryView) contentList.contentLinear.getChildAt(dropIndex));
                    ContentGallery contentGallery = (ContentGallery) galleryView.getTag();
                    contentGallery.addImage(getContext(), filename, byteArrayImage);
                    galleryView.render(false);
                    galleryView.hideProgress();
                } else {
                    ContentImage contentImage = new ContentImage();
                    contentImage.setNeedToBeUploaded(true);

                    String resourceUrl = currentMediaItem.getResourceUrl();
                    String filename = resourceUrl.substring(resourceUrl.lastIndexOf("/") + 1);

                    contentImage.setImage(filename, byteArrayImage, getActivity());
                    contentImage.setAlign(contentList.dragPlaceholderView.getAlign());
                    // Alt and title are both copied from the media title only when it is present;
                    // otherwise neither is set here.
                    if (currentMediaItem.getTitle() != null) {
                        contentImage.setAlt(currentMediaItem.getTitle());
                        contentImage.setTitle(currentMediaItem.getTitle());
                    }
                    contentList.dragPlaceholderView.hideProgress();
                    contentList.removePlaceholder();
                    contentList.addContent(contentImage, dropIndex.intValue());
                }
            }
        }
    }

    /**
     * Swaps the insert menu button for the trash button with animation; hideTrash reverses this
     * and runs on STOP_DRAG and after every media drop.
     */
    public void showTrash() {
        trashFab.show();
        fabMenu.hideMenuButton(true);
    }

    public void hideTrash() {
        fabMenu.showMenuButton(true);
        trashFab.hide();
    }

    /**
     * <p/>
     * Called when there is something to propagate to activity
     *
     * @param messageCode
     * @param data
     */
    @Override
    public void onMessageFromContent(int messageCode, Object data) {
        // Message codes from ContentListView: SINGLE_PRESS on a single tap, LONG_PRESS when a drag
        // starts, STOP_DRAG when it ends, EDIT_TEXT and EDIT_TEXT_CLOSE when text editing starts and
        // finishes.
        switch (messageCode) {
            // single tap
            case ContentListView.SINGLE_PRESS:
                // The listener is called directly, so setContentMessageListener must have run
                // before the first tap or text edit.
                onContentMessageListener.onContentMessage(MESSAGE_SINGLE_PRESS, data);
                break;
            // drag started
            case ContentListView.LONG_PRESS:
                // The app bar collapses when a drag starts, as it does in onStartDrag.
                appBar.setExpanded(false, true);
                showTrash();
                break;
            // drag ended
            case ContentListView.STOP_DRAG:
                hideTrash();
                break;
            // text editing started
            case ContentListView.EDIT_TEXT:
                onContentMessageListener.onContentMessage(MESSAGE_EDIT_TEXT, null);
                appBar.setExpanded(false, true);
                // During text editing the formatting toolbar replaces the title and the menu
                // button is hidden; EDIT_TEXT_CLOSE restores both.
                editTextToolbar.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                // Gives contentList the formatting toolbar again each time editing starts.
                contentList.initEditText(editTextToolbar);
                fabMenu.hideMenuButton(true);
                break;
            // text editing finished
            case ContentListView.EDIT_TEXT_CLOSE:
                editTextToolbar.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                fabMenu.showMenuButton(true);
                break;
        }
    }
}
