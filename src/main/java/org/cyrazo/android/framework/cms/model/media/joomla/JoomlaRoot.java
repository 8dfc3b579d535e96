/*
 * A local top-level directory that lists every Joomla user stored on the device. getMediaList
 * loads the users through JoomlaUserDbHelper and passes them to MediaFactory with this node as
 * parent. It calls no remote service itself, so client, method and params are null.
 */
package org.cyrazo.android.framework.cms.model.media.joomla;

import android.content.Context;

import java.sql.SQLException;
import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.db.joomla.JoomlaUserDbHelper;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class JoomlaRoot extends BaseMedia {

	public JoomlaRoot() {
		this.title = "Joomla Media";
		this.isRemote = false;
		this.isDir = true;
		this.layout = R.layout.row_media_panel_icon;
		this.icon = R.drawable.cms_joomla;
	}

	@Override
	public BaseClient getClient() {
		return null;
	}

	@Override
	public String getMethod() {
		return null;
	}

	@Override
	public ArrayList<Object> getParams() {
		return null;
	}

	@Override
	public Entity deepCopy() {
		return null;
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		// r starts as null, so a SQLException, which is only printed, makes the method return null
		// instead of a list; callers must handle null.
		ArrayList<BaseMedia> r = null;
		try {
			ArrayList<JoomlaUser> accounts = JoomlaUserDbHelper.getUsers(context);
			r = MediaFactory.getMediaList(context, accounts, this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return r;
	}

}
