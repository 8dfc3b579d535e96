/*
 * A remote directory node for a folder inside a Joomla media listing. It inherits its JoomlaUser
 * from its parent Joomla node and connects through a JoomlaClient built from that user. It
 * requests "getMedia" with its own path, formed from its stored location and its title, so listing
 * it fetches its contents. Files and sub-folders created under it take the user from it in turn.
 */
package org.cyrazo.android.framework.cms.model.media.joomla;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.rest.cms.JoomlaClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class JoomlaFolder extends BaseMedia {

	JoomlaUser user;

	public JoomlaFolder(String title, String resourceUrl, BaseMedia parent) {
		this.title = title;
		this.resourceUrl = resourceUrl;
		this.parentMedia = parent;

		// Same parent rule as JoomlaFile: any other parent type throws ClassCastException in the
		// last branch, and a null parent throws NullPointerException.
		if (parent instanceof JoomlaAccount) {
			this.user = ((JoomlaAccount) parent).user;
		} else if (parent instanceof JoomlaRootAccount) {
			this.user = ((JoomlaRootAccount) parent).user;
		} else { //Folder
			this.user = ((JoomlaFolder) parent).user;
		}

		// Every folder gets this fixed size; the constructor takes no size argument.
		this.size = 4096;

		this.isDir = true;
		this.isRemote = true;
		this.layout = R.layout.row_media_panel_joomla_file;

		// A ".." entry only changes its icon; it is still a directory whose path is built the same
		// way in getParams.
		if (title.equals(".."))
			this.icon = R.drawable.file_folder_up;
		else this.icon = R.drawable.file_folder;
	}

	@Override
	public BaseClient getClient() {
		return JoomlaClient.getInstance(this.user.getJoomlaUrl(), this.user.getJoomlaUri(), this.user.getHttpUser(),
				this.user.getHttpPwd());
	}

	@Override
	public String getMethod() {
		return "getMedia";
	}

	@Override
	public ArrayList<Object> getParams() {
		ArrayList<Object> r = new ArrayList<Object>();
		r.add(user.getJoomlaUser());
		r.add(user.getJoomlaPwd());
		// Example: with resource URL "/" and title "stories", this gives "//stories", which is
		// collapsed to "/stories"; with "/images" it gives "/images/stories".
		String t = getResourceUrl() + "/" + getTitle();
		t = t.replace("//", "/");
		r.add(t);
		return r;
	}

	@Override
	public Entity deepCopy() {
		// The copy takes its user again from the same parent.
		return new JoomlaFolder(this.title, this.resourceUrl, this.parentMedia);
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

}
