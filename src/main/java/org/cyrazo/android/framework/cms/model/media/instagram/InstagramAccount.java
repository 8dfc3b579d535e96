/*
 * Models one linked Instagram social account as a local directory node in the media tree. The
 * constructor copies the account's username and avatar URL for display. getMediaList builds three
 * fixed InstagramPlaylist children, each given its own method name and icon. Each child's
 * constructor reads this node's account back through its parent link. getClient and getParams
 * supply a client bound to this account and a one-element list holding the username.
 */
package org.cyrazo.android.framework.cms.model.media.instagram;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.rest.social.InstagramClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class InstagramAccount extends AccountMedia {

	public InstagramAccount(SocialAccount account, BaseMedia parent) {
		this.account = account;
		title = account.getUsername();
		this.parentMedia = parent;
		this.isDir = true;
		this.isRemote = false;
		this.thumbUrl = account.getAvatarUrl();
		this.layout = R.layout.row_media_panel_item;
		this.icon = R.drawable.social_instagram;
	}

	@Override
	public BaseClient getClient() {
		return InstagramClient.getInstance(account);
	}

	@Override
	public String getMethod() {
		return "FlickrPhotoSets";
	}

	@Override
	public ArrayList<Object> getParams() {
		ArrayList<Object> r = new ArrayList<Object>();
		r.add(this.account.getUsername());
		return r;
	}

	@Override
	public Entity deepCopy() {
		// The copy reuses the same SocialAccount and parent references. Title, thumbnail, layout
		// and icon are rebuilt from the account by the constructor.
		return new InstagramAccount(this.account, this.parentMedia);
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		ArrayList<BaseMedia> r = new ArrayList<BaseMedia>();
		InstagramPlaylist p;

		// The method string is set after construction because the constructor leaves it unset, and
		// InstagramPlaylist.deepCopy carries it over. The children are listed in this order:
		// recent, liked, following.
		p = new InstagramPlaylist(null, "Recent Media", null, this);
		p.method = "InstagramRecentMedia";
		p.icon = R.drawable.ic_list;
		r.add(p);

		p = new InstagramPlaylist(null, "Liked Media", null, this);
		p.method = "InstagramLikedMedia";
		p.icon = R.drawable.ic_thumb_up;
		r.add(p);

		p = new InstagramPlaylist(null, "Following Users", null, this);
		p.method = "InstagramUserFollowing";
		p.icon = R.drawable.ic_person;
		r.add(p);
		
		return r;
	}

}
