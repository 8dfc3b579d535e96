/*
 * Hands each widget collection request to a UserViewsFactory built from the request intent.
 */
package org.elmeto.android.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class UserWidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return (new UserViewsFactory(getApplicationContext(), intent));
	}

}
