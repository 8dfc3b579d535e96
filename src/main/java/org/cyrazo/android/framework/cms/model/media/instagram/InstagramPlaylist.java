/*
 * A remote, infinitely paged directory for one Instagram feed of an account. It takes its account
 * from its parent, which must be an AccountMedia. getParams sends the username, the playlist id
 * and the current page, so each fetch asks for the page the node is on. The constructor sets no
 * method name; the creator assigns it, as InstagramAccount does.
 */
package org.cyrazo.android.framework.cms.model.media.instagram;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.rest.social.InstagramClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class InstagramPlaylist extends AccountMedia {

	/**
	 * Constructor for playlist elements
	 */
	public InstagramPlaylist(String id, String title, String thumbUrl, BaseMedia parent) {
		this.id = id;
		this.title = title;
		this.thumbUrl = thumbUrl;
		this.parentMedia = parent;
		this.isDir = true;
		this.isRemote = true;
		this.isInfinite = true;
		this.layout = R.layout.row_media_panel_item;

		// Throws ClassCastException if the parent is not an AccountMedia, and NullPointerException
		// if it is null, so every playlist must be created under an account-backed node.
		this.account = ((AccountMedia) parentMedia).account;
	}

	@Override
	public BaseClient getClient() {
		return InstagramClient.getInstance(account);
	}

	@Override
	public ArrayList<Object> getParams() {
		ArrayList<Object> r = new ArrayList<Object>();
		r.add(this.account.getUsername());
		r.add(this.getId());
		// The page number is read at call time, so each call reflects the current paging position.
		r.add(this.getCurrentPage());
		return r;
	}

	@Override
	public Entity deepCopy() {
		InstagramPlaylist p = new InstagramPlaylist(this.id, this.title, this.thumbUrl, this.parentMedia);
		p.icon = this.icon;
		// The method and icon are copied by hand because the constructor leaves them unset;
		// without this a copy would lose which feed it loads.
		p.method = this.method;

		return p;
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

}
