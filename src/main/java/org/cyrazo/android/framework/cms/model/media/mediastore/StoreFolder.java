/*
 * Represents one MediaStore image bucket as a directory entry and lists the images inside it.
 * getMediaList queries the external images table for rows whose bucket id equals this item's id.
 * It then hands the cursor to MediaFactory with this folder as the parent of every item built from
 * it.
 */
package org.cyrazo.android.framework.cms.model.media.mediastore;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class StoreFolder extends BaseMedia {
	
	/**
	 * The id must be the bucket id, since getMediaList binds it as the match value; max becomes
	 * the size and icon the thumbnail URL.
	 */
	public StoreFolder(String id, String name, long max, String icon, BaseMedia parentMedia){
		this.id = id;
		this.title = name;
		size = max;
		thumbUrl = icon;
		this.parentMedia = parentMedia;
		isRemote = false;
		isDir = true;
		layout = R.layout.row_media_panel_item;
	}
	
	@Override
	public Entity deepCopy() {
		// id and title are copied with new String, so both must be non-null here; only thumbUrl is
		// null-checked, and parentMedia is shared rather than copied.
		StoreFolder f = new StoreFolder(new String(id), 
										new String(title), 
										size, 
										thumbUrl == null?null: new String(thumbUrl),
										parentMedia);
		f.setIcon(icon);
		return f;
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
		ArrayList<BaseMedia> mediaList; 
		
		String[] projection = new String[] {
	            MediaStore.Images.Media._ID,
	            MediaStore.Images.Media.DISPLAY_NAME,
	            MediaStore.Images.Media.DATA,
	    };
		String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
		String[] selectionArgs = new String[] { String.valueOf(id) }; // bucket id bound as an argument
		
		
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
       	     	projection, 
       	     	selection, 
       	     	selectionArgs,
       	     	null // sort order
       	     	);
		mediaList = MediaFactory.getMediaList(context, cursor, this);
		
		return mediaList;
	}

}
