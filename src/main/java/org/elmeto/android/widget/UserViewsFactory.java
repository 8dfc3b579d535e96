/*
 * Supplies the rows of a user list widget from three parallel lists passed as intent extras:
 * usernames, email addresses and block flags. Each row shows the name and the email address. A
 * block flag of 0 selects the public icon and any other value selects the registered icon. The
 * lists are read once in the constructor and onDataSetChanged does nothing, so the rows reflect
 * only the data in the creating intent.
 */
package org.elmeto.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

import org.elmeto.android.R;
import org.cyrazo.android.framework.util.Util;

public class UserViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	public Context context;
	public Integer widgetId;
	/**
	 * Parallel lists where one index is one user; getCount uses users, so mails and blocked must
	 * be at least as long.
	 */
	public ArrayList<String> users = new ArrayList<String>(), mails = new ArrayList<String>();
	public ArrayList<Integer> blocked = new ArrayList<Integer>();

	public UserViewsFactory() {
	}

	public UserViewsFactory(Context context, Intent intent) {
		this.context = context;
		this.users = (ArrayList<String>) intent.getSerializableExtra("joomlaUsername");
		this.mails = (ArrayList<String>) intent.getSerializableExtra("joomlaUsermail");
		this.blocked = (ArrayList<Integer>) intent.getSerializableExtra("joomlaUserblock");
		// Falls back to 0 when the intent carries no widget id.
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public RemoteViews getViewAt(int position) {
		Log.e("WIDGET", Integer.toString(position));

		@SuppressWarnings("deprecation")
		RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.row_joomla_widget);

		row.setTextViewText(R.id.name, users.get(position));
		row.setTextViewText(R.id.mail, mails.get(position));
		// Only 0 selects the public icon; every other flag value selects the registered icon.
		if (blocked.get(position) == 0) {
			Util.Views.setImageRemoteCompat(context, row, R.id.blocked1, R.drawable.post_access_public);
		} else {
			Util.Views.setImageRemoteCompat(context, row, R.id.blocked1, R.drawable.post_access_registered);
		}

		return (row);
	}


	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the widget host show its default loading view.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return (1);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, and hasStableIds reports it as stable.
		return (position);
	}

	@Override
	public boolean hasStableIds() {
		return (true);
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {
	}

	@Override
	public void onDestroy() {
	}

}
