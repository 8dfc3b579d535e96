/*
 * Represents a group record with a numeric id and parentId and String title, level and user count,
 * which can be parcelled, copied and shown with an indented title. getTitleLeveled parses level as
 * an integer, so level must hold a decimal number. writeToParcel and the protected Parcel
 * constructor must stay in matching order. They carry id and parentId with writeInt/readInt, so
 * both must be non-null when written.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import org.cyrazo.android.framework.model.Entity;

public class JGroup extends Entity implements Parcelable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<JGroup> CREATOR = new Parcelable.Creator<JGroup>() {
        public JGroup createFromParcel(Parcel source) {
            return new JGroup(source);
        }

        public JGroup[] newArray(int size) {
            return new JGroup[size];
        }
    };
    protected Integer id;
    protected String title;
    protected String level;
    protected Integer parentId;
    protected String userCount;

    /**
     * Each of the five fields is rebuilt with new Integer/new String, which throws
     * NullPointerException if any field of the source is null; parent is shared by reference, not
     * copied.
     */
    public JGroup(JGroup group) {
        this(new Integer(group.id), new String(group.title),
            new String(group.level), new Integer(group.parentId),
            new String(group.userCount));
        this.parent = group.parent;
    }

    public JGroup() {
        // Because level defaults to "", getTitleLeveled on such an instance throws
        // NumberFormatException from parseInt.
        this(0, "", "", 0, "");
    }

    public JGroup(Integer id, String title, String level, Integer parentId,
                  String userCount) {
        this.id = id;
        this.title = title;
        this.level = level;
        this.parentId = parentId;
        this.userCount = userCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleLeveled() {
        String leveledTitle = "";
        // For example, level "2" and title "Admin" give "-- -- Admin"; level "0" or a negative
        // level gives the bare title.
        for (int i = 0; i < Integer.parseInt(this.level) ; i++){
            leveledTitle += "-- ";
        }
        leveledTitle += this.title;
        return leveledTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    @Override
    public Entity deepCopy() {
        return new JGroup(this);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.level);
        dest.writeInt(this.parentId);
        dest.writeString(this.userCount);
    }

    protected JGroup(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.level = in.readString();
        this.parentId = in.readInt();
        this.userCount = in.readString();
    }
}
