/*
 * Lists the top of external storage as local media. The directory from
 * Environment.getExternalStorageDirectory is read and sorted folders first, then by File.compareTo
 * within each group. Each entry becomes an SDFolder or SDFile whose parent is this root.
 */
package org.cyrazo.android.framework.cms.model.media.sd;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class SDRoot extends BaseMedia {

	File file;
	
	public SDRoot(){
		title = "SDCard";
		layout = R.layout.row_media_panel_local_file;
		// The directory is fixed when the root is created; deepCopy builds a new root, which reads
		// it again.
		file = Environment.getExternalStorageDirectory();
		icon = R.drawable.ic_sd_storage; 
	}

	@Override
	public Entity deepCopy() {
		return new SDRoot();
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
		// unreadable storage lists as empty
		if(fileArray == null) fileArray = new File[0];
		Arrays.sort( fileArray, 
				new Comparator<File>(){
                    // Two folders or two files compare by abstract pathname, while a folder
                    // against a file gives -1, so a folder named Music ranks above a.txt.
                    public int compare(File file1, File file2){
                        if(file1.isDirectory()){
                            if(file2.isDirectory()){
                                return file1.compareTo(file2);
                            }else{
                                return -1;
                            }
                        }else if(file2.isDirectory()){
                            return 1;
                        }else{ 
                           return file1.compareTo(file2);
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
	
		// Unlike SDFolder, no .. entry is added, so empty storage returns an empty list.
		return children;
	}

}
