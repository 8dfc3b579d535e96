/*
 * Root of the Google photo tree. getMediaList turns each Google account on the device into a
 * SocialAccount tagged PICASA. It then hands that list, with this root as parent, to MediaFactory,
 * which builds the children.
 */
package org.cyrazo.android.framework.cms.model.media.picasa;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.util.Util;

public class PicasaRoot extends BaseMedia {

	public PicasaRoot(){
		title = "Google Photo";
		isRemote = false;
		isDir = true;
		icon = R.drawable.social_google_photo;
		// Uses the icon row layout, where the other folder types here use row_media_panel_item or
		// the local-file layout.
		layout = R.layout.row_media_panel_icon;
	}

	
	@Override
	public ArrayList<Object> getParams() {
		return null;
	}

	@Override
	public BaseClient getClient() {
		return null;
	}

	@Override
	public Entity deepCopy() {
		// All fields are fixed by the constructor, so a fresh instance is a full copy.
		return new PicasaRoot();
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		ArrayList<BaseMedia> mediaList;
		
		ArrayList<Account> accounts = Util.Env.getGoogleAccounts(context);
		ArrayList<SocialAccount> accountList = new ArrayList<SocialAccount>();
		// With no Google accounts the loop does nothing, and MediaFactory receives an empty list.
		for(int i = 0; i < accounts.size(); i++){
			accountList.add(new SocialAccount("PICASA", accounts.get(i).name));
		}
		
		mediaList = MediaFactory.getMediaList(context, accountList, this);
		
		return mediaList;
	}


	@Override
	public String getMethod() {
		return null;
	}


}
