/*
 * Holds shared string constants: the upload folder name, preference file names, intent action
 * names, robots meta values, and contact and help links.
 */
package org.elmeto.android.util;

/**
 * Constant values used across the application
 */
public class JoomlaConstants {

	public static final String UPLOAD_DIR = "joooid";

	/**
	 * Names of SharedPreferences files; any code passing the same name opens the same file.
	 */
	public static final String PREFS_FILE_LOGIN = "login";
	public static final String PREFS_FILE_WIDGET = "layout_joomla_widget";

	/**
	 * Intent action strings; the sender and the receiver must use the same value.
	 */
	public static final String INTENT_UPDATE_ARTICLE = "updateArticles";
	public static final String INTENT_UPDATE_ARTICLE_DRAFT = "updateArticlesDraft";

	/**
	 * Values in the format of the HTML robots meta tag, pairing index or noindex with follow or
	 * nofollow.
	 */
	public static final String ROBOTS_INDEX_FOLLOW = "index, follow";
	public static final String ROBOTS_NOINDEX_FOLLOW = "noindex, follow";
	public static final String ROBOTS_INDEX_NOFOLLOW = "index, nofollow";
	public static final String ROBOTS_NOINDEX_NOFOLLOW = "noindex, nofollow";

	/**
	 * Contact address and help links kept as plain strings.
	 */
	public static final String JOOOID_MAIL = "info@vendor.example";
	public static final String JOOOID_URL = "https://www.vendor.example";
	public static final String JOOOID_URL_INSTALL = "https://www.vendor.example/quickstart";
	public static final String JOOOID_URL_UPDATE = "https://www.vendor.example/tutorials/component-update";
	public static final String JOOOID_URL_PREMIUM = "https://www.vendor.example/features";
	public static final String JOOOID_URL_TROUBLE = "https://www.vendor.example/tutorials/solve-issues-troubleshooting";
	public static final String JOOOID_URL_VIDEO_TUTORIAL = "https://www.youtube.com/playlist?list=PLACEHOLDER_PLAYLIST_ID";
	public static final String JOOOID_URL_WEB_TUTORIAL = "https://www.vendor.example/quickstart";

}
