/*
 * Holds six app settings in one object that can be copied with deepCopy and passed between
 * components as a Parcel. Every value starts from the field initializers, and only the Context
 * constructor also fills in the download folder. writeToParcel and the Parcel constructor must
 * handle the superclass part first and then the fields in the same order, or values are read into
 * the wrong fields.
 */
package org.elmeto.android.model;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import org.elmeto.android.R;
import org.cyrazo.android.framework.model.Entity;

/**
 * App settings edited on the settings screen. The keys equal the view tags of the settings form.
 * Footer, download folder and draft cache are stored in PREFERENCES_FILE; media resolution and
 * page size live in the common framework preferences.
 */
public class JoooidPreferences extends Entity implements Parcelable {

    public static String PREFERENCES_FILE = "org.elmeto.android.PREFERENCES_FILE";

    public static String POST_FOOTER = "postFooter";
    public static String ENABLE_POST_FOOTER = "enablePostFooter";
    public static String MEDIA_DOWNLOAD_FOLDER = "mediaDownloadFolder";
    /**
     * The stored key for the draft cache is "enableLocalCache", the same text as the field's name,
     * not text built from the constant's name.
     */
    public static String ENABLE_DRAFT_CACHE = "enableLocalCache";

    private static final String DEFAULT_POST_FOOTER = "Posted from my Android device";

    private String postFooter = DEFAULT_POST_FOOTER;
    private Boolean enablePostFooter = false;
    private String mediaDownloadFolder;
    private Boolean enableLocalCache = false;
    private Integer mediaResolution = 95;
    /**
     * The page size is kept as text with default "50", so a caller that needs a number has to
     * parse it.
     */
    private String postNumPage = "50";

    public JoooidPreferences() {
    }

    /**
     * Defaults for every setting; the download folder is the app folder in the public Downloads.
     */
    public JoooidPreferences(Context context) {
        // The field initializers still give every other setting its default, so this constructor
        // only sets the folder.
        this();
        // The resource text is appended as it is, with no separator added, so it must begin with
        // one for the result to be a folder inside Downloads.
        mediaDownloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath() + context.getString(R.string.sd_path);
    }

    public String getPostFooter() {
        return postFooter;
    }

    public void setPostFooter(String postFooter) {
        this.postFooter = postFooter;
    }

    public Boolean getEnablePostFooter() {
        return enablePostFooter;
    }

    public void setEnablePostFooter(Boolean enablePostFooter) {
        this.enablePostFooter = enablePostFooter;
    }

    public String getMediaDownloadFolder() {
        return mediaDownloadFolder;
    }

    public void setMediaDownloadFolder(String mediaDownloadFolder) {
        this.mediaDownloadFolder = mediaDownloadFolder;
    }

    public Boolean getEnableLocalCache() {
        return enableLocalCache;
    }

    public void setEnableLocalCache(Boolean enableLocalCache) {
        this.enableLocalCache = enableLocalCache;
    }

    public Integer getMediaResolution() {
        return mediaResolution;
    }

    public void setMediaResolution(Integer mediaResolution) {
        this.mediaResolution = mediaResolution;
    }

    public String getPostNumPage() {
        return postNumPage;
    }

    public void setPostNumPage(String postNumPage) {
        this.postNumPage = postNumPage;
    }

    @Override
    public Entity deepCopy() {
        // The no-arg constructor needs no Context, and the null folder it leaves is overwritten
        // below. The copy shares the String, Boolean and Integer objects, which cannot change, so
        // a setter called on one object does not affect the other.
        JoooidPreferences copy = new JoooidPreferences();
        copy.postFooter = postFooter;
        copy.enablePostFooter = enablePostFooter;
        copy.mediaDownloadFolder = mediaDownloadFolder;
        copy.enableLocalCache = enableLocalCache;
        copy.mediaResolution = mediaResolution;
        copy.postNumPage = postNumPage;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the Parcel constructor calls super(in) before
        // reading its own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(postFooter);
        // writeValue also records a null Boolean, and readValue in the Parcel constructor gives
        // that null back.
        dest.writeValue(enablePostFooter);
        dest.writeString(mediaDownloadFolder);
        dest.writeValue(enableLocalCache);
        dest.writeValue(mediaResolution);
        dest.writeString(postNumPage);
    }

    protected JoooidPreferences(Parcel in) {
        super(in);
        postFooter = in.readString();
        // readValue returns Object, so each value is cast back to the type that writeToParcel
        // wrote at this position.
        enablePostFooter = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mediaDownloadFolder = in.readString();
        enableLocalCache = (Boolean) in.readValue(Boolean.class.getClassLoader());
        mediaResolution = (Integer) in.readValue(Integer.class.getClassLoader());
        postNumPage = in.readString();
    }

    /**
     * Android unparcels this type through CREATOR, which passes the Parcel to the protected
     * constructor.
     */
    public static final Creator<JoooidPreferences> CREATOR = new Creator<JoooidPreferences>() {
        public JoooidPreferences createFromParcel(Parcel source) {
            return new JoooidPreferences(source);
        }

        public JoooidPreferences[] newArray(int size) {
            return new JoooidPreferences[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }
}
