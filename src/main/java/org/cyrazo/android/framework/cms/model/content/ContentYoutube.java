/*
 * Describes an embedded YouTube video in a post and is stored in the ORMLite "embed" table.
 * Alongside the video id and title, it keeps player options: size, aspect ratio, theme, progress
 * color and several on/off flags, each with a default. The option fields are read and changed
 * through getters and setters. The same fields travel through a Parcel in one fixed order. It
 * provides a display view and a settings view, and builds a thumbnail address from the video id.
 */
package org.cyrazo.android.framework.cms.model.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.content.ContentYoutubeView;
import org.cyrazo.android.framework.cms.view.settings.SettingsView;
import org.cyrazo.android.framework.cms.view.settings.SettingsYoutubeView;

/**
 * Stored in the "embed" table.
 */
@DatabaseTable(tableName = "embed")
public class ContentYoutube extends Content {

    /**
     * Null until ORMLite inserts the row and assigns the generated id.
     */
    @DatabaseField(generatedId = true)
    Integer table_id;
    @DatabaseField
    Integer index;
    @DatabaseField
    String title;
    @DatabaseField
    String videoId;
    /**
     * The field initializers are the defaults for a new embed: a 640 by 390 player, 16:9, dark
     * theme, red progress bar, info, controls, auto-hide and full screen on, autoplay off.
     */
    @DatabaseField
    Boolean fillWidth = false;

    @DatabaseField
    Integer width = 640;
    @DatabaseField
    Integer height = 390;
    /**
     * Holds an index, not a ratio: 0 is ASPECT_RATIO_16_9 and 1 is ASPECT_RATIO_4_3.
     */
    @DatabaseField
    Integer aspectRatio = 0;
    @DatabaseField
    Integer theme = 0;
    @DatabaseField
    Integer progressColor = 0;
    @DatabaseField
    Boolean showInfo = true;
    @DatabaseField
    Boolean showControls = true;
    @DatabaseField
    Boolean autoHide = true;
    @DatabaseField
    Boolean autoPlay = false;
    @DatabaseField
    Boolean fullScreen = true;
    /**
     * Required owning post, stored by its id. It is transient and is not written to the parcel, so
     * it is lost when the object is passed through a Parcel.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    transient Post article;

    private static final long serialVersionUID = 1L;

    /**
     * The label arrays line up by position with the int constants below; for example aspectRatio 1
     * selects "4:3" and theme 0 selects "Dark".
     */
    public static final String ASPECT_RATIO_CONSTANTS[] = {
            "16:9",
            "4:3"
    };

    public static final String EMBED_THEME_CONSTANTS[] = {
            "Dark",
            "Light"
    };

    public static final String PROGRESS_CONSTANTS[]= {
            "Red",
            "White"
    };

    public static final int
            ASPECT_RATIO_16_9 = 0,
            ASPECT_RATIO_4_3 = 1,
            THEME_DARK = 0,
            THEME_LIGHT = 1,
            PROGRESS_RED = 0,
            PROGRESS_WHITE = 1;

    /**
     * The constructor ORMLite uses; embeds made this way are centered.
     */
    public ContentYoutube() {
        super(Content.CONTENT_YOUTUBE, "center");
    }

