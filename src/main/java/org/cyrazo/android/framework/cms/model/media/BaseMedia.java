/*
 * Models a media item as public fields with getters and setters, and classifies an item by the
 * suffix of its title. getTypeFromName tests the title against the extension arrays through
 * checkEndsWithInStringArray and maps the first group that matches to a TYPE_ constant.
 * writeToParcel and the protected Parcel constructor use the same field order, so CREATOR can
 * rebuild an item, including its chain of parents, from a Parcel.
 */
package org.cyrazo.android.framework.cms.model.media;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class BaseMedia extends Entity implements Parcelable {

    /**
     * Type codes; getTypeFromName returns only IMAGE, WEB, TEXT, ARCHIVE, AUDIO, YOUTUBE, PDF or
     * FILE, never FOLDER or ALL.
     */
    public static final int TYPE_FOLDER = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_YOUTUBE = 3;
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_WEB = 5;
    public static final int TYPE_PDF = 6;
    public static final int TYPE_TEXT = 7;
    public static final int TYPE_ARCHIVE = 8;
    public static final int TYPE_FILE = 9;
    public static final int TYPE_ALL = 10;

    public String id;
    public String title;
    public String resourceUrl;
    public String thumbUrl;
    public long size;
    public BaseMedia parentMedia;
    public int layout;
    public int icon;
    public boolean isDir = false;
    public boolean isRemote = false;

    /**
     * Paging fields; this class stores, exposes and parcels them but reads them in no other logic.
     */
    public boolean isInfinite = false;
    public int currentPage = 0;
    public String method;


    /**
     * Entries are compared as case-sensitive suffixes of title, with no leading dot, so a title
     * such as "PHOTO.JPG" matches none of these lists.
     */
    public static final String[] imagesExt = {
            "png",
            "gif",
            "jpg",
            "jpeg",
            "bmp"
    };

    public static final String[] audioExt = {
            "mp3",
            "wav",
            "ogg",
            "midi"
    };

    public static final String[] videoExt = {
            "mp4",
            "avi",
            "mpg",
            "mpeg",
            "wmv",
            "asf"
    };

    public static final String[] archiveExt = {
            "zip",
            "rar",
            "gz",
            "tar",
            "tar.gz",
            "bz2",
            "tar.bz2",
            "7z"
    };

    public static final String[] webTextExt = {
            "htm",
            "html",
            "php",
            "jsp"
    };

    public static final String[] textExt = {
            "txt",
            "doc",
            "docx",
            "rdf"
    };

    public static final String[] pdfExt = {
            "pdf"
    };


    /**
     * Checks the groups in a fixed order and returns the first hit, so the order only matters when
     * a title ends with entries from two lists. For "notes.html" the image list fails and the web
     * list matches on "html", giving TYPE_WEB, while "clip.mp4" reaches the video list and gives
     * TYPE_YOUTUBE. A title that matches nothing gives TYPE_FILE, and a null title throws
     * NullPointerException.
     */
    public int getTypeFromName(){
        if(checkEndsWithInStringArray(title, imagesExt)){
            return BaseMedia.TYPE_IMAGE;
        }else if(checkEndsWithInStringArray(title,webTextExt)){
            return BaseMedia.TYPE_WEB;
        }else if(checkEndsWithInStringArray(title,textExt)){
            return BaseMedia.TYPE_TEXT;
        }else if(checkEndsWithInStringArray(title,archiveExt)){
            return BaseMedia.TYPE_ARCHIVE;
        }else if(checkEndsWithInStringArray(title,audioExt)){
            return BaseMedia.TYPE_AUDIO;
        }else if(checkEndsWithInStringArray(title,videoExt)){
            return BaseMedia.TYPE_YOUTUBE;
        }else if(checkEndsWithInStringArray(title,pdfExt)){
            return BaseMedia.TYPE_PDF;
        }else{
            return BaseMedia.TYPE_FILE;
        }
    }


    /**
     * Returns true at the first extension the string ends with. An empty array returns false, and
     * a null checkItself throws NullPointerException unless the array is empty.
     */
    public static boolean checkEndsWithInStringArray(String checkItself, String[] fileExtensions) {
        for(String item : fileExtensions)
            if(checkItself.endsWith(item))
                return true;
        return false;
    }


    public BaseMedia() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The Context argument is not used; this returns the same field as getParentMedia().
     */
    public BaseMedia getParentMedia(Context context) {
        return parentMedia;
    }

    public void setParentMedia(BaseMedia parentMedia) {
        this.parentMedia = parentMedia;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isDir() {
        return isDir;
    }

    public void setDir(boolean isDir) {
        this.isDir = isDir;
    }

    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }


    /**
     * Returns null at this level, as do getMediaList and getParams below.
     */
    public BaseClient getClient() {
        return null;
    }

    public ArrayList<BaseMedia> getMediaList(Context context){
        return null;
    }

    public BaseMedia getParentMedia() {
        return parentMedia;
    }

    public ArrayList<Object> getParams() {
        return null;
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    public void setInfinite(boolean infinite) {
        isInfinite = infinite;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * The field order here must match the Parcel constructor exactly, because Parcel values are
     * read back by position. The superclass part goes first, booleans become single bytes (1 for
     * true, 0 for false), and parentMedia is written as a nested Parcelable, so the whole parent
     * chain is serialized.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(resourceUrl);
        dest.writeString(thumbUrl);
        dest.writeLong(size);
        dest.writeParcelable(parentMedia, flags);
        dest.writeInt(layout);
        dest.writeInt(icon);
        dest.writeByte((byte) (isDir ? 1 : 0));
        dest.writeByte((byte) (isRemote ? 1 : 0));
        dest.writeByte((byte) (isInfinite ? 1 : 0));
        dest.writeInt(currentPage);
        dest.writeString(method);
    }

    /**
     * Zero reports that the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values in the order writeToParcel wrote them, starting with super(in) so that Entity's
     * fields are consumed first.
     */
    protected BaseMedia(Parcel in) {
        super(in);
        id = in.readString();
        title = in.readString();
        resourceUrl = in.readString();
        thumbUrl = in.readString();
        size = in.readLong();
        // Uses BaseMedia's class loader to resolve the parent's class; a parent that was written
        // as null reads back as null.
        parentMedia = (BaseMedia) in.readParcelable(BaseMedia.class.getClassLoader());
        layout = in.readInt();
        icon = in.readInt();
        isDir = in.readByte() != 0;
        isRemote = in.readByte() != 0;
        isInfinite = in.readByte() != 0;
        currentPage = in.readInt();
        method = in.readString();
    }

    /**
     * Rebuilds items through the protected Parcel constructor and always yields a BaseMedia
     * instance.
     */
    public static final Parcelable.Creator<BaseMedia> CREATOR = new Parcelable.Creator<BaseMedia>() {
        @Override
        public BaseMedia createFromParcel(Parcel in) {
            return new BaseMedia(in);
        }

        @Override
        public BaseMedia[] newArray(int size) {
            return new BaseMedia[size];
        }
    };
}
