/*
 * Lets the user browse media by picking a section from a menu, then walking that section's folders
 * and files in a list. loadMenuItems fills the menu and reopens the remembered section. Menu taps
 * and row taps both lead to navigateToDirectory. For local sources it loads through
 * LocalMediaTask, first asking for storage or accounts permission where needed. For remote sources
 * it starts a BaseRemoteCall, and the result comes back in onAsyncTask as either a new list or
 * another page. The shared isLoading flag makes taps do nothing while a remote load is running.
 * Long presses and some toolbar buttons are passed on to an OnMediaMessageListener, which must be
 * set before those events happen.
 */
package org.cyrazo.android.framework.cms.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;

import java.util.ArrayList;

import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.activity.ContentManagementActivity;
import org.cyrazo.android.framework.cms.activity.SocialAccountLogin;
import org.cyrazo.android.framework.cms.activity.SocialAccountManager;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.AccountRootMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.GoogleMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.cms.model.media.facebook.FacebookRoot;
import org.cyrazo.android.framework.cms.model.media.flickr.FlickrRoot;
import org.cyrazo.android.framework.cms.model.media.flickr.FlickrSearch;
import org.cyrazo.android.framework.cms.model.media.instagram.InstagramRoot;
import org.cyrazo.android.framework.cms.model.media.joomla.JoomlaFile;
import org.cyrazo.android.framework.cms.model.media.mediastore.StoreRoot;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaRoot;
import org.cyrazo.android.framework.cms.model.media.sd.SDFile;
import org.cyrazo.android.framework.cms.model.media.sd.SDRoot;
import org.cyrazo.android.framework.cms.model.media.tumblr.TumblrRoot;
import org.cyrazo.android.framework.cms.model.media.youtube.YoutubeRoot;
import org.cyrazo.android.framework.cms.model.media.youtube.YoutubeSearch;
import org.cyrazo.android.framework.cms.rest.clientspecializations.googleauthentication.GoogleAuthenticationSource;
import org.cyrazo.android.framework.cms.view.adapter.MediaMenuRecyclerAdapter;
import org.cyrazo.android.framework.cms.view.fragment.browser.BaseMediaListFragment;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.rest.BaseRemoteCall;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.util.PermissionsManager;
import org.cyrazo.android.framework.util.Util;
import org.cyrazo.android.framework.util.actionmessage.ActionMessageContainer;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.widget.recycler.RecyclerItemClickListener;

/**
 * The media browser view.
 */
public class MediaFragment extends BaseMediaListFragment implements GoogleAuthenticationSource, PermissionsManager.PermissionListener, ActionMessageContainer {

    /**
     * Message type strings passed to OnMediaMessageListener.onMediaMessage. They tell the listener
     * whether the camera, a dragged media item or the map is wanted.
     */
    public static final String MESSAGE_CAMERA = "Camera";
    public static final String MESSAGE_DRAG = "Media";
    /**
     * Tag given to every BaseRemoteCall started here. asyncTask hands it back to onAsyncTask with
     * the result.
     */
    public static final String TASK_MEDIA = "MEDIA";
    public static final String MESSAGE_MAP = "Map";
    public RecyclerView menuList;
    /**
     * Kept in this field so that onCreateView can show the same title again when the view is
     * rebuilt from saved state.
     */
    @Retain
    String toolbarTitle = "";
    @Retain
    BaseMedia currentMediaItem;
    /** Sections in the left menu*/
    @Retain
    private ArrayList<BaseMedia> menuItems = new ArrayList<>();
    /** Index of the current section in the left menu*/
    @Retain
    private Integer selectedMenuItem = 0;
    /** Is this section loading new media */
    @Retain
    private Boolean isLoading = false;
    /**
     * In double landscape the title goes to titleLand and not to the toolbar, because
     * setToolbarTitle picks which one to write to.
     */
    public AppBarLayout appBar;
    @Retain
    TextView titleLand;
    /**
     * Stays null until setMediaMessageListener is called. onToolbarClicked and onLongPress call it
     * without a null check.
     */
    private OnMediaMessageListener onMediaMessageListener;
    MediaMenuRecyclerAdapter mItemAdapter;
    /**
     * The touch listener currently attached to menuList. It is kept so that loadMenuItems can
     * detach it before attaching a new one.
     */
    RecyclerItemClickListener menuClickListener;
    TextView message;

