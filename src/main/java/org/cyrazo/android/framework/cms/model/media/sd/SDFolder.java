/*
 * Wraps a directory on local storage, or a file-less .. entry when built with no arguments.
 * getMediaList lists the directory and sorts folders first, each group in File.compareTo order. It
 * wraps every entry as an SDFolder or SDFile with this folder as parent and puts a .. entry at the
 * front.
 */
package org.cyrazo.android.framework.cms.model.media.sd;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class SDFolder extends BaseMedia {
	
	File file;
	
	/**
	 * Builds the up entry: file stays null, so getMediaList must not be called on this instance.
	 */
	public SDFolder(){
		title = "..";
        isDir = true;
        icon = R.drawable.file_folder_up;
	}
	
	public SDFolder(File f, BaseMedia parentMedia) {
		file = f; 
		setTitle(file.getName());
		// Size is set to 4096 for every folder, whatever it holds.
		setSize(4096);
		setParentMedia(parentMedia);
		setResourceUrl(file.getPath());
        isDir = true;
        isRemote = false;
        layout = R.layout.row_media_panel_local_file;
        if(title.equals(".."))	icon = R.drawable.file_folder_up;
        else	icon = R.drawable.file_folder;
	}
	
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}

	@Override
	public Entity deepCopy() {
		SDFolder temp;
		// The .. entry has no file, and the File-based constructor would throw on it, so it is
		// rebuilt with the no-argument constructor and given the same parent.
		if(title.equals("..")){
			temp = new SDFolder();
			temp.setParentMedia(parentMedia);
		} else {
			temp = new SDFolder(file, parentMedia);
		}
		return temp;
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
		ArrayList<BaseMedia> children = null;
		
		File[] fileArray = file.listFiles();
		// unreadable folders list as empty
		if(fileArray == null) fileArray = new File[0];
		Arrays.sort( fileArray, 
				new Comparator<File>(){
                    public int compare(File f1, File f2){
                        // Folders sort before files; for example b.txt, docs and a.jpg come out as
                        // docs, a.jpg, b.txt.
                        if(f1.isDirectory()){
                            if(f2.isDirectory()){
                                return f1.compareTo(f2);
                            }else{
                                return -1;
                            }
                        }else if(f2.isDirectory()){
                            return 1;
                        }else{ 
                           return f1.compareTo(f2);
                        }    
                    }
                });
		
		ArrayList<File> files = new ArrayList<File>( Arrays.asList(fileArray) );
		
		children = new ArrayList<BaseMedia>();
		for(File f : files){
			if(f.isDirectory()){
				children.add(new SDFolder(f, this));
			} else {
				children.add(new SDFile(f, this));
			}
		}
	
		// add .. group
		SDFolder upFolder = new SDFolder();
		upFolder.setParentMedia(this);
		// Inserting at index 0 keeps .. first even for an empty folder, which then returns a
		// one-entry list.
		children.add(0, upFolder);
		
		return children;
	}

}
