/*
 * Describes one media entry (a name, a resource URL, a size and a directory flag) and moves it
 * between Android components as a Parcelable. CREATOR calls the protected Parcel constructor,
 * which must read the four values in the order writeToParcel writes them.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import org.cyrazo.android.framework.model.Entity;

public class JMedia extends Entity implements Parcelable {

    public static final Parcelable.Creator<JMedia> CREATOR = new Creator<JMedia>() {
        public JMedia createFromParcel(Parcel source) {
            return new JMedia(source);
        }

        public JMedia[] newArray(int size) {
            return new JMedia[size];
        }
    };
    public String name;
    public String resourceUrl;
    public boolean isDir;
    public long size;

    /**
     * The parameter order puts size before isDir, unlike the field order, so callers must pass the
     * long before the boolean.
     */
    public JMedia(String name, String resourceUrl, long size, boolean isDir) {
        super();
        this.name = name;
        this.resourceUrl = resourceUrl;
        this.isDir = isDir;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public boolean isDir() {
        return isDir;
    }

    public void setDir(boolean dir) {
        isDir = dir;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.resourceUrl);
        // The flag travels as one byte, 1 for true and 0 for false; the Parcel constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.isDir ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
    }

    protected JMedia(Parcel in) {
        this.name = in.readString();
        this.resourceUrl = in.readString();
        this.isDir = in.readByte() != 0;
        this.size = in.readLong();
    }

    @Override
    public Entity deepCopy() {
        return null;
    }
}