    public void setMediaMessageListener(OnMediaMessageListener onMediaMessageListener) {
        this.onMediaMessageListener = onMediaMessageListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts the Facebook SDK with the host activity before the superclass does its own
        // creation steps.
        FacebookSdk.sdkInitialize(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout. The view lookups below depend on the ids in that
        // layout.
        layout = super.onCreateView(inflater, container, savedInstanceState);
        appBar = (AppBarLayout) layout.findViewById(R.id.toolbar_container);
        menuList = (RecyclerView) layout.findViewById(R.id.mediaMenu);
        message = (TextView) layout.findViewById(R.id.empty_list_text);
        titleLand = (TextView) layout.findViewById(R.id.mediaTitle);

        // Only a rebuilt fragment has a saved title to show. A new fragment leaves the title to
        // the first navigation.
        if (savedInstanceState != null) {
            setToolbarTitle(toolbarTitle);
        }

        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Integer getActionMessageView() {
        // Id of the view that holds action messages shown for this fragment.
        return R.id.media_fragment_root;
    }

    @Override
    public void setToolbarTitle(String title) {
        // Saved before any branch runs, so the saved title is right whichever view shows it.
        toolbarTitle = title;
        if (Util.Env.isDoubleLandscape(getActivity())) {
            titleLand.setText(title);
        } else {
            super.setToolbarTitle(title);
        }
    }

    @Override
    public void onGoogleAuthentication(Intent intent) {

    }

    public void loadMenuItems(ArrayList<BaseMedia> items, RecyclerItemClickListener.OnItemClickListener menuItemClick) {
        menuItems = items;
        // The adapter works on the same list object that is stored in menuItems. onMenuItemClicked
        // reads its positions from that list.
        mItemAdapter = new MediaMenuRecyclerAdapter(getActivity(), menuItems);

        // Double landscape shows the menu as a vertical side list. Every other layout shows it as
        // a horizontal strip.
        if (Util.Env.isDoubleLandscape(getActivity())) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            menuList.setLayoutManager(linearLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            menuList.setLayoutManager(linearLayoutManager);
        }

        // Takes off the previous click listener first, so calling loadMenuItems again does not
        // leave two handlers on the menu.
        menuList.removeOnItemTouchListener(menuClickListener);
        menuClickListener = new RecyclerItemClickListener(getActivity(), menuList, menuItemClick);
        menuList.addOnItemTouchListener(menuClickListener);
        menuList.setAdapter(mItemAdapter);
        mItemAdapter.setSelection(selectedMenuItem);
        // Opens the remembered section, which is 0 on a new fragment. selectedMenuItem must be a
        // valid index into items, so an empty list fails at menuItems.get.
        onMenuItemClicked(selectedMenuItem);
    }

    /**
     * Callback executed when user clicks on the left menu.
     *
     * @param position The index of the item clicked
     */
    public void onMenuItemClicked(final int position) {
        // Ignores menu taps while a remote load is running. onAsyncTask clears the flag.
        if (isLoading) {
            return;
        }

        // The index is saved even when the account check below stops navigation. In that case the
        // adapter's highlighted row is not changed.
        selectedMenuItem = position;
        final BaseMedia menuItem = menuItems.get(position);

        // The toolbar search box is shown only for YouTube, Flickr, Instagram and Tumblr roots.
        // onToolbarSearchSubmit then handles what the user types.
        if (menuItem instanceof YoutubeRoot || menuItem instanceof FlickrRoot || menuItem instanceof InstagramRoot || menuItem instanceof TumblrRoot) {
            showMenuItem(R.id.toolbar_search_view);
        } else {
            hideMenuItem(R.id.toolbar_search_view);
        }

        // An account-based section with no linked accounts has nothing to list. Instead, a message
        // offers to add an account.
        if (menuItem instanceof AccountRootMedia && ((AccountRootMedia) menuItem).getSocialAccounts().size() == 0) {

            DurationMessageHandler snackbar = getBaseActivity().getSnackbar(getString(R.string.media_panel_account_not_found));
            snackbar.setAction("ADD", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each instanceof check below is separate. A root that matches none of them
                    // opens the login screen with no SocialType extra.
                    Intent intent = new Intent(getActivity(), SocialAccountLogin.class);
                    if (menuItem instanceof FlickrRoot) {
                        intent.putExtra("SocialType", "FLICKR");
                    }
                    if (menuItem instanceof InstagramRoot) {
                        intent.putExtra("SocialType", "INSTAGRAM");
                    }
                    if (menuItem instanceof FacebookRoot) {
                        intent.putExtra("SocialType", "FACEBOOK");
                    }
                    if (menuItem instanceof TumblrRoot) {
                        intent.putExtra("SocialType", "TUMBLR");
                    }

                    // The activity starts the login screen, not the fragment. Its result therefore
                    // goes to the activity with request code 9.
                    getActivity().startActivityForResult(intent, 9);
                }
            });
            snackbar.show();

        } else {
            // Only here, when navigation really happens, does the menu highlight move to the
            // tapped section.
            mItemAdapter.setSelection(position);
            navigateToDirectory(menuItems.get(position));
        }
    }

