/*
 * Runs a home-screen widget that shows a CMS site's status, its article list and its user list,
 * with separate data kept for each widget id. Clicks on the widget's buttons come back to
 * onReceive as broadcasts. onReceive then redraws the widget on another tab, starts a refresh, or
 * copies the widget's stored settings into the login preferences and opens the article editor.
 * UpdateTask shows a progress bar, fetches data with that widget's settings from the
 * "layout_joomla_widget" preferences, and stores the results in three static maps keyed by widget
 * id. updateView reads those maps under the class lock when it builds each RemoteViews.
 */
package org.elmeto.android.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.elmeto.android.R;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.cms.joomla.JUser;
import org.cyrazo.android.framework.cms.model.cms.joomla.Stats;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.cms.rest.xmlrpc.XMLRPCException;
import org.cyrazo.android.framework.util.Util;

/**
 * Lint's UseSparseArrays warning is silenced because the caches below are HashMaps keyed by
 * Integer widget ids.
 */
@SuppressLint("UseSparseArrays")
public class WidgetProvider extends AppWidgetProvider {

	/**
	 * Users last fetched for each widget id. doInBackground writes these maps and updateView reads
	 * them, and both lock on WidgetProvider.class. Being static, the maps only live as long as the
	 * process.
	 */
	public static HashMap<Integer, ArrayList<JUser>> userHash = new HashMap<Integer, ArrayList<JUser>>();

	public static HashMap<Integer, ArrayList<Article>> articleHash = new HashMap<Integer, ArrayList<Article>>();

	/**
	 * updateView shows the site as offline when this map has no entry or a null entry for a
	 * widget. A failed fetch leaves the previous entry in place.
	 */
	public static HashMap<Integer, Stats> statsHash = new HashMap<Integer, Stats>();

	/**
	 * The five action strings are set on the button PendingIntents in updateView and matched again
	 * in onReceive to pick what a click does.
	 */
	public static String APPWIDGET_ARTICLE = "joooid.APPWIDGET_ARTICLE";

	public static String APPWIDGET_USER = "joooid.APPWIDGET_USER";

	public static String APPWIDGET_MAIN = "joooid.APPWIDGET_MAIN";

	public static String APPWIDGET_REFRESH = "joooid.APPWIDGET_REFRESH";

	public static String APPWIDGET_ADD = "joooid.APPWIDGET_ADD";

	/**
	 * Tab ids passed to updateView as activetab. Any other value matches no case, so no tab or
	 * panel visibility is changed.
	 */
	public final static int TAB_MAIN = 0;

	public final static int TAB_ARTICLES = 1;

	public final static int TAB_USERS = 2;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

