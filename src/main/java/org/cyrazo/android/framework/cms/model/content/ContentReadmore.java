/*
 * Minimal "read more" content block persisted in table "readmore", holding only a generated id, a
 * position index and a non-null foreign link to its Post. It defaults to left alignment, has no
 * settings view and renders through ContentReadmoreView. The id and index travel through the
 * parcel after Content's fields and are read back in the same order; the article is not parcelled.
 */
package org.cyrazo.android.framework.cms.model.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.view.content.ContentReadmoreView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.settings.SettingsView;

@DatabaseTable(tableName = "readmore")
public class ContentReadmore extends Content implements Parcelable
{
	
	private static final long serialVersionUID = 1L;
	
	

    public static final Parcelable.Creator<ContentReadmore> CREATOR = new Parcelable.Creator<ContentReadmore>() {
        
        @Override
        public ContentReadmore createFromParcel(Parcel source) {
            return new ContentReadmore(source);
        }

        @Override
        public ContentReadmore[] newArray(int size) {
            return new ContentReadmore[size];
        }
    };
	
	/**
	 * ORMLite assigns this id when the row is created.
	 */
	@DatabaseField(generatedId = true)
	Integer table_id;
	@DatabaseField
	Integer index;

	
	
	/**
	 * Non-null foreign column, so a row cannot be stored without an article. Being transient, the
	 * field is skipped by Java serialization, and it is not written to the parcel.
	 */
	@DatabaseField(canBeNull=false,foreign=true) 
	transient Post article;
	
	 public ContentReadmore() {
	        // Left alignment by default, unlike the centered gallery and map blocks.
	        super(Content.CONTENT_READMORE,LAYOUT_ALIGN_LEFT);		
		}
	 
	 public ContentReadmore(String align) {
	        super(Content.CONTENT_READMORE,align);
		}
	 
	 public ContentReadmore(ContentReadmore another){
			// new String(another.getAlign()) requires the source to have a non-null align.
			super(Content.CONTENT_READMORE,new String(another.getAlign()));
			// Only id and index are copied; the copy's article stays null until setArticle is
			// called.
			if (another.table_id!=null){
				this.table_id = new Integer(another.table_id.intValue());
			}
			if (another.index!=null){
				this.index = new Integer(another.index.intValue());
			}
			
			
	}
	 
	@Override
    public ContentView getContentView(Context parent){
		// A new view is built on each call.
		ContentReadmoreView readmoreView = new ContentReadmoreView(parent, this);		
		return readmoreView;

	}
	
	
	@Override
	public SettingsView getContentSettingsView(Context parent){
		// Returns null, consistent with hasSettingsView returning false.
		return null;
	}
	@Override
	public boolean hasSettingsView(){
		return false;
	}
	
	 @Override
	    public boolean needDownloadOnChangeSettings() {
	    	return false;
	    }
	
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	@Override
	public Post getArticle() {
		return article;
	}
	@Override
	public void setArticle(Post article) {
		this.article = article;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {       
        // Content's fields first. The order must match ContentReadmore(Parcel).
        super.writeToParcel(dest, flags);
        // writeValue keeps a null id or index intact across the parcel.
        dest.writeValue(this.table_id);
        dest.writeValue(this.index);
       
    }
	/**
	 * Reads Content's fields (type, align) first; behavior stays null on this path.
	 */
	public ContentReadmore(Parcel source) {
    	super(source);
    	// Read in the order writeToParcel wrote them: id, then index.
    	this.table_id = (Integer) source.readValue(Integer.class.getClassLoader());
    	this.index = (Integer) source.readValue(Integer.class.getClassLoader());
    	
    }
	
	@Override
	public int describeContents() {
		return 0;
	}
}
