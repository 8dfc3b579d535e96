/*
 * A top-level local directory labelled Instagram that groups the linked social accounts. It calls
 * no service itself. getMediaList passes its stored account list, with itself as parent, to
 * MediaFactory, which builds the child nodes.
 */
package org.cyrazo.android.framework.cms.model.media.instagram;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountRootMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class InstagramRoot extends AccountRootMedia {

	public InstagramRoot(ArrayList<SocialAccount> accounts) {
		this.title = "Instagram";
		this.isRemote = false;
		this.isDir = true;
		this.socialAccounts = accounts;
		this.icon = R.drawable.social_instagram;
		this.layout = R.layout.row_media_panel_icon;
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
	public Entity deepCopy() {
		// The copy shares the same accounts list instance with the original, so later changes to
		// that list show in both.
		return new InstagramRoot(this.socialAccounts);
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		// Passing this as the parent lets each child built by MediaFactory link back to this root.
		return MediaFactory.getMediaList(context, this.socialAccounts, this);
	}

}