		// Each widget id gets its own background fetch, so one slow site does not hold up the
		// other widgets.
		for (int widgetId : appWidgetIds) {
			new UpdateTask(context, widgetId).execute();
		}

	}

	/**
	 * Builds the whole widget from scratch on every redraw, so each click handler, icon and text
	 * is set again each time. Only the tab named by activetab gets its list adapter.
	 */
	public static RemoteViews updateView(Context context, int appWidgetId, int activetab) {

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_joomla_widget);

		/* BUTTONS */
		{
			/* Add button */
			{
				Intent intentRefresh = new Intent(context, WidgetProvider.class);
				intentRefresh.setAction(APPWIDGET_ADD);
				// The widget id in the data URI makes each widget's intents differ under
				// Intent.filterEquals. Extras are ignored there, so with request code 0 all
				// widgets would otherwise share one PendingIntent and carry the first widget's id.
				intentRefresh.setData(Uri.withAppendedPath(Uri.parse("joooid://layout_joomla_widget/id"),
						String.valueOf(appWidgetId)));
				intentRefresh.putExtra("widgetId", appWidgetId);
				views.setOnClickPendingIntent(R.id.add_button, PendingIntent.getBroadcast(context, 0,
						intentRefresh, 0));
			}

			/* Refresh button */
			{
				Intent intentRefresh = new Intent(context, WidgetProvider.class);
				intentRefresh.setAction(APPWIDGET_REFRESH);
				intentRefresh.setData(Uri.withAppendedPath(Uri.parse("joooid://layout_joomla_widget/id"),
						String.valueOf(appWidgetId)));
				intentRefresh.putExtra("widgetId", appWidgetId);
				views.setOnClickPendingIntent(R.id.refresh_button, PendingIntent.getBroadcast(context, 0,
						intentRefresh, 0));
			}

			/* Main button */
			{
				Intent intentState = new Intent(context, WidgetProvider.class);
				intentState.setAction(APPWIDGET_MAIN);
				intentState.setData(Uri.withAppendedPath(Uri.parse("joooid://layout_joomla_widget/id"),
						String.valueOf(appWidgetId)));
				intentState.putExtra("widgetId", appWidgetId);
				views.setOnClickPendingIntent(R.id.main_button, PendingIntent.getBroadcast(context, 0,
						intentState, 0));
			}

			/* Article button */
			{
				Intent intentState = new Intent(context, WidgetProvider.class);
				intentState.setAction(APPWIDGET_ARTICLE);
				intentState.setData(Uri.withAppendedPath(Uri.parse("joooid://layout_joomla_widget/id"),
						String.valueOf(appWidgetId)));
				intentState.putExtra("widgetId", appWidgetId);
				views.setOnClickPendingIntent(R.id.article_button, PendingIntent.getBroadcast(context, 0,
						intentState, 0));
			}

			/* User button */
			{
				Intent intentState = new Intent(context, WidgetProvider.class);
				intentState.setAction(APPWIDGET_USER);
				intentState.setData(Uri.withAppendedPath(Uri.parse("joooid://layout_joomla_widget/id"),
						String.valueOf(appWidgetId)));
				intentState.putExtra("widgetId", appWidgetId);
				views.setOnClickPendingIntent(R.id.user_button, PendingIntent.getBroadcast(context, 0,
						intentState, 0));
			}

		} // BUTTONS

		/* ProgressBar */
		{
			// Hides the progress bar that UpdateTask.onPreExecute made visible.
			views.setViewVisibility(R.id.progress_bar, View.GONE);
		}

		{
			/* Icons */

			Util.Views.setImageRemoteCompat(context, views, R.id.joooid, R.drawable.ic_public);
			Util.Views.setImageRemoteCompat(context, views, R.id.widget_header_backgroud,
					R.drawable.joooid_logo_drawer);
			Util.Views.setImageRemoteCompat(context, views, R.id.icon_main, R.drawable.ic_info_outline);
			Util.Views.setImageRemoteCompat(context, views, R.id.icon_articles,
					R.drawable.ic_content_copy);
			Util.Views.setImageRemoteCompat(context, views, R.id.icon_user, R.drawable.ic_person);
			Util.Views.setImageRemoteCompat(context, views, R.id.add_button, R.drawable.ic_add);
			Util.Views.setImageRemoteCompat(context, views, R.id.refresh_button,
					R.drawable.ic_refresh);
		}

		{

			/* Show layout depending on active tab. */

			switch (activetab) {

				/* Article tab */
				case TAB_ARTICLES:
					views.setViewVisibility(R.id.main_button_selected, View.INVISIBLE);
					views.setViewVisibility(R.id.article_button_selected, View.VISIBLE);
					views.setViewVisibility(R.id.user_button_selected, View.INVISIBLE);
					views.setViewVisibility(R.id.main_linear, View.GONE);
					views.setViewVisibility(R.id.article_linear, View.VISIBLE);
					views.setViewVisibility(R.id.user_linear, View.GONE);

					break;

				/* User tab */
				case TAB_USERS:
					views.setViewVisibility(R.id.main_button_selected, View.INVISIBLE);
					views.setViewVisibility(R.id.article_button_selected, View.INVISIBLE);
					views.setViewVisibility(R.id.user_button_selected, View.VISIBLE);
					views.setViewVisibility(R.id.main_linear, View.GONE);
					views.setViewVisibility(R.id.article_linear, View.GONE);
					views.setViewVisibility(R.id.user_linear, View.VISIBLE);

					break;

				/* Main tab */
				case TAB_MAIN:
					views.setViewVisibility(R.id.main_button_selected, View.VISIBLE);
					views.setViewVisibility(R.id.article_button_selected, View.INVISIBLE);
					views.setViewVisibility(R.id.user_button_selected, View.INVISIBLE);
					views.setViewVisibility(R.id.main_linear, View.VISIBLE);
					views.setViewVisibility(R.id.article_linear, View.GONE);
					views.setViewVisibility(R.id.user_linear, View.GONE);

					break;

				// Unknown tab ids fall through here and leave the visibilities as the layout sets
				// them.
				default:
					break;

			}

		}

		// Name
		String url = context.getSharedPreferences("layout_joomla_widget", Context.MODE_PRIVATE).getString("url"
				+ Integer.toString(appWidgetId), "http://cms.example/demo");

		url = url.replace("https://", "");
		url = url.replace("http://", "");

		views.setTextViewText(R.id.site_name, url);

		Stats st;
		// Read under the class lock because UpdateTask writes these maps on a worker thread.
		synchronized (WidgetProvider.class) {
			st = statsHash.get(appWidgetId);
		}

		if (st != null) {
			Util.Views.setImageRemoteCompat(context, views, R.id.site_state,
					R.drawable.post_status_published);
			views.setTextViewText(R.id.site_state_text, context.getText(R.string.widget_site_online));
		} else {
			Util.Views.setImageRemoteCompat(context, views, R.id.site_state,
					R.drawable.post_status_unpublished);
			views.setTextViewText(R.id.site_state_text,
					context.getText(R.string.widget_site_offline));
		}

		if (st != null) {
			views.setTextViewText(R.id.guest_number, st.getGuests());
			views.setTextViewText(R.id.user_number, st.getUsers());
			views.setTextViewText(R.id.admin_number, st.getAdmins());
			views.setTextViewText(R.id.message_number, st.getUnread());
		}

		// Article
		ArrayList<Article> mlistarticle;
		synchronized (WidgetProvider.class) {
			mlistarticle = articleHash.get(appWidgetId);
		}
		// The list adapter is only attached while the articles tab is shown and at least one
		// article is cached. Otherwise the list view keeps whatever it had.
		if (mlistarticle != null && mlistarticle.size() > 0 && activetab == TAB_ARTICLES) {

			// A reversed copy, so the cached list keeps its order from one draw to the next
			mlistarticle = new ArrayList<Article>(mlistarticle);
			Collections.reverse(mlistarticle);

			Intent svcIntent = new Intent(context, ArticleWidgetService.class);
			svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// Putting the widget id in the data URI keeps the service intents of different widgets
			// distinct, so each widget gets its own list factory instead of a shared one.
			svcIntent.setData(Uri.fromParts("content", String.valueOf(appWidgetId), null));

			ArrayList<Object> articleTitles = new ArrayList<Object>();
			ArrayList<Object> articleDates = new ArrayList<Object>();
			ArrayList<Object> articleStates = new ArrayList<Object>();

			for (Article mtemp : mlistarticle) {
				articleTitles.add(mtemp.getTitle());
				articleDates.add(mtemp.getDate());
				articleStates.add(mtemp.getState());
			}

			// The three lists are index-aligned, one entry per article. The key "articlealias"
			// carries the dates and "articlepublish" carries the states.
			svcIntent.putExtra("articletitle", articleTitles);
			svcIntent.putExtra("articlealias", articleDates);
			svcIntent.putExtra("articlepublish", articleStates);

			// currentState is 0 for the article service here and 1 for the user service below.
			svcIntent.putExtra("currentState", 0);
			views.setRemoteAdapter(appWidgetId, R.id.article_list, svcIntent);
		}

		// Users
		ArrayList<JUser> rec_Juser;
		synchronized (WidgetProvider.class) {
			rec_Juser = userHash.get(appWidgetId);
		}
		// Follows the same rule as the article list: users are attached only on the users tab when
		// at least one user is cached.
		if (rec_Juser != null && rec_Juser.size() > 0 && activetab == TAB_USERS) {

			Intent svcIntent = new Intent(context, UserWidgetService.class);
			svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			svcIntent.setData(Uri.fromParts("content", String.valueOf(appWidgetId), null));

			ArrayList<Object> listuser = new ArrayList<Object>();
			ArrayList<Object> listmail = new ArrayList<Object>();
			ArrayList<Object> listblock = new ArrayList<Object>();

			for (JUser mtemp : rec_Juser) {
				listuser.add(mtemp.getName());
				listmail.add(mtemp.getEmail());
				listblock.add(mtemp.getBlock());
			}

			svcIntent.putExtra("joomlaUsername", listuser);
			svcIntent.putExtra("joomlaUsermail", listmail);
			svcIntent.putExtra("joomlaUserblock", listblock);
			svcIntent.putExtra("currentState", 1);
			views.setRemoteAdapter(appWidgetId, R.id.user_list, svcIntent);

		}

		return views;

	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// The base class handles the standard widget broadcasts, such as sending updates to
		// onUpdate, before the custom actions below are checked.
		super.onReceive(context, intent);

		String action = intent.getAction();
		// If the extra is missing, widget id 0 is used.
		int appWidgetId = intent.getIntExtra("widgetId", 0);

		/* Change tab to Articles. */
		{
			if (action.equals(APPWIDGET_ARTICLE)) {

				AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
				widgetManager.updateAppWidget(appWidgetId, updateView(context, appWidgetId,
						TAB_ARTICLES));
			}
		}

		/* Change tab to Users. */
		{
			if (action.equals(APPWIDGET_USER)) {

				AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
				widgetManager.updateAppWidget(appWidgetId, updateView(context, appWidgetId, TAB_USERS));
			}
		}

		/* Change tab to Main. */
		{
			if (action.equals(APPWIDGET_MAIN)) {

				AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
				widgetManager.updateAppWidget(appWidgetId, updateView(context, appWidgetId, TAB_MAIN));
			}
		}

		/* Refresh data. */
		{

			// A refresh runs the same task as onUpdate, so the progress bar shows until the fetch
			// ends and the widget returns to the main tab.
			if (action.equals(APPWIDGET_REFRESH)) {

				new UpdateTask(context, appWidgetId).execute();

			}

		}
		/* Add item. */
		if (action.equals(APPWIDGET_ADD)) {

			// Copies this widget's settings into the "login" preferences with the same defaults,
			// renaming "pass" to "password" and "httppwd" to "httppassword". The editor then opens
			// with this widget's site.
			SharedPreferences sh = context.getSharedPreferences("layout_joomla_widget", Context.MODE_PRIVATE);
			SharedPreferences loginPreferences = context.getSharedPreferences("login",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = loginPreferences.edit();

			editor.putString("joomlaUser", sh.getString("joomlaUser" + appWidgetId, "demo"));
			editor.putString("password", sh.getString("pass" + appWidgetId, "demo"));
			editor.putString("url", sh.getString("url" + appWidgetId, "http://cms.example/demo"));
			editor.putString("uri", sh.getString("uri" + appWidgetId, "/index.php?option=com_joooid"));
			editor.putString("httpuser", sh.getString("httpuser" + appWidgetId, ""));
			editor.putString("httppassword", sh.getString("httppwd" + appWidgetId, ""));
			// commit writes synchronously, so the copy has finished before the activity starts.
			editor.commit();

			Intent intentArticleEdit = new Intent(context, ArticleEditorActivity.class);
			intentArticleEdit.setAction(Intent.ACTION_SEND);
			intentArticleEdit.putExtra("currentState", 0);
			// A BroadcastReceiver context has no activity task, so Android requires
			// FLAG_ACTIVITY_NEW_TASK to start an activity from here.
			intentArticleEdit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentArticleEdit);

		}

	}

	/** Thread getting widget data. */
	public static class UpdateTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Kept for the life of the task and used on both the main thread and the worker thread.
		 */
		private Context context;

		private Integer appWidgetId;

		public UpdateTask(Context context, Integer appWidgetId) {
			this.context = context;
			this.appWidgetId = appWidgetId;
		}

		/** {@inheritDoc} */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			// Runs on the main thread before the fetch. The partial layout shows only the progress
			// bar, with all three panels hidden.
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_joomla_widget);
			views.setViewVisibility(R.id.progress_bar, View.VISIBLE);
			views.setViewVisibility(R.id.main_linear, View.GONE);
			views.setViewVisibility(R.id.article_linear, View.GONE);
			views.setViewVisibility(R.id.user_linear, View.GONE);

			AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			widgetManager.updateAppWidget(appWidgetId, views);

		}

		@Override
		protected Void doInBackground(Void... params) {

			SharedPreferences sh = context.getSharedPreferences("layout_joomla_widget", Context.MODE_PRIVATE);

			// The client gets the site URL, endpoint path and HTTP auth user and password stored
			// for this widget, with the same defaults that onReceive uses.
			final JoomlaClient jc = JoomlaClient.getInstance(sh.getString(
					"url" + appWidgetId.toString(), "http://cms.example/demo"),
					sh.getString("uri" + appWidgetId.toString(), "/index.php?option=com_joooid"), sh
							.getString("httpuser" + appWidgetId.toString(), ""), sh.getString(
							"httppwd" + appWidgetId.toString(), ""));

			try {
				HashMap<String, Object> map;
				// The returned map is read under the keys "articles", "users" and "stats", with
				// casts to the types the caches hold.
				map = jc.widgetInfo(
					sh.getString("joomlaUser" + appWidgetId.toString(), "demo"),
					sh.getString("pass" + appWidgetId.toString(), "demo"));
				
				// All three puts happen in one block under the lock that updateView also takes.
				synchronized (WidgetProvider.class) {
					ArrayList<Article> article = (ArrayList<Article>) map.get("articles");
					articleHash.put(appWidgetId, article);

					ArrayList<JUser> users = (ArrayList<JUser>) map.get("users");
					userHash.put(appWidgetId, users);

					Stats stats = (Stats) map.get("stats");
					statsHash.put(appWidgetId, stats);
				}

			} catch (XMLRPCException e) {
				// An XML-RPC failure is only logged. The caches keep their earlier values and
				// onPostExecute still redraws the widget.
				Log.e("WIDGET", e.toString());

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			/* Update the UI */
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			// Every fetch, whether from onUpdate or from the refresh button, ends by showing the
			// main tab.
			widgetManager.updateAppWidget(appWidgetId, updateView(context, appWidgetId, TAB_MAIN));

		}

	}

}
