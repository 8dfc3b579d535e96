/*
 * A remote search whose title is the search text, flagged infinite. It borrows the account from
 * its parent and describes its results through PicasaClient, the method PicasaSearchImages and the
 * parameters username, search text and 0.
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

public class PicasaSearch extends GoogleMedia {
	
	public PicasaSearch(String searchStr, BaseMedia parentMedia){
		title = searchStr;
        isRemote = true;
		isDir = true;
		isInfinite = true;
		this.parentMedia = parentMedia;
		layout = R.layout.row_media_panel_item;
		// The parent must be a GoogleMedia, or the cast throws; a null parent throws
		// NullPointerException.
		account = ((GoogleMedia)(this.parentMedia)).account;
	}
	
	@Override
	public ArrayList<Object> getParams() {
		// A search for cats gives [username, cats, 0]; the third entry is 0 on every call.
		ArrayList<Object> params = new ArrayList<Object>();
		params.add(account.getUsername());
		params.add(title);
		params.add(0);
		return params;
	}

	@Override
	public BaseClient getClient() {
		return PicasaClient.getInstance();
	}

	@Override
	public Entity deepCopy() {
		return null;
	}

	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		return null;
	}

	@Override
	public String getMethod() {
		return "PicasaSearchImages";
	}

}
