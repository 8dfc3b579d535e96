/*
 * Stands for one Google account's photo space. Its title is the account username, and getMediaList
 * returns null; instead it supplies PicasaClient, the method name PicasaAlbums and the username as
 * its single parameter.
 */
package org.cyrazo.android.framework.cms.model.media.picasa;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.GoogleMedia;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.rest.social.PicasaClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class PicasaAccount extends GoogleMedia {
	
	/**
	 * account must be non-null, because its username is read at once.
	 */
	public PicasaAccount(SocialAccount account, BaseMedia parentMedia){
		this.account = account;
		this.title = account.getUsername();
		this.parentMedia = parentMedia;
		isDir = true;
        isRemote = true;
        layout = R.layout.row_media_panel_item;
        icon = R.drawable.social_google_photo;
	}

	@Override
	public ArrayList<Object> getParams() {
		// The list always holds exactly one entry, the username.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(account.getUsername());
		return params;
	}

	@Override
	public BaseClient getClient() {
		return PicasaClient.getInstance();
	}

	@Override
	public Entity deepCopy() {
		// The copy shares the same account and parent objects with this one.
		return new PicasaAccount(account, parentMedia);
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

	@Override
	public String getMethod() {
		return "PicasaAlbums";
	}

}
