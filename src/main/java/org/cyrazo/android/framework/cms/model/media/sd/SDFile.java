/*
 * Wraps one plain file on local storage as a leaf media item. Its type, icon and thumbnail all
 * derive from the title's extension: getTypeFromName picks a type code, which getIcon maps to a
 * drawable. The wrapped File travels through a Parcel after the base fields.
 */
package org.cyrazo.android.framework.cms.model.media.sd;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class SDFile extends BaseMedia implements Parcelable {
	
	File file;

	/**
	 * Title, size and resource URL are read from the file only once, here; for a file that does
	 * not exist, File.length gives 0.
	 */
	public SDFile(File f, BaseMedia parentMedia) {
		file = f; 
		setTitle(file.getName());
		setSize(file.length());
		setParentMedia(parentMedia);
		setResourceUrl(file.getPath());
        isDir = false;
        isRemote = false;
        layout = R.layout.row_media_panel_local_file;
	}
	@Override
	public String getThumbUrl(){
		// Only image names get a thumbnail, namely the file's own absolute path; this calls
		// BaseMedia's static check, not the lower-casing one declared below.
		if(BaseMedia.checkEndsWithInStringArray(title, imagesExt))
			return file.getAbsolutePath();
		else return null;
	}
	@Override
	public int getIcon(){
		switch(getTypeFromName()){
	    	case 2	:	return 0;	// image: shown by its thumbnail
	    	case 3	:	return R.drawable.file_video;
	    	case 4	:	return R.drawable.file_music;
	    	case 5	:	return R.drawable.file_xml;
	    	case 6	:	return R.drawable.file_pdf;
	    	case 7	:	return R.drawable.file_document;
	    	case 8	:	return R.drawable.file_archive;
	    	default	:
	    		// Type 9 and any other unmatched code end up here, and a title of .. gets the
	    		// up-folder drawable.
	    		if(title.equals("..")) return(R.drawable.file_folder_up);
	    		else return R.drawable.file_default;
		}
	}
	// 2 image, 3 video, 4 audio, 5 web text, 6 pdf, 7 document, 8 archive, 9 other
	@Override
	public int getTypeFromName(){
		// The first matching list wins, so this check order decides the code when a name ends with
		// a suffix found in more than one list.
		if(checkEndsWithInStringArray(title, imagesExt))
			return 2;	
		if(checkEndsWithInStringArray(title, webTextExt))
			return 5;	
		if(checkEndsWithInStringArray(title, textExt))
			return 7;
		if(checkEndsWithInStringArray(title, archiveExt))
			return 8;
		if(checkEndsWithInStringArray(title, audioExt))
			return 4;		
		if(checkEndsWithInStringArray(title, videoExt))
			return 3;		
		if(checkEndsWithInStringArray(title, pdfExt))
			return 6;
		return 9;
	}
	public static boolean checkEndsWithInStringArray(String checkItem, String[] fileExt) { 
		// The name is lower-cased but the suffixes are not, so only lower-case entries can match:
		// A.PNG becomes a.png before the endsWith test. An empty array gives false, and a null
		// name throws.
		checkItem = checkItem.toLowerCase();
		int n = fileExt.length;
		for(int i=0; i<n; i++){
			if(checkItem.endsWith(fileExt[i]))
				return true;
		}
		return false;
	}

	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	@Override
	public Entity deepCopy() {
		// Rebuilt from the same File, so title, size and URL are read afresh from disk while the
		// parent is shared.
		return new SDFile(file, parentMedia);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The file is written after the base fields, and the Parcel constructor below must read in
		// that same order.
		dest.writeSerializable(file);
	}
	
	protected SDFile(Parcel in) {
		super(in);
		file = (File)in.readSerializable();
	}
	
	public static final Parcelable.Creator<SDFile> CREATOR = new Parcelable.Creator<SDFile>() {
		public SDFile createFromParcel(Parcel in) {
			return new SDFile(in);
		}

		public SDFile[] newArray(int size) {
			return new SDFile[size];
        }
	};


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
		return null;
	}
}
