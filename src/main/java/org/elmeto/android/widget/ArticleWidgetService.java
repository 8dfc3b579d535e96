/*
 * Hands each widget collection request to an ArticleViewsFactory built from the request intent.
 */
package org.elmeto.android.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class ArticleWidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return (new ArticleViewsFactory(getApplicationContext(), intent));
	}

}
