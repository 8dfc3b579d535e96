/*
 * Builds the ordered lists of choices that the app's navigation and login dialogs show. Each call
 * returns a new list, and there is no state shared between calls or methods. A drawer entry pairs
 * a localized title and an icon with the activity class to open and an optional Bundle of extras
 * for that activity. The dialog lists pair a title and an icon with an integer id that equals the
 * item's position.
 */
package org.elmeto.android.util;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.elmeto.android.activity.AboutUsActivity;
import org.elmeto.android.activity.AccessLevelActivity;
import org.elmeto.android.activity.ArticlePreviewActivity;
import org.elmeto.android.activity.ArticlesActivity;
import org.elmeto.android.activity.BackendNavigationActivity;
import org.elmeto.android.activity.CategoriesActivity;
import org.elmeto.android.activity.DraftsActivity;
import org.elmeto.android.activity.FrontpageActivity;
import org.elmeto.android.activity.GlobalConfigActivity;
import org.elmeto.android.activity.GroupsActivity;
import org.elmeto.android.activity.JoooidPreferencesActivity;
import org.elmeto.android.activity.LoginActivity;
import org.elmeto.android.activity.MediaActivity;
import org.elmeto.android.activity.SitesActivity;
import org.elmeto.android.activity.TagsActivity;
import org.elmeto.android.activity.UsersActivity;
import org.cyrazo.android.framework.cms.activity.SocialAccountManager;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.model.OptionItem;
import org.cyrazo.android.framework.model.drawer.DrawerItem;
import org.cyrazo.android.framework.model.drawer.DrawerMenuItem;

/**
 * Entries of the drawer and of the login screen's dialogs.
 */
public class JoomlaOptionItems {

    /**
     * One drawer entry per screen. Tags are listed only when the site supports them.
     */
    public static ArrayList<DrawerItem> getMainMenuItems(Context c, JoomlaUser user) {
        // With tag support the list has 18 entries, and without it 17.
        ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();

        items.add(new DrawerMenuItem(c.getString(R.string.COM_CONTENT), R.drawable.ic_list, ArticlesActivity.class, null));
        items.add(new DrawerMenuItem(c.getString(R.string.COM_CONTENT_SUBMENU_FEATURED), R.drawable.ic_star, FrontpageActivity.class, null));
        items.add(new DrawerMenuItem(c.getString(R.string.COM_CONTENT_CATEGORIES), R.drawable.ic_folder, CategoriesActivity.class, null));
        // The user must not be null. When tags are not supported, every later entry moves up one
        // place: the draft manager is at index 3 instead of 4.
        if (user.isTagsSupported()) {
            items.add(new DrawerMenuItem(c.getString(R.string.COM_TAGS), R.drawable.ic_format_align_justify, TagsActivity.class, null));
        }
        items.add(new DrawerMenuItem(c.getString(R.string.main_draft_manager), R.drawable.ic_edit, DraftsActivity.class, null));

        // The media manager reads its account from the intent
        Bundle media = new Bundle();
        media.putParcelable("joomlaUser", user);
        items.add(new DrawerMenuItem(c.getString(R.string.main_media_manager), R.drawable.ic_perm_media, MediaActivity.class, media));

        items.add(new DrawerMenuItem(c.getString(R.string.COM_MENUS), R.drawable.ic_list, org.elmeto.android.activity.MenusActivity.class, null));
        items.add(new DrawerMenuItem(c.getString(R.string.COM_USERS), R.drawable.ic_person, UsersActivity.class, null));
        items.add(new DrawerMenuItem(c.getString(R.string.COM_USERS_HEADING_GROUPS), R.drawable.ic_content_copy, GroupsActivity.class, null));
        items.add(new DrawerMenuItem(c.getString(R.string.MOD_MENU_COM_USERS_LEVELS), R.drawable.ic_visibility_off, AccessLevelActivity.class, null));
        items.add(new DrawerMenuItem(c.getString(R.string.COM_ADMIN_HELP_SITE_GLOBAL_CONFIGURATION), R.drawable.ic_public, GlobalConfigActivity.class, null));

        Bundle site = new Bundle();
        // The site view, backend, social accounts and about entries set "fromDrawer" to true, and
        // the other entries pass no such flag.
        site.putBoolean("fromDrawer", true);
        items.add(new DrawerMenuItem(c.getString(R.string.main_view_site), R.drawable.ic_visibility, ArticlePreviewActivity.class, site));

        Bundle backend = new Bundle();
        backend.putBoolean("fromDrawer", true);
        // Only a path is given here, without the site address.
        backend.putString(BackendNavigationActivity.JOOOID_BACKEND_URL, "/administrator/index.php");
        backend.putString(BackendNavigationActivity.JOOOID_BACKEND_TITLE, c.getString(R.string.main_backend));
        // One string resource gives both the entry's text and the title extra, so the two always
        // match.
        items.add(new DrawerMenuItem(c.getString(R.string.main_backend), R.drawable.cms_joomla, BackendNavigationActivity.class, backend));

        items.add(new DrawerMenuItem(c.getString(R.string.main_joomla_accounts), R.drawable.ic_add, SitesActivity.class, null));

        Bundle social = new Bundle();
        social.putBoolean("fromDrawer", true);
        items.add(new DrawerMenuItem(c.getString(R.string.main_social_accounts), R.drawable.ic_thumb_up, SocialAccountManager.class, social));

        Bundle settings = new Bundle();
        // The settings screen, like the media manager, receives the account under the key
        // "joomlaUser".
        settings.putParcelable("joomlaUser", user);
        items.add(new DrawerMenuItem(c.getString(R.string.main_settings), R.drawable.ic_settings, JoooidPreferencesActivity.class, settings));

        Bundle about = new Bundle();
        about.putBoolean("fromDrawer", true);
        items.add(new DrawerMenuItem(c.getString(R.string.main_about_us), R.drawable.ic_info_outline, AboutUsActivity.class, about));

        // The drawer clears the current account before opening the login screen
        items.add(new DrawerMenuItem(c.getString(R.string.main_logout), R.drawable.toolbar_close, LoginActivity.class, null));

        return items;
    }

