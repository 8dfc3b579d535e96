/*
 * Represents a single Instagram photo as a leaf node. It only holds the id, title and URLs it is
 * given, and returns null for client, method, params and child list, so it offers nothing further
 * to load.
 */
package org.cyrazo.android.framework.cms.model.media.instagram;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class InstagramPhoto extends BaseMedia {

	public InstagramPhoto(String id, String title, String thumbUrl, String resourceUrl, BaseMedia parent) {
		this.id = id;
		this.title = title;
		this.thumbUrl = thumbUrl;
		this.resourceUrl = resourceUrl;
		this.parentMedia = parent;
		this.isDir = false;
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
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

	@Override
	public Entity deepCopy() {
		// The constructor does not set icon, so it is copied by hand; isDir is set back to false
		// by the constructor.
		InstagramPhoto p = new InstagramPhoto(this.id, this.title, this.thumbUrl, this.resourceUrl, this.parentMedia);
		p.icon = this.icon;
		return p;
	}

}
