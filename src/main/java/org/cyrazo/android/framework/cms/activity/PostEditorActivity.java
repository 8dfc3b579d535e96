/*
 * Post editor built on LayoutContentEditor, whose panels are tagged "Content", "Media", "Settings"
 * and "MediaSettings" and switched with showFragment. onCreate fetches the fragment for each tag
 * and registers this activity as the content and media listener. It also gives the media views to
 * the content fragment through setDragListener. Media events lead to dragging, map embedding or
 * the camera. A single press on content opens that item's settings panel, and closeContentSettings
 * always returns to Content. Permission results are routed by request code. A crop result is
 * passed to the content fragment.
 */
package org.cyrazo.android.framework.cms.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.rest.UtilHttpClient;
import org.cyrazo.android.framework.cms.util.html.HtmlContent;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.CmsHtmlToContentConverter;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.fragment.ContentFragment;
import org.cyrazo.android.framework.cms.view.fragment.ContentSettingsFragment;
import org.cyrazo.android.framework.cms.view.fragment.MediaFragment;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.util.ImageCache;
import org.cyrazo.android.framework.util.PermissionsManager;
import org.cyrazo.android.framework.view.fragment.BaseEntityFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutContentEditor;
import org.cyrazo.android.framework.view.widget.fab.SwitchableFab;

