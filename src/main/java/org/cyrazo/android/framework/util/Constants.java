/*
 * Gathers shared values used across the app: web-service error labels and an endpoint path, Intent
 * extra keys, request codes for activity results and permission prompts, content-opening states,
 * square thumbnail sizes, preference names, dialog fragment tags and URL templates. It holds only
 * static fields and no behaviour, so each value matters only where other code reads it.
 */
package org.cyrazo.android.framework.util;

public class Constants {

    /**
     * Joomla constants
     */
    public static final String TASK_WS_CODE_ERROR_XML_PARSER = "XML-PARSER ERROR";
    /**
     * The four error labels are plain readable strings naming the failing stage: XML parsing, HTTP
     * status, the RPC client, or the XML-RPC reply.
     */
    public static final String TASK_WS_CODE_ERROR_HTTP_CODE = "HTTP CODE ERROR";
    public static final String TASK_WS_CODE_ERROR_RPC_CLIENT = "RPC-CLIENT ERROR";
    public static final String TASK_WS_CODE_ERROR_XML_RPC = "XML-RPC ERROR";
    /**
     * Begins with a slash and carries an option query parameter, so it is a path plus query to
     * append to a site's host, not a full URL.
     */
    public static final String TASK_WS_URI_J25 = "/index.php?option=com_joooid";
    /**
     * Extra keys must be spelled the same where an Intent is filled and where it is read, so
     * changing one string breaks the reading side silently.
     */
    public static final String KEY_EXTRA_USER = "joomlaUser";
    public static final String KEY_EXTRA_UPLOAD_DIR = "serverPath";
    public static final String KEY_EXTRA_SOCIAL_SHARE = "SocialShare";
    public static final String KEY_EXTRA_SOCIAL_TYPE = "SocialType";

    /**
     * Request codes constants
     */
    public static final int REQUEST_LOAD_IMAGE = 0;
    public static final int REQUEST_LOCATION = 1;
    public static final int REQUEST_QUICK_IMAGE = 3;
    public static final int REQUEST_CROP_IMAGE = 4;
    public static final int REQUEST_SELECT_ARTICLE = 6;
    public static final int REQUEST_SELECT_DIR = 7;
    public static final int REQUEST_SELECT_FILE = 8;
    public static final int REQUEST_SOCIAL_SETTINGS = 9;
    public static final int REQUEST_NETWORK_SETTINGS = 10;
    public static final int REQUEST_LOCATION_SETTINGS = 11;
    public static final int REQUEST_PURCHASE = 12;
    public static final int REQUEST_ACCOUNT = 13;
    public static final int REQUEST_FIREBASE_LOGIN = 14;
    /**
     * These three codes sit far above the small ones, so they cannot clash with them.
     */
    public static final int REQUEST_PICASA_PERMISSIONS = 1001;
    public static final int REQUEST_YOUTUBE_PERMISSIONS = 1002;
    public static final int REQUEST_GPLUS_PERMISSIONS = 1003;
    /**
     * Permission codes run from 16 to 20 in the same integer space as the activity codes. Across
     * the whole block no value repeats, and 2, 5 and 15 are unused.
     */
    public static final int REQUEST_PERMISSION_READ_EXTERNAL_STORAGE = 16;
    public static final int REQUEST_PERMISSION_LOCATION = 17;
    public static final int REQUEST_PERMISSION_CAMERA = 18;
    public static final int REQUEST_PERMISSION_ACCOUNTS = 19;
    public static final int REQUEST_PERMISSION_PUBLISH_ARTICLE = 20;

    /**
     * Pagination
     */
    public static String PAGINATION_NUMBER = "postNumPage";

    /**
     * States for opening content
     */
    public static final String KEY_EXTRA_STATE = "currentState";
    /**
     * These are the values stored under KEY_EXTRA_STATE. The values 0, 1 and -2 are distinct, so a
     * plain int comparison picks exactly one state.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_OLD = 1;
    public static final int STATE_DRAFT = -2;
    public static final String KEY_EXTRA_SELECT = "isSelect";
    public static final String KEY_EXTRA_SELECTION_RETURN = "selectReturn";

    /**
     * Re-formatted thumbnails size
     */
    public static final int PREFS_CACHE_MAX_WIDTH = 800;
    public static final int PREFS_CACHE_MAX_HEIGHT = 800;
    /**
     * Every size pair is square: 800 for the largest bound, 100 for gallery thumbnails and 200 for
     * ordinary thumbnails.
     */
    public static final int PREFS_CACHE_GALLERY_THUMB_WIDTH = 100;
    public static final int PREFS_CACHE_GALLERY_THUMB_HEIGHT = 100;
    public static final int PREFS_CACHE_THUMB_WIDTH = 200;
    public static final int PREFS_CACHE_THUMB_HEIGHT = 200;

    /**
     * Ids for dynamically added views
     */
    public static final int RANDOM_VIEW_NEXT_ID = 1000000000;

    /**
     * Preferences
     */
    public static String PREFERENCES_FILE = "org.cyrazo.android.PREFERENCES_FILE";
    public static String PREFERENCES_MEDIA_COMPRESSION = "mediaResolution";

    /**
     * Dialogs
     */
    public final static String DIALOG_LIST_TAG = "lisDialogTag";
    /**
     * Each tag is distinct, so a dialog fragment shown under one tag can be found again without
     * matching another.
     */
    public final static String DIALOG_CONTENT_LIST_TAG = "contentListDialogTag";
    public final static String DIALOG_MULTI_SELECT_TAG = "multiSelectDialogTag";
    public final static String DIALOG_TIME_TAG = "timeDialogTag";

    /**
     * Macros
     */
    public static String MACRO_MAPS_PREVIEW_THUMB = "http://maps.googleapis.com/maps/api/staticmap?center={lat},{lon}&zoom={zoom}&size=640x480&maptype={mapType}&scale=2&markers=color:blue%7C{lat},{lon}&sensor=false";
    /**
     * Here {id} is the only placeholder. The maps template above uses {lat} and {lon} twice each,
     * plus {zoom} and {mapType}, so every occurrence must be replaced.
     */
    public static String MACRO_YOUTUBE_PREVIEW_THUMB = "http://img.youtube.com/vi/{id}/hqdefault.jpg";

    /**
     * Date not valid or not initialized
     */
    public static final String DATE_NOT_INITIALIZED = "0000-00-00 00:00:00";

    // Other strings
    public static final String KEY_EXTRA_FROM_LOGIN = "fromLogin";
    /**
     * These keys mark where a screen was opened from, next to KEY_EXTRA_CONTENT for the article
     * handed over.
     */
    public static final String KEY_EXTRA_FROM_DRAWER = "fromDrawer";
    public static final String KEY_EXTRA_CONTENT = "article";
}
