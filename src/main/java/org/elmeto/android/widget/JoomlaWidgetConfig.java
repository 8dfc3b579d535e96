/*
 * Configuration screen for a home screen widget that lists the stored Joomla accounts. onCreate
 * reads the widget id from the launching intent and loads the accounts into the list fragment.
 * Tapping an account saves its credentials to the "layout_joomla_widget" preferences under keys
 * ending in the widget id, then starts a widget update. It returns RESULT_OK with that id and
 * closes. loadUsers uses listFragment, so initializeFragments must have assigned it before
 * loadUsers runs.
 */
package org.elmeto.android.widget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.elmeto.android.R;
import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.annotations.Retain;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.view.fragment.BaseListFragment;
import org.cyrazo.android.framework.view.navigation.layouts.LayoutSinglePanel;

public class JoomlaWidgetConfig extends BaseFragmentActivity implements BaseListFragment.OnListEventListener {

	BaseListFragment listFragment;
	public int userPosition;
	/**
	 * Null until onCreate finds extras; INVALID_APPWIDGET_ID when the extras lack the id.
	 */
	private Integer appWidgetId;
	@Retain
	private ArrayList<JoomlaUser> users;
	@Retain
	protected JoomlaUser user;
	private Context context = this;

	@Override
	public void initializeFragments(Bundle savedInstanceState) {
		setContentView(R.layout.activity_widget_config);

		listFragment = (BaseListFragment) navigationController.getFragmentByTag(LayoutSinglePanel.PANEL);
		listFragment.setListEventListener(this);

		navigationController.setLayout(new LayoutSinglePanel(this));
		initLayout();

		// The fab gets a no-op listener and is hidden right away, so it plays no part in this
		// screen.
		listFragment.fab(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		listFragment.hideFab();

		setToolbarTitle(LayoutSinglePanel.PANEL, getString(R.string.JLIB_FORM_CHANGE_USER));
	}

	// widget functions
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			appWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		loadUsers();
		this.setTitle(getString(R.string.JLIB_FORM_CHANGE_USER));
	}

	public void loadUsers() {
		try {
			users = JoomlaUserDbHelper.getUsers(context);
			// The list shows the stored accounts, and the string passed here is the message used
			// when no elements are found.
			listFragment.initialize(users, R.layout.row_joomla_widget_account, 87, getString(R.string.xml_rpc_client_error_fault_no_elements_found), new HashMap<Integer, Object>(), false);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAsyncTask(String id, Object data) {

	}

	@Override
	public void onLongPress(int level, View view) {

	}

	@SuppressLint("InlinedApi")
	@Override
	public void onPrimaryPress(int level, View view) {
		// The level reported by the list is used as the row index into users.
		userPosition = level;
		JoomlaUser user = users.get(userPosition);

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"layout_joomla_widget", 0).edit();
		// Keys combine a prefix with the widget id, so widget 12 gets "joomlaUser12", "pass12",
		// "url12" and so on, and each widget keeps its own account.
		editor.putString("joomlaUser" + appWidgetId.toString(), user.getJoomlaUser());
		editor.putString("pass" + appWidgetId.toString(), user.getJoomlaPwd());
		editor.putString("url" + appWidgetId.toString(), user.getJoomlaUrl());
		editor.putString("uri" + appWidgetId.toString(), user.getJoomlaUri());
		editor.putString("httpuser" + appWidgetId.toString(), user.getHttpUser());
		editor.putString("httppwd" + appWidgetId.toString(), user.getHttpPwd());

		// commit writes synchronously, so the values are stored before the update task starts.
		editor.commit();

		new WidgetProvider.UpdateTask(context, appWidgetId).execute();

		// Returning the widget id with RESULT_OK tells the host that configuration finished.
		Intent intent = new Intent();
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onSwipeRefresh() {

	}

	@Override
	public void onToolbarClicked(Integer position, String tag) {

	}

	@Override
	public void onSecondaryPress(int level, View view) {

	}

	@Override
	public void onInfiniteScroll(int page) {

	}

}