    /**
     * Actions executed when a user clicks on a row in the directory list in the view.
     *
     * @param position  The row clicked.
     */
    @Override
    public void onPrimaryPress(int position, View view) {
        if (isLoading) {
            return;
        }

        // A row titled ".." stands for the parent folder. Tapping it goes up instead of selecting
        // that row.
        if (mediaFiles.get(position).getTitle().equals("..")) {
            goToParentFolder();
            return;
        }

        // Every tapped row is remembered as selectedMedia, but only folders are opened. Tapping a
        // file does nothing else here.
        selectedMedia = mediaFiles.get(position);
        if (selectedMedia.isDir()) {
            navigateToDirectory(selectedMedia);
        }
    }

    /**
     * Show the parent directory of the current directory for the directory browser.
     */
    @Override
    public void goToParentFolder() {
        // Replaces currentFolder with its parent before navigating. Navigation then sets the title
        // and loads the parent's contents.
        currentFolder = currentFolder.getParentMedia(getActivity());
        navigateToDirectory(currentFolder);
    }

    /**
     * Render a media directory and load the media files in to the browser.
     *
     * @param media   The {@link BaseMedia} object entering.
     */
    @Override
    public void navigateToDirectory(BaseMedia media) {
        super.navigateToDirectory(media);

        // Media with no title leave the current toolbar title in place.
        if (media.getTitle() != null) {
            setToolbarTitle(media.getTitle());
        }
        isLoading = true;

        // For local media, isLoading is cleared as soon as the task is started or the permission
        // request is made. So taps are blocked only during remote loads.
        if (!media.isRemote) {
            if (media instanceof StoreRoot || media instanceof SDRoot) {
                // When this returns false, loading is left to onPermissionsGranted, which reacts
                // to the storage and accounts codes.
                if (PermissionsManager.getInstance(getActivity()).requestPermission(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, Constants.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE, getActivity().getString(R.string.permissions_external_storage, getString(R.string.app_name)))) {
                    new LocalMediaTask().execute();
                }
            } else if (media instanceof YoutubeRoot || media instanceof PicasaRoot) {
                // YouTube and Picasa roots are not remote here, but they need the accounts
                // permission. They use the same rule: load now if requestPermission returns true,
                // otherwise wait for onPermissionsGranted.
                if (PermissionsManager.getInstance(getActivity()).requestPermission(this, new String[]{"android.permission.GET_ACCOUNTS"}, Constants.REQUEST_PERMISSION_ACCOUNTS, getActivity().getString(R.string.permissions_accounts, getString(R.string.app_name)))) {
                    new LocalMediaTask().execute();
                }
            } else {
                new LocalMediaTask().execute();
            }
            isLoading = false;
        } else {
            // GoogleMedia builds its call from currentFolder's client, method and params. Other
            // remote media build it from the media object passed in.
            if (media instanceof GoogleMedia) {
                showLoader();
                BaseRemoteCall call = new BaseRemoteCall(currentFolder.getClient(), TASK_MEDIA, currentFolder.getMethod(), false, currentFolder.getParams());
                asyncTask(call);
            } else {
                showLoader();
                BaseRemoteCall call = new BaseRemoteCall(media.getClient(), TASK_MEDIA, media.getMethod(), false, media.getParams());
                asyncTask(call);
            }
        }
    }

