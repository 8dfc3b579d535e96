/*
 * A leaf node for one file in a Joomla media listing. It takes its JoomlaUser from whichever
 * Joomla node is its parent. It uses that user to turn the stored path and file name into absolute
 * URLs, for the resource and, for image names, the thumbnail. The icon comes from the type code
 * given by getTypeFromName, not from the icon field.
 */
package org.cyrazo.android.framework.cms.model.media.joomla;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class JoomlaFile extends BaseMedia {

	JoomlaUser user;

	public JoomlaFile(String name, long size, String url, BaseMedia parent) {
		this.title = name;
		this.size = size;
		this.resourceUrl = url;
		this.parentMedia = parent;

		// The parent must be a JoomlaAccount, JoomlaRootAccount or JoomlaFolder. Any other type
		// reaches the last branch and throws ClassCastException, and a null parent throws
		// NullPointerException there.
		if (parent instanceof JoomlaAccount) {
			user = ((JoomlaAccount) parent).user;
		} else if (parent instanceof JoomlaRootAccount) {
			user = ((JoomlaRootAccount) parent).user;
		} else { //JoomlaFolder
			user = ((JoomlaFolder) parent).user;
		}

		this.isDir = false;
		this.isRemote = true;
		this.layout = R.layout.row_media_panel_joomla_file;
		this.icon = R.drawable.ic_sd_storage;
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
		// The user is not copied; the constructor takes it again from the same parent.
		return new JoomlaFile(this.title, this.size, this.resourceUrl, this.parentMedia);
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

	@Override
	public int getIcon() {
		// Codes 3 to 8 each pick a file-type drawable, and code 2 returns 0. Any other code falls
		// to the default branch, where a title of ".." gets the folder-up icon.
		switch (getTypeFromName()) {
		case 2:
			return 0;
		case 3:
			return R.drawable.file_video;
		case 4:
			return R.drawable.file_music;
		case 5:
			return R.drawable.file_xml;
		case 6:
			return R.drawable.file_pdf;
		case 7:
			return R.drawable.file_document;
		case 8:
			return R.drawable.file_archive;
		default:
			if (title.equals(".."))
				return R.drawable.file_folder_up;

				else return R.drawable.file_default;
		}
	}

	@Override
	public String getThumbUrl() {
		// Only titles ending in one of the imagesExt entries get a thumbnail URL; all others
		// return null.
		if (checkEndsWithInStringArray(title, imagesExt)) {
			// Example: media folder "images", resourceUrl "/" and title "a.jpg" build
			// "/images//a.jpg", and replace collapses this to "/images/a.jpg" before the site URL
			// is prefixed.
			String url = ("/" + user.getMediaFolder() + this.resourceUrl + "/" + this.title).replace("//", "/");
			return user.getJoomlaUrl() + url;
		}
		return null;
	}

	@Override
	public String getResourceUrl() {
		// Same path rule as getThumbUrl, applied to every file whatever its extension.
		String url = ("/" + user.getMediaFolder() + this.resourceUrl + "/" + this.title).replace("//", "/");
		return user.getJoomlaUrl() + url;
	}

}
