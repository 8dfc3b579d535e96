/*
 * A single remote photo, a leaf item holding its id, name, size, full-size URL and thumbnail URL;
 * it has no client, method or parameters and lists no children.
 */
package org.cyrazo.android.framework.cms.model.media.picasa;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class PicasaPhoto extends BaseMedia {
	
	public PicasaPhoto(String id, String name, Long max, String url, String thumbUrl, BaseMedia parentMedia){
		this.id = id;
		this.title = name;
		this.size = max;
		this.resourceUrl = url;
		this.thumbUrl = thumbUrl;
		this.parentMedia = parentMedia;
		isDir = false;
	}
	
	@Override
	public Entity deepCopy() {
		// The copy keeps the same parent object and carries over icon, which the constructor does
		// not set.
		PicasaPhoto temp = new PicasaPhoto( id,  title,  size,  resourceUrl,  thumbUrl, parentMedia);
		temp.icon = this.icon;
		return temp;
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

}
