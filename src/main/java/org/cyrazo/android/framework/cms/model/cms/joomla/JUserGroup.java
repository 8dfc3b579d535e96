/*
 * Holds one user group record whose id, title, tree level, parent id and user count are all kept
 * as strings. It has constructors from fields, from a copy, from empty defaults and from an
 * Android Parcel. getTitleLevel turns the level into an indented label, and JUser matches its
 * group names against these titles to find group ids.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import org.cyrazo.android.framework.model.Entity;

public class JUserGroup extends Entity implements Parcelable {

    String id;
    String title;
    String level;
    String parentId;
    String userCount;

    public JUserGroup(String id, String title, String level, String parentId, String userCount) {
        this.id = id;
        this.title = title;
        this.level = level;
        this.parentId = parentId;
        this.userCount = userCount;

    }

    /**
     * Shares the source's String references, which cannot change in place, so later setter calls
     * on either object do not affect the other.
     */
    public JUserGroup(JUserGroup uG) {
        this.setId(uG.getId());
        this.setTitle(uG.getTitle());
        this.setLevel(uG.getLevel());
        this.setParentId(uG.getParentId());
        this.setUserCount(uG.getUserCount());

    }

    /**
     * Every field is "", so calling getTitleLevel on such a group throws NumberFormatException
     * until level is set to a number.
     */
    public JUserGroup() {
        this.setId("");
        this.setTitle("");
        this.setLevel("");
        this.setParentId("");
        this.setUserCount("");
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    /**
     * Level "2" with title "Editor" gives "-- -- Editor", and level "0" or a negative number gives
     * the bare title. A null or non-numeric level throws NumberFormatException.
     */
    public String getTitleLevel() {
        String l = "";
        int levels = Integer.parseInt(this.level);
        for (int i = 0; i < levels; i++) {
            l = l + "-- ";
        }
        return l + this.title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Entity deepCopy() {
        return new JUserGroup(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(level);
        dest.writeString(parentId);
        dest.writeString(userCount);
    }

    public static final Creator<JUserGroup> CREATOR = new Creator<JUserGroup>() {
        @Override
        public JUserGroup createFromParcel(Parcel in) {
            return new JUserGroup(in);
        }

        @Override
        public JUserGroup[] newArray(int size) {
            return new JUserGroup[size];
        }
    };

    /**
     * Read order must match writeToParcel: id, title, level, parentId, userCount.
     */
    protected JUserGroup(Parcel in) {
        id = in.readString();
        title = in.readString();
        level = in.readString();
        parentId = in.readString();
        userCount = in.readString();
    }
}
