/*
 * A remote directory node for one stored Joomla user's media. It keeps the JoomlaUser and builds a
 * JoomlaClient from the user's site URL, URI and HTTP credentials. It requests "getMedia" with the
 * user's login, password and ROOT_WS as the path. JoomlaFile and JoomlaFolder read the user field
 * when this node is their parent.
 */
package org.cyrazo.android.framework.cms.model.media.joomla;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class JoomlaAccount extends BaseMedia {

	public static final String ROOT_WS = "";
	/**
	 * Package-private so file and folder nodes in this package can take the same user from their
	 * parent.
	 */
	JoomlaUser user;

	public JoomlaAccount(String id, String name, JoomlaUser user, BaseMedia parent) {
		this.id = id;
		this.title = name;
		this.user = user;
		this.parentMedia = parent;
		this.layout = R.layout.row_media_panel_joomla_file;
		this.icon = R.drawable.cms_joomla;
		this.isDir = true;
		this.isRemote = true;
	}

	@Override
	public ArrayList<Object> getParams() {
		ArrayList<Object> r = new ArrayList<Object>();
		// The parameter order is login, password, path; JoomlaFolder and JoomlaRootAccount send
		// the same three values in the same order.
		r.add(user.getJoomlaUser());
		r.add(user.getJoomlaPwd());
		r.add(ROOT_WS);
		return r;
	}

	@Override
	public BaseClient getClient() {
		return JoomlaClient.getInstance(this.user.getJoomlaUrl(), this.user.getJoomlaUri(), this.user.getHttpUser(), this.user.getHttpPwd());
	}

	@Override
	public Entity deepCopy() {
		// The copy shares the same JoomlaUser object and parent.
		return new JoomlaAccount(this.id, this.title, this.user, this.parentMedia);
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

	@Override
	public String getMethod() {
		return "getMedia";
	}

}
