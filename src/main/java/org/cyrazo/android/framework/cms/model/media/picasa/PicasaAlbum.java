/*
 * One remote album under a PicasaAccount: a directory described by PicasaClient, the method
 * PicasaAlbumImages and the parameters username and album id.
 */
package org.cyrazo.android.framework.cms.model.media.picasa;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.GoogleMedia;
import org.cyrazo.android.framework.cms.rest.social.PicasaClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class PicasaAlbum extends GoogleMedia {
	
	public PicasaAlbum(String id, String name, long max, String icon, BaseMedia parentMedia){
		this.id = id;
		this.title = name;
		this.thumbUrl = icon;
		this.parentMedia = parentMedia;
		size = max;
        isRemote = true;
		isDir = true;
		layout = R.layout.row_media_panel_item;
		// The parent must be a PicasaAccount; any other type throws ClassCastException and null
		// throws NullPointerException, so an album cannot be built without its account.
		account = ((PicasaAccount)(this.parentMedia)).account;
	}
	
	@Override
	public ArrayList<Object> getParams() {
		// The username sits at index 0 and the album id at index 1; an album with id 42 gives
		// [username, 42].
		ArrayList<Object> params = new ArrayList<Object>();
		
		params.add(account.getUsername());
		params.add(getId());
		
		return params;
	}

	@Override
	public BaseClient getClient() {
		return PicasaClient.getInstance();
	}

	@Override
	public Entity deepCopy() {
		PicasaAlbum temp = new PicasaAlbum( id,  title,  size,  thumbUrl, parentMedia);
		// The account is also taken from the parent by the constructor. icon is copied here
		// because the constructor does not set it.
		temp.account = this.account;
		temp.icon = this.icon;
		return temp;
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

	@Override
	public String getMethod() {
		return "PicasaAlbumImages";
	}

}
