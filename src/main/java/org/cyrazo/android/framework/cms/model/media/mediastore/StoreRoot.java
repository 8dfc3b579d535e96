/*
 * Top of the local MediaStore tree: it lists one entry per image bucket on external storage, each
 * built by MediaFactory from the query cursor with this root as parent.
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

public class StoreRoot extends BaseMedia {

	public StoreRoot(){
		title = "Local Media";
		isRemote = false;
		isDir = true;
		layout = R.layout.row_media_panel_item;
		icon = R.drawable.ic_perm_media;
	}
	
	@Override
	public ArrayList<BaseMedia> getMediaList(Context context) {
		// The selection string relies on the provider placing it inside WHERE ( ... ), so the
		// query reads WHERE (1) GROUP BY 1,(2), grouping rows by the first two projected columns,
		// bucket id and bucket name, and yielding one row per bucket.
		ArrayList<BaseMedia> mediaList; 
		
		// Set up an array of the image bucket columns we want
        String[] projection = new String[] {
                MediaStore.Images.Media.BUCKET_ID, 
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA};
        // Create the cursor over external storage images
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
                projection, 
                "1) GROUP BY 1,(2", // Select distinct bucket_id
                null,
                "MAX(" + MediaStore.Images.Media.DATE_TAKEN + ") DESC" // newest bucket first
                );
        
		// The children come straight from the grouped cursor, so their order is the order of the
		// query's rows.
		mediaList = MediaFactory.getMediaList(context, cursor, this);
		
		return mediaList;
	}

	@Override
	public Entity deepCopy() {
		return null;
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

}
