/*
 * ORMLite-persisted gallery block in table "gallery", tied to one Post through a non-null foreign
 * article column. Image names and bytes are stored as serialized columns, while the addImage
 * overloads fill an in-memory list of ImageEntity objects; images added from local data are
 * written to ImageCache and flagged for upload. The list is read, replaced and trimmed by index
 * through getImages, setImage, updateImageUrl and removeImage. Parcelling and the copy constructor
 * carry every field except the article reference, which only the copy constructor shares.
 */
package org.cyrazo.android.framework.cms.model.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.view.content.ContentGalleryView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.settings.SettingsGalleryView;
import org.cyrazo.android.framework.cms.view.settings.SettingsView;
import org.cyrazo.android.framework.util.ImageCache;
import org.cyrazo.android.framework.util.Util;

@DatabaseTable(tableName = "gallery")
public class ContentGallery extends Content implements Parcelable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Column-count choices offered as strings; numCols starts at 2.
	 */
	public static final String[] COLUMNS_CONSTANTS = {"2","3","4"};
	
    /**
     * Android requires this static CREATOR to rebuild a ContentGallery from a Parcel; it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<ContentGallery> CREATOR = new Parcelable.Creator<ContentGallery>() {
        
        @Override
        public ContentGallery createFromParcel(Parcel source) {
            return new ContentGallery(source);
        }

        @Override
        public ContentGallery[] newArray(int size) {
            return new ContentGallery[size];
        }
    };
	
	/**
	 * ORMLite assigns this id when the row is created.
	 */
	@DatabaseField(generatedId = true)
	Integer table_id;
	@DatabaseField
	Integer index;
	@DatabaseField
	Integer widht;
    @DatabaseField
    Integer height;
    /**
     * A row cannot be stored without an article, because the column is non-null. Being transient,
     * the field is skipped by Java serialization, and writeToParcel does not write it either.
     */
    @DatabaseField(canBeNull=false,foreign=true) 
    transient Post article;
    @DatabaseField
    public Integer numCols = 2;
    
    
    /**
     * Stored as one serialized blob, so the whole list is rewritten with the row.
     */
    @DatabaseField(dataType=DataType.SERIALIZABLE)
    public ArrayList<String> imageNameArray = new ArrayList<String>();
    
    
    /**
	 * created list of images to choose to add
	 */
	public ArrayList<ImageEntity> imageEntities = new ArrayList<ImageEntity>();
	
    /**
	 * serialized bytes of the gallery images
	 */
	@DatabaseField(dataType=DataType.SERIALIZABLE)
	public ArrayList<byte[]> imageByteArray = new ArrayList<byte[]>();
		
	
    public ContentGallery(){
		// The no-argument constructor lets ORMLite instantiate rows and also fixes type to
		// CONTENT_GALLERY with centered alignment.
		super(Content.CONTENT_GALLERY,LAYOUT_ALIGN_CENTER);		
	}
    
    /**
     * Reads in exactly the order writeToParcel writes: Content's fields first, the images last.
     */
    public ContentGallery(Parcel source) {
    	super(source);
    	this.table_id = (Integer) source.readValue(Integer.class.getClassLoader());
    	this.index = (Integer) source.readValue(Integer.class.getClassLoader());  
    	this.widht = (Integer) source.readValue(Integer.class.getClassLoader());
    	this.height = (Integer) source.readValue(Integer.class.getClassLoader());
    	this.numCols = (Integer) source.readValue(Integer.class.getClassLoader());
    	this.imageNameArray = source.createStringArrayList();
    	this.imageByteArray = new ArrayList<byte[]>();
    	// readList fills the fresh list created on the line above.
    	source.readList(this.imageByteArray, byte[].class.getClassLoader());
    	this.imageEntities = (ArrayList<ImageEntity>) source.readSerializable();
    }
    public ContentGallery(String align){
		super(Content.CONTENT_GALLERY,align);
		
	}
    
   
    /**
     * The article is shared. imageByteArray is a shallow clone, so the byte arrays themselves are
     * shared. imageNameArray and imageEntities are shallow copies, so their elements are shared.
     */
    public ContentGallery(ContentGallery another) {
		// new String(another.getAlign()) requires the source to have a non-null align.
		super(Content.CONTENT_GALLERY,new String(another.getAlign()));
		// Each field is copied only when non-null; otherwise the copy keeps its own initializer.
		// For example, a source with numCols null yields a copy with numCols 2, and one with null
		// lists yields empty lists.
		if (another.table_id!=null)
			this.table_id = another.table_id.intValue();
		if (another.index!=null)
			this.index = another.index.intValue();
		if (another.article!=null)
			this.article = another.article;
		if (another.widht!=null)
			this.widht = another.widht.intValue();
		if (another.height!=null)
			this.height = another.height.intValue();
		if (another.imageByteArray!=null)
			this.imageByteArray = (ArrayList<byte[]>) another.imageByteArray.clone();
		if (another.numCols!=null)
			this.numCols = another.numCols.intValue();
		if (another.imageNameArray!=null)
			this.imageNameArray = new ArrayList<String>(another.imageNameArray);
		if (another.imageEntities!=null)
			this.imageEntities = new ArrayList<ImageEntity>(another.imageEntities);
	}
    
    
    
	public void addImage(Context context,String url){
		// The bytes are taken from the "bytes" entry of the map returned for the path.
		byte[] bytes = (byte[]) Util.Image.getImageBytesForPath(url, context).get("bytes");		
		
		// The name is the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg"; with
		// no slash, lastIndexOf returns -1 and the whole string is used.
		String name = url.substring(url.lastIndexOf("/")+1);
		
		// The cache key is the bare file name, and the cache lives under the app's files
		// directory.
		ImageCache.saveToCache(context.getFilesDir(), name, bytes);
		
		ImageEntity img = new ImageEntity();
		img.name = name;
		img.needUplaod = true;
		
		// Only imageEntities grows; imageNameArray and imageByteArray are left unchanged.
		this.imageEntities.add(img);
	}
	
	public void addImage(Context context,String name,byte[] bytes){
		
		// Same as the path-based overload, but the caller supplies both name and bytes.
		ImageCache.saveToCache(context.getFilesDir(), name, bytes);
		
		ImageEntity img = new ImageEntity();
		img.name = name;
		img.needUplaod = true;
		
		this.imageEntities.add(img);
	}
	
	
	public void addImage(ContentImage contentImage){
		ImageEntity image = new ImageEntity();
		image.name = contentImage.getFilename();
		image.url = contentImage.getImageUrl();
		// Keeps the source's url and upload flag instead of forcing needUplaod to true.
		image.needUplaod = contentImage.isNeedToBeUploaded();
		
		
		this.imageEntities.add(image);
		
	}
	
	public void addImage(ImageEntity image){
		// The entity is added by reference, so later changes the caller makes to it show up in the
		// gallery.
		this.imageEntities.add(image);
		image = new ImageEntity();
	}
	
	
	
	
	public boolean getImageNeedUpload(int index){
		// An index at or past the end returns false; a negative index still reaches get and throws
		// IndexOutOfBoundsException.
		if (index<this.imageEntities.size()){
			return this.imageEntities.get(index).needUplaod;
		}
		return false;
		 
	}
	
	
	
	
	public void removeImage(int index){
		// Later images shift down by one, so stored indexes past this point move; an out-of-range
		// index throws.
		this.imageEntities.remove(index);
	}
	
	public ArrayList<ImageEntity> getImages(){
		// Returns the live list, not a copy.
		return this.imageEntities;
	}
	
	
	public void updateImageUrl(ImageEntity contentImage,int index){
		
		// Replaces the whole entry at index, which must already exist, or set throws.
		this.imageEntities.set(index, contentImage);
	}
	
	public void setImage(ImageEntity contentImage,int index){
		// The context argument is not used by the override, so passing null is harmless.
		setImage(contentImage, index, null);
	}
	
	@Override
	public void setImage(ImageEntity contentImage,int index, Context context){
		
		this.imageEntities.set(index, contentImage);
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
	public boolean hasSettingsView(){
		return true;
	}
	
    @Override
     public boolean needDownloadOnChangeSettings() {
    	return false;
    }
	
	@Override
	public SettingsView getContentSettingsView(Context parent){
		// A new settings view is built on each call.
		SettingsGalleryView gallerySettingsView = new SettingsGalleryView(parent);
		return gallerySettingsView;
	}
	@Override
    public ContentView getContentView(Context parent){
		ContentGalleryView galleryView = new ContentGalleryView(parent, this);
		return galleryView;
	}

	public Integer getNumCols() {
		return numCols;
	}
	
	public Integer getNumColsIndex() {
		return numCols;
	}

	public void setNumCols(Integer numCols) {
		this.numCols = numCols;
	}


	/**
	 * Content's fields first, the images last. The order must match ContentGallery(Parcel).
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {       
        // Order must match ContentGallery(Parcel) field by field.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.table_id);
        dest.writeValue(this.index);
        dest.writeValue(this.widht);
        dest.writeValue(this.height);
        dest.writeValue(this.numCols);
        dest.writeStringList(imageNameArray);
        dest.writeList(this.imageByteArray);
        // Written with Java serialization, so every ImageEntity in the list must be Serializable
        // or the write fails.
        dest.writeSerializable(this.imageEntities);
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	
}