    /**
     * Called upon permission request response. This method allows the permission manager to process the response.
     *
     * @param requestCode  The request code of the request initiated.
     * @param permissions  The requested permissions.
     * @param grantResults The results of the permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to the shared PermissionsManager. It then reports back through
        // onPermissionsGranted or onPermissionsDenied.
        PermissionsManager.getInstance(getActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only the two codes asked for in navigateToDirectory start a local load. The load reads
        // currentFolder as it is at that moment.
        if (requestCode == Constants.REQUEST_PERMISSION_READ_EXTERNAL_STORAGE || requestCode == Constants.REQUEST_PERMISSION_ACCOUNTS) {
            new LocalMediaTask().execute();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onAsyncTask(String tag, Object result) {
        // Clears the flag and hides the loader for errors as well as successes, so the browser
        // never stays locked after a reply.
        isLoading = false;
        hideLoader();
        // A BaseClient result means the remote call failed. When the tag is "FacebookAlbums" and
        // the error code is "2500", a renew action is shown. Every other failure goes to
        // checkResponseError.
        if (result instanceof BaseClient) {
            if (tag.equals("FacebookAlbums") && "2500".equals(restClient.getErrorCode())) {
                DurationMessageHandler snackbar = getBaseActivity().getSnackbar(getString(R.string.media_panel_account_token_expired));
                snackbar.setAction(getString(R.string.media_panel_account_token_renew), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), SocialAccountLogin.class);
                        intent.putExtra("SocialType", "FACEBOOK");

                        getActivity().startActivityForResult(intent, 9);
                    }
                });
                snackbar.show();
            } else {
                checkResponseError(result);
            }
        } else {
            // A successful result is turned into media items relative to currentFolder. Page 0
            // replaces the list. A later page is added to the end: for example, page 1 after a
            // scroll is appended.
            ArrayList<BaseMedia> mediaList = MediaFactory.getMediaList(getActivity(), result, currentFolder);
            if (currentFolder.getCurrentPage() == 0) {
                loadMedia(mediaList, currentFolder.getLayout(), currentFolder.isInfinite());
            } else {
                append(mediaList);
            }
        }
    }

    @Override
    public void onInfiniteScroll(int total) {
        // The page number goes up only for infinite folders. A finite folder asks for the same
        // page again, and the result is added to the end because its page is not 0.
        if (currentFolder.isInfinite()) {
            currentFolder.setCurrentPage(currentFolder.getCurrentPage() + 1);
        }
        BaseRemoteCall call = new BaseRemoteCall(currentFolder.getClient(), TASK_MEDIA, currentFolder.getMethod(), false, currentFolder.getParams());
        isLoading = true;
        asyncTask(call);
    }

    @Override
    public void onToolbarClicked(Integer id) {
        // Only these three toolbar ids are handled here. Any other id does nothing.
        if (id.equals(R.id.toolbar_settings)) {
            Intent intent = new Intent(getActivity(), SocialAccountManager.class);
            getActivity().startActivityForResult(intent, 9);
        } else if (id.equals(R.id.toolbar_camera)) {
            onMediaMessageListener.onMediaMessage(MESSAGE_CAMERA, null, null);
        } else if (id.equals(R.id.toolbar_map)) {
            onMediaMessageListener.onMediaMessage(MESSAGE_MAP, null, null);
        }
    }

    @Override
    public void onToolbarSearchSubmit(String search) {
        // Search needs an account folder. Only YOUTUBE and FLICKR accounts start a search, and any
        // other account type is quietly ignored.
        if (currentFolder instanceof AccountMedia) {
            AccountMedia socialFolder = (AccountMedia) currentFolder;

            if (socialFolder.getAccount().getType().equals("YOUTUBE")) {
                // The search object takes currentFolder as its parent. This lets goToParentFolder
                // return from the results to the account.
                navigateToDirectory(new YoutubeSearch(search, currentFolder));
            } else if (socialFolder.getAccount().getType().equals("FLICKR")) {
                navigateToDirectory(new FlickrSearch(search, currentFolder));
            }
        } else {
            getBaseActivity().getSnackbar("Select an account first").show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request codes 1001 and 1002 with RESULT_OK run the activity's last call again.
        // Every other code, 9 included, is handled only by the superclass.
        if (requestCode != 9 && (requestCode == 1001 || requestCode == 1002)) {
            if (resultCode == Activity.RESULT_OK) {
                ((ContentManagementActivity) getActivity()).executeLastCall();
            }
        }
    }

    @Override
    public void onLongPress(int position, View view) {
        // Remembered in a field even when the drag is refused.
        currentMediaItem = mediaFiles.get(position);
        // Folders can never be dragged. SDFile and JoomlaFile items are dragged only when
        // getTypeFromName returns 2. Media of any other class is handed to the listener with its
        // view, whatever its type.
        if (currentMediaItem.isDir) {
            getBaseActivity().getSnackbar(getString(R.string.media_panel_account_drag_folder)).show();
        } else {
            if (currentMediaItem instanceof SDFile && currentMediaItem.getTypeFromName() != 2) {
                getBaseActivity().getSnackbar(getString(R.string.media_panel_account_drag_folder)).show();
            } else if (currentMediaItem instanceof JoomlaFile && currentMediaItem.getTypeFromName() != 2) {
                getBaseActivity().getSnackbar(getString(R.string.media_panel_account_drag_folder)).show();
            } else {
                onMediaMessageListener.onMediaMessage(MESSAGE_DRAG, currentMediaItem, view);
            }
        }
    }

    @Override
    public void onSecondaryPress(int position, View view) {

    }

    public interface OnMediaMessageListener {
        void onMediaMessage(String type, BaseMedia mediaItem, View view);
    }

    /**
     * Loads the current folder's contents from local storage or the device's account sources on a
     * background thread, then shows them on the UI thread.
     */
    public class LocalMediaTask extends AsyncTask<Void, Void, Void> {

        ArrayList<BaseMedia> media;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work starts, so the loader is visible
            // for the whole load.
            showLoader();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads currentFolder at the moment the background work runs, not at the moment the
            // task was created.
            media = currentFolder.getMediaList(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Local lists are always loaded as one full list, with infinite scrolling turned off,
            // whatever the folder's isInfinite setting says.
            loadMedia(media, currentFolder.getLayout(), false);
            hideLoader();
        }
    }
}
