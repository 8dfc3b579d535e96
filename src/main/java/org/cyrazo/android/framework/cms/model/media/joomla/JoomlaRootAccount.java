/*
 * A remote root node bound to a single JoomlaUser. It connects through that user's JoomlaClient
 * and requests "getMedia" with the login, password and ROOT_WS path, the same request
 * JoomlaAccount makes. Its getMediaList builds children from every user stored in the database
 * through MediaFactory, as JoomlaRoot does, rather than from the bound user. Child files and
 * folders read its user field.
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
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class JoomlaRootAccount extends BaseMedia {

	public static final String ROOT_WS = "";
	/**
	 * Package-private so JoomlaFile and JoomlaFolder can read it when this node is their parent.
	 */
	JoomlaUser user;

	public JoomlaRootAccount(JoomlaUser user) {
		this.title = "Joomla Media";
		this.isRemote = true;
		this.isDir = true;
		this.user = user;
		this.layout = R.layout.row_media_panel_icon;
		this.icon = R.drawable.cms_joomla;
	}

	@Override
	public BaseClient getClient() {
		return JoomlaClient.getInstance(this.user.getJoomlaUrl(), this.user.getJoomlaUri(), this.user.getHttpUser(), this.user.getHttpPwd());
	}

	@Override
	public String getMethod() {
		return "getMedia";
	}

	@Override
	public ArrayList<Object> getParams() {
		ArrayList<Object> r = new ArrayList<Object>();
		r.add(user.getJoomlaUser());
		r.add(user.getJoomlaPwd());
		r.add(ROOT_WS);
		return r;
	}

	@Override
	public Entity deepCopy() {
		// The constructor sets only the user and fixed display fields, so id, title and
		// parentMedia are copied afterwards; the copied title replaces the constructor's fixed
		// label.
		JoomlaRootAccount copy = new JoomlaRootAccount(this.user);
		copy.id = this.id;
		copy.title = this.title;
		copy.parentMedia = this.parentMedia;
		return copy;
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		// Returns null when the database read throws SQLException, because the exception is only
		// printed.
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
