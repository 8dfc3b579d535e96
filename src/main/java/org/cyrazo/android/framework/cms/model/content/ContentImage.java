/*
 * Represents an image block of a post's content, both as an ORMLite table row and as a Parcelable.
 * A local image enters through setImage, which writes the bytes through ImageCache under the app's
 * files directory, records the file name and measured size, and flags the block for upload.
 * updateImageUrl later stores the server's URL and name and clears that flag. getFilename falls
 * back to the URL's last path segment when no name is stored. The block supplies its own content
 * view and settings view, and neither the owning post nor the image bytes are written to the
 * Parcel.
 */
package org.cyrazo.android.framework.cms.model.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.view.content.ContentImageView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.settings.SettingsImageView;
import org.cyrazo.android.framework.cms.view.settings.SettingsView;
import org.cyrazo.android.framework.util.ImageCache;
import org.cyrazo.android.framework.util.Util;

/**
 * One row per image block. The image file itself lives in the cache dir under filename; the row
 * keeps only its name and settings.
 */
@DatabaseTable(tableName = "image")
public class ContentImage extends Content implements Parcelable {

	private static final long serialVersionUID = 1L;

	/**
	 * Rebuilds blocks through ContentImage(Parcel), which reads the Content part before this
	 * class's fields.
	 */
	public static final Parcelable.Creator<ContentImage> CREATOR = new Parcelable.Creator<ContentImage>() {

		@Override
		public ContentImage createFromParcel(Parcel source) {
			return new ContentImage(source);
		}

		@Override
		public ContentImage[] newArray(int size) {
			return new ContentImage[size];
		}
	};

	/**
	 * The database fills this in on insert, so it is null for a block not yet saved. It is
	 * parcelled so that a restored block keeps its row identity.
	 */
	@DatabaseField(generatedId = true)
	Integer table_id;
	@DatabaseField
	Integer index;
	@DatabaseField
	String filename;
	@DatabaseField
	String imageUrl;
	@DatabaseField
	String alt;
	@DatabaseField
	String title;
	@DatabaseField
	String caption;
	@DatabaseField
	String linkUrl;
	@DatabaseField
	Boolean linkNewWindow = false;
	@DatabaseField
	Boolean fillWidth = false;
	/**
	 * 640 by 480 remains only until setImage measures the real bytes.
	 */
	@DatabaseField
	Integer width = 640;
	@DatabaseField
	Integer height = 480;
	/**
	 * This is true from setImage until updateImageUrl runs, and it is parcelled as 1 or 0.
	 */
	@DatabaseField
	boolean needToBeUploaded = false;

	/**
	 * With canBeNull set to false, every row needs its post assigned through setArticle before it
	 * is stored.
	 */
	@DatabaseField(canBeNull = false, foreign = true)
	transient Post article;

	/**
	 * Bytes of a newly added image, kept until they are uploaded. Not a column and not parcelled.
	 */
	transient byte[] imageBytes;

	public ContentImage() {
		// Every instance starts as an image block aligned to the centre.
		super(Content.CONTENT_IMAGE, LAYOUT_ALIGN_CENTER);
	}

	/**
	 * Content's fields are read first by super, then these in the order writeToParcel writes them.
	 */
	public ContentImage(Parcel source) {
		super(source);
		this.table_id = (Integer) source.readValue(Integer.class.getClassLoader());
		this.index = (Integer) source.readValue(Integer.class.getClassLoader());
		this.filename = source.readString();
		this.imageUrl = source.readString();
		this.alt = source.readString();
		this.title = source.readString();
		this.caption = source.readString();
		this.linkUrl = source.readString();
		this.linkNewWindow = (Boolean) source.readValue(Boolean.class.getClassLoader());
		this.fillWidth = (Boolean) source.readValue(Boolean.class.getClassLoader());
		this.width = (Integer) source.readValue(Integer.class.getClassLoader());
		this.height = (Integer) source.readValue(Integer.class.getClassLoader());
		// The primitive flag was written with writeInt, so it is read back as an int and compared
		// with 1.
		this.needToBeUploaded = source.readInt() == 1;
	}

