package org.elmeto.android.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.AccessLevel;
import org.cyrazo.android.framework.cms.model.cms.joomla.Category;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.facebook.FacebookRoot;
import org.cyrazo.android.framework.cms.model.media.flickr.FlickrRoot;
import org.cyrazo.android.framework.cms.model.media.instagram.InstagramRoot;
import org.cyrazo.android.framework.cms.model.media.joomla.JoomlaRoot;
import org.cyrazo.android.framework.cms.model.media.mediastore.StoreRoot;
import org.cyrazo.android.framework.cms.model.media.picasa.PicasaRoot;
import org.cyrazo.android.framework.cms.model.media.sd.SDRoot;
import org.cyrazo.android.framework.cms.model.media.tumblr.TumblrRoot;
import org.cyrazo.android.framework.cms.model.media.youtube.YoutubeRoot;
import org.cyrazo.android.framework.cms.model.social.SocialAccountList;
import org.cyrazo.android.framework.util.Constants;

/**
 * Helpers shared by the screens: the current account, lookup maps for the list rows, login error
 * text and the sources of the editor's media panel.
 */
public class JoomlaUtil {

    /**
     * Current account kept by the application, or null when nobody is logged in.
     */
    public static JoomlaUser getJoomlaUser(Context context) {
        return ((JoooidApplication) context.getApplicationContext()).getJoomlaUser();
    }

    /**
     * Stores the current account; null clears it (log out).
     */
    public static void setJoomlaUser(Context context, JoomlaUser user) {
        ((JoooidApplication) context.getApplicationContext()).setJoomlaUser(user);
    }

    /**
     * Access level id to name, from the levels sent with the login.
     */
    public static HashMap<Integer, String> getAccessMap(JoomlaUser user) {
        HashMap<Integer, String> map = new HashMap<>();
        if (user.getAccess() != null) {
            for (AccessLevel level : user.getAccess()) {
                map.put(level.getId(), level.getName());
            }
        }
        return map;
    }

    /**
     * Category id to title. The categories may not be loaded yet, which gives an empty map.
     */
    public static HashMap<Integer, String> getCategoryMap(ArrayList<Category> categories) {
        HashMap<Integer, String> map = new HashMap<>();
        if (categories != null) {
            for (Category category : categories) {
                map.put(category.getId(), category.getTitle());
            }
        }
        return map;
    }

    /**
     * Text for a failed login. A refused HTTP authentication keeps "401" in the text. Any other
     * HTTP status, or a reply that is not XML-RPC, means the site has no component at the probed
     * paths, and the text then contains "HTTP STATUS CODE PLUGIN".
     */
    public static String getErrorMessage(String errorCode, String errorMessage, Context context) {
        if (Constants.TASK_WS_CODE_ERROR_HTTP_CODE.equals(errorCode)) {
            if (errorMessage != null && errorMessage.contains("401")) {
                return "HTTP STATUS CODE 401: " + context.getString(R.string.login_http_auth_required);
            }
            return "HTTP STATUS CODE PLUGIN: " + errorMessage + ". "
                    + context.getString(R.string.login_install_plugin_backend_navigation_text);
        }
        if (Constants.TASK_WS_CODE_ERROR_XML_PARSER.equals(errorCode)) {
            return "HTTP STATUS CODE PLUGIN: " + errorMessage + ". "
                    + context.getString(R.string.login_install_plugin_backend_navigation_text);
        }
        return errorCode + ": " + errorMessage;
    }

    /**
     * Sources of the editor's media panel. Device gallery and SD card come first, then the media
     * of the saved sites, the Google accounts of the device and the linked social accounts.
     */
    public static ArrayList<BaseMedia> getMenu(Context context) {
        SocialAccountList accounts = new SocialAccountList();
        accounts.init(context);

        ArrayList<BaseMedia> menu = new ArrayList<>();
        menu.add(new StoreRoot());
        menu.add(new SDRoot());
        menu.add(new JoomlaRoot());
        menu.add(new PicasaRoot());
        menu.add(new YoutubeRoot());
        menu.add(new FacebookRoot(accounts.getAccounts("FACEBOOK")));
        menu.add(new FlickrRoot(accounts.getAccounts("FLICKR")));
        menu.add(new InstagramRoot(accounts.getAccounts("INSTAGRAM")));
        menu.add(new TumblrRoot(accounts.getAccounts("TUMBLR")));
        return menu;
    }
}
