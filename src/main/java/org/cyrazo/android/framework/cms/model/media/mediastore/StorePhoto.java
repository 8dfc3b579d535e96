/*
 * Describes a single image row from the MediaStore as a leaf item (isDir false) that keeps its own
 * URL and thumbnail URL and points back to the StoreFolder that listed it.
 */
package org.cyrazo.android.framework.cms.model.media.mediastore;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class StorePhoto extends BaseMedia {
	
	public StorePhoto(String id, String name, String thumbUrl, String url, StoreFolder parentMedia){
		this.id = id;
		this.title = name;
		this.resourceUrl = url;
		this.thumbUrl = thumbUrl;
		this.parentMedia = parentMedia;
		isDir = false;
        isRemote = false;
	}
	
	@Override
	public Entity deepCopy() {
		// Each string is null-checked before copying, but parentMedia is cast to StoreFolder, so a
		// copy only works when the parent is a StoreFolder or null.
		StorePhoto p = new StorePhoto(	id == null	?	null : new String(id), 
										title == null 	? null : new String(title), 
										thumbUrl == null 	? null : new String(thumbUrl),
										resourceUrl == null	? null :	new String(resourceUrl), 
										(StoreFolder)parentMedia);
		return p;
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
