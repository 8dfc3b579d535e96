/*
 * Holds a user account made of id, display and login names, password, email, a block flag and the
 * titles of the groups the user belongs to. It has constructors from fields, from a copy and from
 * an Android Parcel. Group membership is stored as titles, and getGroupsIdString turns these into
 * ids by matching them against JUserGroup records. The block flag and group titles also feed
 * display helpers for a status drawable and a comma-joined label.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.Entity;

public class JUser extends Entity implements Parcelable {

    private String id = "0";
    private String name;
    private String userName;
    private String password;
    private String email;
    private Integer block;
    private Integer groupCount;
    /**
     * The two field constructors replace this list with the caller's list, so later add and remove
     * calls change the caller's list too. The Parcel constructor swaps in a fresh list, while the
     * no-arg and copy constructors fill this one.
     */
    private ArrayList<String> groupNames = new ArrayList<String>();

    public JUser(String id, String name, String userName, String password, String email, Integer block, Integer groupCount, ArrayList<String> groupNames) {
        this.id = id;
        this.name = name;
        this.userName = userName;
        this.password = password;
        this.email = email;
        this.block = block;
        this.groupCount = groupCount;
        this.groupNames = groupNames;
    }

    /**
     * A blank user is unblocked and belongs only to "Registered", which keeps groupCount at 1 in
     * step with the list.
     */
    public JUser() {
        this.id = "";
        this.name = "";
        this.userName = "";
        this.password = "";
        this.email = "";
        this.block = 0;
        this.groupCount = 1;
        this.groupNames.add("Registered");

    }

    /**
     * Read order must match writeToParcel field for field.
     */
    protected JUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        userName = in.readString();
        password = in.readString();
        email = in.readString();
        block = (Integer) in.readValue(Integer.class.getClassLoader());
        groupCount = (Integer) in.readValue(Integer.class.getClassLoader());
        groupNames = in.createStringArrayList();
    }

    /**
     * Without a password argument the password is the empty string rather than null.
     */
    public JUser(String id, String name, String userName, String email, Integer block, Integer groupCount, ArrayList<String> groupNames) {
        this.id = id;
        this.name = name;
        this.userName = userName;
        this.password = "";
        this.email = email;
        this.block = block;
        this.groupCount = groupCount;
        this.groupNames = groupNames;
    }

    /**
     * String.valueOf turns a null id, name or userName into the text "null". A null password stays
     * null, email is shared as is, and a null block or groupCount throws on unboxing.
     */
    public JUser(JUser obj) {
        this.id = String.valueOf(obj.id);
        this.name = String.valueOf(obj.name);
        this.userName = String.valueOf(obj.userName);
        if (obj.password != null) this.password = String.valueOf(obj.password);
        this.email = obj.email;
        this.block = obj.block.intValue();
        this.groupCount = obj.groupCount.intValue();
        groupNames.addAll(new ArrayList<String>(obj.groupNames));

    }


    /**
     * Counts the list entries, not the groupCount field, and the two can differ after setters or
     * the field constructors.
     */
    public String getNumGroups() {
        return Integer.toString(groupNames.size());
    }

    /**
     * ["Registered", "Editor"] gives "Registered, Editor", and an empty list gives "".
     */
    public String getGroupNamesString() {
        String groups = "";
        for (int i = 0; i < getGroupNames().size(); i++) {
            if (i > 0) groups = groups.concat(", ");
            groups = groups.concat(getGroupNames().get(i));
        }

        return groups;
    }

    /**
     * Follows the order of the given list, not of groupNames. With groups (2, "Registered") and
     * (4, "Editor") and a user in ["Editor", "Registered"], the result is "2 4". Titles with no
     * matching group are skipped.
     */
    public String getGroupsIdString(ArrayList<JUserGroup> list) {
        String groups = "";
        int wm = 0;
        for (int i = 0; i < list.size(); i++) {
            if (groupNames.contains(list.get(i).getTitle())) {
                if (wm > 0) groups = groups + " ";
                groups = groups + list.get(i).getId();
                wm++;
            }
        }
        return groups;
    }

    public int getBlockDrawable() {
        // The switch unboxes block, so null throws NullPointerException. 0 shows the enabled icon,
        // 1 the disabled one, and anything else falls back to enabled.
        switch (block) {
            case 0:
                return R.drawable.post_status_published; //enabled
            case 1:
                return R.drawable.post_status_unpublished;//disabled
            default:
                return R.drawable.post_status_published;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String title) {
        this.userName = title;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getBlock() {
        return block;
    }

    public void setBlock(Integer block) {
        this.block = block;
    }

    public Integer getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(Integer groupCount) {
        this.groupCount = groupCount;
    }

    public ArrayList<String> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(ArrayList<String> groupNames) {
        this.groupNames = groupNames;
    }

    /**
     * ArrayList.remove(Object) drops only the first matching entry, and addGroupName adds without
     * checking for duplicates.
     */
    public void removeGroupName(String groupName) {
        groupNames.remove(groupName);
    }

    public void addGroupName(String groupName) {
        groupNames.add(groupName);
    }

    public boolean isGroupName(String groupName) {
        return groupNames.contains(groupName);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public Entity deepCopy() {
        return new JUser(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(userName);
        dest.writeString(password);
        dest.writeString(email);
        dest.writeValue(block);
        dest.writeValue(groupCount);
        dest.writeStringList(groupNames);
    }

    /**
     * Android uses this to rebuild JUser instances through the protected Parcel constructor.
     */
    public static final Creator<JUser> CREATOR = new Creator<JUser>() {
        @Override
        public JUser createFromParcel(Parcel in) {
            return new JUser(in);
        }

        @Override
        public JUser[] newArray(int size) {
            return new JUser[size];
        }
    };
}