    /**
     * Help dialog of the login screen. LoginActivity acts on the positions, so the order is fixed:
     * tour, video tutorials, quick start, troubleshooting, about.
     */
    public static ArrayList<OptionItem> getHelpItems(Context c) {
        ArrayList<OptionItem> items = new ArrayList<OptionItem>();
        // The ids 0 to 4 match the list positions, so adding or moving an item changes what the
        // login screen does for that choice.
        items.add(new OptionItem(c.getString(R.string.help_tour), 0, R.drawable.ic_visibility));
        items.add(new OptionItem(c.getString(R.string.help_video_tutorials), 1, R.drawable.social_youtube));
        items.add(new OptionItem(c.getString(R.string.help_quick_start), 2, R.drawable.ic_public));
        items.add(new OptionItem(c.getString(R.string.help_troubleshooting), 3, R.drawable.ic_settings));
        items.add(new OptionItem(c.getString(R.string.main_about_us), 4, R.drawable.ic_info_outline));
        return items;
    }

    /**
     * Choices shown when the site's component is outdated: update it from the backend, or read the
     * update tutorial.
     */
    public static ArrayList<OptionItem> getUpdateItems(Context c) {
        ArrayList<OptionItem> items = new ArrayList<OptionItem>();
        // In this dialog and the missing-component dialog, id 0 is the backend choice and id 1 is
        // the tutorial.
        items.add(new OptionItem(c.getString(R.string.login_update_plugin_backend), 0, R.drawable.cms_joomla));
        items.add(new OptionItem(c.getString(R.string.login_update_plugin_tutorial), 1, R.drawable.ic_public));
        return items;
    }

    /**
     * Choices shown when the site has no component: install it from the backend, or read the
     * installation guide.
     */
    public static ArrayList<OptionItem> getPluginNotFoundItems(Context c) {
        ArrayList<OptionItem> items = new ArrayList<OptionItem>();
        // These items have the same ids and icons as the update choices and differ only in their
        // text.
        items.add(new OptionItem(c.getString(R.string.login_install_plugin_backend), 0, R.drawable.cms_joomla));
        items.add(new OptionItem(c.getString(R.string.login_install_plugin_tutorial), 1, R.drawable.ic_public));
        return items;
    }
}