    /**
     * Reads the base fields through super first, then every field in the same order writeToParcel
     * writes them. Any change to one side must be mirrored on the other. A field that was null
     * when written comes back null here, replacing the default set by its initializer.
     */
    public ContentYoutube(Parcel in) {
        super(in);
        table_id = (Integer) in.readValue(Integer.class.getClassLoader());
        index = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        videoId = in.readString();
        fillWidth = (Boolean) in.readValue(Boolean.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        aspectRatio = (Integer) in.readValue(Integer.class.getClassLoader());
        theme = (Integer) in.readValue(Integer.class.getClassLoader());
        progressColor = (Integer) in.readValue(Integer.class.getClassLoader());
        showInfo = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showControls = (Boolean) in.readValue(Boolean.class.getClassLoader());
        autoHide = (Boolean) in.readValue(Boolean.class.getClassLoader());
        autoPlay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        fullScreen = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public ContentYoutube(String a) {
        super(Content.CONTENT_YOUTUBE, a);
    }

    /**
     * A null field in the source leaves this copy's default in place rather than copying the null:
     * a source with width null yields width 640. The post is shared, the strings are new
     * instances, and the id and index are copied too, so the copy refers to the same row.
     */
    public ContentYoutube(ContentYoutube y) {
        super(Content.CONTENT_YOUTUBE, new String(y.getAlign()));
        if(y.table_id != null) {
            table_id = y.table_id;
        }
        if(y.index != null) {
            index = y.index;
        }
        if(y.article != null) {
            article = y.article;
        }
        if(y.title != null) {
            title = new String(y.title);
        }
        if(y.videoId != null) {
            videoId = new String(y.videoId);
        }
        if(y.fillWidth != null) {
            fillWidth = y.fillWidth;
        }
        if(y.width != null) {
            width = y.width;
        }
        if(y.height != null) {
            height = y.height;
        }
        if(y.aspectRatio != null) {
            aspectRatio = y.aspectRatio;
        }
        if(y.theme != null) {
            theme = y.theme;
        }
        if(y.progressColor != null) {
            progressColor = y.progressColor;
        }
        if(y.showInfo != null) {
            showInfo = new Boolean(y.showInfo);
        }
        if(y.showControls != null) {
            showControls = new Boolean(y.showControls);
        }
        if(y.autoHide != null) {
            autoHide = new Boolean(y.autoHide);
        }
        if(y.autoPlay != null) {
            autoPlay = new Boolean(y.autoPlay);
        }
        if(y.fullScreen != null) {
            fullScreen = new Boolean(y.fullScreen);
        }

    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    /**
     * Returns a new settings view built from the context alone; it does not receive this embed.
     */
    @Override
    public SettingsView getContentSettingsView(Context context) {
        return new SettingsYoutubeView(context);
    }

    @Override
    public ContentView getContentView(Context context) {
        return new ContentYoutubeView(context, this);
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * True, in contrast to ContentText, so callers may ask this item for getContentSettingsView.
     */
    @Override
    public boolean hasSettingsView() {
        return true;
    }

    @Override
    public boolean needDownloadOnChangeSettings() {
        return false;
    }

    public Integer getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(Integer aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public Integer getTheme() {
        return theme;
    }

    public void setTheme(Integer theme) {
        this.theme = theme;
    }

    public Integer getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(Integer progressColor) {
        this.progressColor = progressColor;
    }

    public Boolean getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(Boolean showInfo) {
        this.showInfo = showInfo;
    }

    public Boolean getShowControls() {
        return showControls;
    }

    public void setShowControls(Boolean showControls) {
        this.showControls = showControls;
    }

    public Boolean getAutoHide() {
        return autoHide;
    }

    public void setAutoHide(Boolean autoHide) {
        this.autoHide = autoHide;
    }

    public Boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public Boolean getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public Boolean getFillWidth() {
        return fillWidth;
    }

    public void setFillWidth(Boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    /**
     * Inserts videoId into the address as is, so a null id becomes the literal text "null" in it.
     */
    public String getThumbUrl() {
        return "https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg";
    }

    /**
     * The order here is the wire format that the Parcel constructor reads. Every boxed field goes
     * through writeValue, which keeps nulls, and the strings go through writeString.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(table_id);
        out.writeValue(index);
        out.writeString(title);
        out.writeString(videoId);
        out.writeValue(fillWidth);
        out.writeValue(width);
        out.writeValue(height);
        out.writeValue(aspectRatio);
        out.writeValue(theme);
        out.writeValue(progressColor);
        out.writeValue(showInfo);
        out.writeValue(showControls);
        out.writeValue(autoHide);
        out.writeValue(autoPlay);
        out.writeValue(fullScreen);
    }


    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

        /**
         * Android finds this field by name to rebuild instances and arrays from a Parcel.
         */
        public static final Parcelable.Creator<ContentYoutube> CREATOR = new Parcelable.Creator<ContentYoutube>() {
            @Override
            public ContentYoutube createFromParcel(Parcel in) {
                return new ContentYoutube(in);
            }

            @Override
            public ContentYoutube[] newArray(int size) {
                return new ContentYoutube[size];
            }
        };

}
