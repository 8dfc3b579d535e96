/*
 * Base model for one block of post content, identified by an integer type code and an alignment
 * string. Its constructors ask the ContentBehaviorProvider singleton for a ContentBehavior and
 * delegate HTML rendering and the image upload and download lists to it. Subclasses override the
 * no-op or null-returning hooks for the owning article, images, settings view and display view.
 * Parcelling writes Entity's fields, then type, then align, and the Parcel constructor reads them
 * back in that order before choosing a behavior.
 */
package org.cyrazo.android.framework.cms.model.content;

import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToUploadHandler;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorProvider;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.settings.SettingsView;
import org.cyrazo.android.framework.model.Entity;

public class Content extends Entity {
	/**
	 * Chosen per instance by the provider; toHtml dereferences it without a check, so it must be
	 * set before rendering. It stays null after the no-argument constructor, and after the Parcel
	 * constructor when no provider is available.
	 */
	private ContentBehavior behavior;

	/**
	 * Allowed values of align; the fill option is stored as the string "justify".
	 */
	public static final String LAYOUT_ALIGN_LEFT = "left";
	public static final String LAYOUT_ALIGN_RIGHT = "right";
	public static final String LAYOUT_ALIGN_CENTER = "center";
	public static final String LAYOUT_ALIGN_FILL = "justify";
	
	/**
	 * Codes kept in type.
	 */
	public static final int CONTENT_TEXT = 0;
	public static final int CONTENT_IMAGE = 1;
	public static final int CONTENT_GALLERY = 2;
	public static final int CONTENT_YOUTUBE = 3;
	public static final int CONTENT_MAP = 4;
	public static final int CONTENT_READMORE = 5;

	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * align is an ORMLite column, while type below has no column annotation, so a subclass's
	 * no-argument constructor is what puts its code into type.
	 */
	@com.j256.ormlite.field.DatabaseField
	public String align;
	
	
	public Integer type ;		
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Content(Integer type,String align){
		super();
		// The behavior is fetched before type and align are assigned, so during getContentBehavior
		// this object still has a null type and align; the Parcel constructor assigns both first.
		behavior = ContentBehaviorProvider.getContentBehaviorProvider().getContentBehavior(this);
		this.type = type;
		this.align = align;
	}
	public String getAlign(){
		return this.align;
	}
	
	public void setAlign(String align){
		this.align = align;
	}
	public ContentBehavior getBehavior() {
		return behavior;
	}
	public void setBehavior(ContentBehavior behavior) {
		this.behavior = behavior;
	}
	public String toHtml(){
		return behavior.toHtml(this);
	}
	
	
	/**
	 * Get images to upload of the content (elements which must be uploaded to the server)
	 * 
	 * @see ContentBehaviorImagesToUploadHandler
	 */
	public ArrayList<ImageEntity> getImagesToUplaod() {
		// A null behavior also fails instanceof, so callers always get a list, possibly a new
		// empty one, and never null.
		if (behavior instanceof ContentBehaviorImagesToUploadHandler)
			return ((ContentBehaviorImagesToUploadHandler) behavior).getImageListToUpload(this);
		else
			return new ArrayList<ImageEntity>();
	}
	
	
	/**
	 * Get images to download of the content (elements which must be downloaded from the server)
	 * 
	 * @see ContentBehaviorImagesToDownloadHandler
	 */
	public ArrayList<ImageEntity> getImagesToDownload(){
		// Same fallback as the upload list: a fresh empty list when the behavior does not handle
		// downloads.
		if (behavior instanceof ContentBehaviorImagesToDownloadHandler)
			return ((ContentBehaviorImagesToDownloadHandler) behavior).getImageListToDownload(this);
		else
			return new ArrayList<ImageEntity>();
	}
	
	@Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
    	// type is unboxed by writeInt, so it must be non-null when the object is parcelled.
    	dest.writeInt(this.type);
    	dest.writeString(align);
    }
	
	protected Content(android.os.Parcel in) {
		super(in);
		// Read in the order writeToParcel wrote: Entity's fields, then type, then align.
		this.type = in.readInt();
		this.align = in.readString();
		// Unlike the public constructor, this path checks the provider for null and leaves
		// behavior null if there is none.
		if (ContentBehaviorProvider.getContentBehaviorProvider() != null)
			behavior = ContentBehaviorProvider.getContentBehaviorProvider().getContentBehavior(this);
    }
	
	
	
	protected Content(){
		
	}
	/**
	 * The hooks from here down return null or false or do nothing; only subclasses that hold an
	 * article, images or views give them meaning.
	 */
	public Post getArticle() {
		return null;
	}
	public void setArticle(Post article) {
		
	}
	public void setImage(ImageEntity file, int index, Context context){
		
	}
	public boolean hasSettingsView(){
		return false;
	}
	public SettingsView getContentSettingsView(Context parent){
		return null;
	}
	public ContentView getContentView(Context parent) {
		return null;
	}
	
	
	
	
	@Override
	public Entity deepCopy() {
		// Callers get null here unless a subclass overrides it.
		return null;
	}
	
	public void updateImageUrl(ImageEntity image, int index){
		return;
	}
	public void dropImage(Content cont) {
		
	}
	/**
	 * This content need to update download file if the settings
	 * on this content type have changed
	 */
	public boolean needDownloadOnChangeSettings() {
		return false;
	}
}