	/**
	 * Loads a local image: the bytes are copied into the cache under the file's name and kept for
	 * the upload.
	 */
	public void setImage(String localPath, Context context) {
		// The helper returns a map, and only its "bytes" entry is used here.
		byte[] bytes = (byte[]) Util.Image.getImageBytesForPath(localPath, context).get("bytes");
		// The name is the text after the last "/", so "/sdcard/DCIM/a.jpg" gives "a.jpg". A path
		// with no slash gives lastIndexOf -1, so the whole path becomes the name.
		String name = localPath.substring(localPath.lastIndexOf("/") + 1);
		setImage(name, bytes, context);
		// This is set after the overload, so imageUrl holds the local path until updateImageUrl
		// replaces it with the uploaded address.
		this.imageUrl = localPath;
	}

	public void setImage(String filename, byte[] bytes, Context context) {
		// The cache file is written under the given name before the fields are set. In the
		// returned size array, index 0 is the width and index 1 is the height.
		ImageCache.saveToCache(context.getFilesDir(), filename, bytes);
		int[] size = Util.Image.getSize(bytes);
		this.filename = filename;
		this.width = size[0];
		this.height = size[1];
		this.imageBytes = bytes;
		this.needToBeUploaded = true;
	}

	/**
	 * Called after the upload: the block now points at the uploaded copy, which is cached as the
	 * entity's name.
	 */
	@Override
	public void updateImageUrl(ImageEntity image, int index) {
		// After this the block refers to the server copy and is no longer counted as needing an
		// upload.
		this.imageUrl = image.url;
		this.filename = image.name;
		this.needToBeUploaded = false;
	}

	/**
	 * Without a stored name the last path segment of the image URL is the cache name.
	 */
	public String getFilename() {
		if (filename == null && imageUrl != null)
			return imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	/**
	 * The link's title is the image title.
	 */
	public String getLinkTitle() {
		// There is no separate link-title field, so setTitle changes the link title too.
		return title;
	}

	public Boolean getLinkNewWindow() {
		return linkNewWindow;
	}

	public void setLinkNewWindow(Boolean linkNewWindow) {
		this.linkNewWindow = linkNewWindow;
	}

	public Boolean getFillWidth() {
		return fillWidth;
	}

	public void setFillWidth(Boolean fillWidth) {
		this.fillWidth = fillWidth;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public boolean isNeedToBeUploaded() {
		return needToBeUploaded;
	}

	public void setNeedToBeUploaded(boolean needToBeUploaded) {
		this.needToBeUploaded = needToBeUploaded;
	}

	public byte[] getImageBytes() {
		return imageBytes;
	}

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;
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
	public boolean hasSettingsView() {
		return true;
	}

	@Override
	public boolean needDownloadOnChangeSettings() {
		return false;
	}

	@Override
	public SettingsView getContentSettingsView(Context parent) {
		// The settings view is built without this block, unlike the content view below, which
		// receives it.
		SettingsImageView imageSettingsView = new SettingsImageView(parent);
		return imageSettingsView;
	}

	@Override
	public ContentView getContentView(Context parent) {
		ContentImageView imageView = new ContentImageView(parent, this);
		return imageView;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Content's fields go first. The rest must keep the order read by ContentImage(Parcel).
		super.writeToParcel(dest, flags);
		// Nullable Integer and Boolean fields use writeValue so that nulls come back as null. The
		// order from here on must match ContentImage(Parcel).
		dest.writeValue(this.table_id);
		dest.writeValue(this.index);
		dest.writeString(this.filename);
		dest.writeString(this.imageUrl);
		dest.writeString(this.alt);
		dest.writeString(this.title);
		dest.writeString(this.caption);
		dest.writeString(this.linkUrl);
		dest.writeValue(this.linkNewWindow);
		dest.writeValue(this.fillWidth);
		dest.writeValue(this.width);
		dest.writeValue(this.height);
		// The primitive flag has no null case, so a plain int 1 or 0 is enough.
		dest.writeInt(this.needToBeUploaded ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
