/*
 * A remote directory node for an Instagram user, shown with a person icon. Like InstagramPlaylist,
 * it inherits its account from its parent, which must be an AccountMedia, and uses that account to
 * get the Instagram client. It returns null for method, params and children.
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

public class InstagramUser extends AccountMedia {

	public InstagramUser(String id, String title, String thumbUrl, BaseMedia parent) {
		this.id = id;
		this.title = title;
		this.parentMedia = parent;
		this.thumbUrl = thumbUrl;
		this.isDir = true;
		this.isRemote = true;
		this.layout = R.layout.row_media_panel_item;
		this.icon = R.drawable.ic_person;
		
		// Throws ClassCastException for a parent that is not an AccountMedia and
		// NullPointerException for a null parent.
		this.account = ((AccountMedia) parentMedia).account;
	}

	@Override
	public BaseClient getClient() {
		return InstagramClient.getInstance(account);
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
		// The copy re-reads the account from the same parent, so it stays bound to the same
		// account.
		return new InstagramUser(this.id, this.title, this.thumbUrl, this.parentMedia);
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

}