public abstract class PostEditorActivity extends ContentManagementActivity implements
        ContentFragment.OnContentMessageListener,
        MediaFragment.OnMediaMessageListener,
        PermissionsManager.PermissionListener {

    public ContentFragment contentFragment;

    public MediaFragment mediaFragment;

    public SwitchableFab fab;

    public BaseEntityFragment articleFragment;

    public ContentSettingsFragment contentSettingsFragment;

    /**
     * 24-hour pattern with seconds in the default locale; SimpleDateFormat is not thread-safe, so
     * this shared instance belongs on one thread.
     */
    public SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public View alphaFrame;

    public TextView title;

    /**
     * Set by each SinglePress content message and read by closeContentSettings; null until the
     * first press.
     */
    public ContentView currentContentView;

    @Retain
    public int currentContentIndex;

    @Retain
    public Integer currentState;

    @Override
    public void initializeFragments(Bundle savedInstanceState) {
        navigationController.setLayout(new LayoutContentEditor(this));
        initLayout();
        // Both the Settings and MediaSettings drawer clicks close through closeContentSettings,
        // which always ends on the Content panel.
        navigationController.setDrawerClicklistener("Settings", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeContentSettings();
            }
        });
        navigationController.setDrawerClicklistener("MediaSettings", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeContentSettings();
            }
        });
        navigationController.disableDrawer(R.drawable.toolbar_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow asks before leaving: OK dismisses and finishes the activity,
                // Cancel only dismisses, and touching outside does not cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(PostEditorActivity.this ,R.style.AlertDialogStyle);
                builder.setTitle(getString(R.string.exit_dialog_title));
                builder.setMessage(getString(R.string.exit_dialog_message));
                builder.setPositiveButton(getString(android.R.string.ok), null);
                builder.setNegativeButton(getString(android.R.string.cancel), null);
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                // Button listeners are attached in onShow because AlertDialog.getButton only
                // returns the buttons once the dialog is shown; the builder was given null
                // listeners for that reason.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        Button button  = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onToolbarClicked(Integer id, String url) {
        super.onToolbarClicked(id, url);
    }

    // ******************** Activity overrides ********************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, with no saved state, is the image cache directory created if
        // missing and emptied; a recreated editor keeps its cached images.
        if (savedInstanceState == null) {
            ImageCache.checkOrCreateCacheDir(context);
            ImageCache.clearCacheDir(context);
        }
        title = (TextView)findViewById(R.id.title);
        fab = (SwitchableFab)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment("Media");
            }
        });
        // Each cast assumes the panel with that tag holds that fragment type; a mismatch throws
        // ClassCastException here.
        articleFragment = (BaseEntityFragment) navigationController.getFragmentByTag("Settings");
        articleFragment.setToolbarTitle(getString(R.string.settings));
        contentFragment = (ContentFragment) navigationController.getFragmentByTag("Content");
        contentFragment.setContentMessageListener(this);
        mediaFragment = (MediaFragment) navigationController.getFragmentByTag("Media");
        mediaFragment.setMediaMessageListener(this);
        contentFragment.setDragListener(mediaFragment.appBar);
        contentFragment.setDragListener(mediaFragment.recyclerView);
        contentFragment.setDragListener(mediaFragment.menuList);
        contentSettingsFragment = (ContentSettingsFragment) navigationController.getFragmentByTag("MediaSettings");
        alphaFrame = findViewById(R.id.alpha_frame);
        // alpha_frame may be absent from the layout; when present, tapping it also closes the
        // settings panel.
        if (alphaFrame != null) {
            alphaFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeContentSettings();
                }
            });
        }
        // The soft keyboard stays hidden when the editor opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setCmsHtmlToContentConverter(CmsHtmlToContentConverter parser) {
        // The parser is set through a static setter on HtmlContent, not stored in this activity.
        HtmlContent.setHtmlParser(parser);
    }

    public void closeContentSettings() {
        // getSelectedTab is dereferenced with equals, so it must not return null here.
        if (getSelectedTab().equals("MediaSettings")) {
            ArrayList<Content> contents = new ArrayList<>();
            contents.add(currentContentView.content);
        }
        showFragment("Content");
    }

    public void downloadImageFromCms(@NonNull ArrayList<Content> files, @NonNull String url, @NonNull String sid) {
        // params wraps the files list as its only element. The content fragment's loader is shown
        // before the call is queued through asyncTask, with UtilHttpClient built from url and sid.
        ArrayList<Object> params = new ArrayList<>();
        params.add(files);
        contentFragment.showLoader();
        asyncTask(new BaseRemoteCall(UtilHttpClient.getInstance(url,sid), "DownloadFiles", "DownloadFiles", false, params));
    }

    // ******************** Content/Media listener impl ********************

    @Override
    public void onMediaMessage(String eventType, BaseMedia media, View view) {
        // Content is shown first for every media event, known or not, so a drag, a map embed or
        // the camera starts over the content panel.
        showFragment("Content");
        if (eventType.equals("Media")) {
            contentFragment.onStartDrag(media, view);
        }
        else if (eventType.equals("Map")) {
            contentFragment.embedMap();
        }
        else if (eventType.equals("Camera")) {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            String permissionMessage = getString(R.string.permissions_external_storage, getString(R.string.app_name));
            // Camera and storage are requested under REQUEST_PERMISSION_CAMERA, which
            // onRequestPermissionsResult routes to PermissionsManager. takePicture runs at once only
            // when requestPermission returns true.
            if (PermissionsManager.getInstance(this).requestPermission(this, permissions, Constants.REQUEST_PERMISSION_CAMERA, permissionMessage)) {
                contentFragment.takePicture();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onContentMessage(String eventType, Object object) {
        if (eventType.equals("SinglePress")) {
            ArrayList<Object> pressInfos = (ArrayList<Object>) object;
            // pressInfos carries the index at position 0 and the ContentView at position 1. Both
            // are stored even when the content has no settings view; the settings panel opens only
            // when it has one.
            currentContentIndex = (int) pressInfos.get(0);
            currentContentView = null;
            currentContentView = (ContentView) pressInfos.get(1);
            if (! currentContentView.content.hasSettingsView()) return;
            contentSettingsFragment.loadSettings(currentContentView);
            showFragment("MediaSettings");
        }

        else if (eventType.equals("EditText")) {
            // Editing text leaves any other panel and returns to Content.
            showFragment("Content");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handed to the content fragment first, then the Content panel is shown.
        contentFragment.manageIntent(intent);
        showFragment("Content");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The storage and accounts codes go to the media fragment, the camera code to
        // PermissionsManager; other codes are ignored, and super is not called.
        switch (requestCode) {
            case Constants.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE:
            case Constants.REQUEST_PERMISSION_ACCOUNTS:
                mediaFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case Constants.REQUEST_PERMISSION_CAMERA:
                PermissionsManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // ******************** Content/Cropped image handling ********************

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's request code is handled; a result other than RESULT_OK, such as a
        // cancel, is dropped without touching the content.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                contentFragment.cropImage(result.getUri());
            }
        }
    }

}
