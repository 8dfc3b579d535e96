/*
 * Supplies the rows of an article list widget from three parallel lists passed as intent extras:
 * titles, aliases and publish states. Each row shows the title and alias and a status icon chosen
 * by the publish state. The lists are read once in the constructor and onDataSetChanged does
 * nothing, so the rows reflect only the data in the creating intent.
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

public class ArticleViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	public Context context;
	public Integer widgetId;
	/**
	 * Parallel lists where one index is one article; getCount uses the title list, so alias and
	 * publish must be at least as long.
	 */
	public ArrayList<String> title = new ArrayList<String>(), alias = new ArrayList<String>();
	public ArrayList<Integer> publish = new ArrayList<Integer>();

	public ArticleViewsFactory() {
	}

	public ArticleViewsFactory(Context context, Intent intent) {
		this.context = context;
		this.title = (ArrayList<String>) intent.getSerializableExtra("articletitle");
		this.alias = (ArrayList<String>) intent.getSerializableExtra("articlealias");
		this.publish = (ArrayList<Integer>) intent.getSerializableExtra("articlepublish");
		// Falls back to 0 when the intent carries no widget id.
		widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
	}

	@Override
	public int getCount() {
		return title.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public RemoteViews getViewAt(int position) {
		Log.e("WIDGET", Integer.toString(position));

		@SuppressWarnings("deprecation")
		RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.row_joomla_widget);
		row.setTextViewText(R.id.name, title.get(position));
		row.setTextViewText(R.id.mail, alias.get(position));
		// A null state leaves the icon unset, as does any value other than 0 (unpublished), 1
		// (published) or -2 (trashed).
		if (publish.get(position) != null) {
			switch (publish.get(position)) {
			case 0:
				Util.Views.setImageRemoteCompat(context, row, R.id.blocked1, R.drawable.post_status_unpublished);
				break;
			case 1:
				Util.Views.setImageRemoteCompat(context, row, R.id.blocked1, R.drawable.post_status_published);
				break;
			case -2:
				Util.Views.setImageRemoteCompat(context, row, R.id.blocked1, R.drawable.post_status_trashed);
				break;
			}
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
