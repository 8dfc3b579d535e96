/*
 * Represents an access level as an int id, a label and a list of group ids, which can come from a
 * list or from a bracketed comma-separated string. deepCopy goes through the copy constructor,
 * which copies the group list element by element. Parcels carry Entity's data, then label, groups
 * and id, and the Parcel constructor reads them back in that order. getIndexById finds an access
 * level by id within the inherited parent list.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.cyrazo.android.framework.model.Entity;

public class JAccessLevel extends Entity implements Parcelable {

	protected int id;
	protected String label;
	protected ArrayList<Integer> groups = new ArrayList<Integer>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public JAccessLevel() {
		super();
	}

	/**
	 * The new groups list means later changes to one object's groups do not reach the other.
	 */
	public JAccessLevel(JAccessLevel mm) {
		super();
		this.id = mm.id;
		this.label = mm.label;
		this.groups = new ArrayList<Integer>();
		for (int i = 0; i < mm.groups.size(); i++)
			this.groups.add(mm.groups.get(i));
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ArrayList<Integer> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<Integer> groups) {
		this.groups = groups;
	}

	/**
	 * With no id given, it is set to 5.
	 */
	public JAccessLevel(String label, ArrayList<Integer> groups) {
		super();
		this.label = label;
		this.groups = groups;
		this.id = 5;
	}

	public JAccessLevel(int id, String label, ArrayList<Integer> groups) {
		super();
		this.label = label;
		this.groups = groups;
		this.id = id;
	}

	/**
	 * "[1,2,3]" loses its brackets, is split on commas and parsed into [1, 2, 3]. An empty list
	 * such as "[]" leaves one empty piece, and parseInt throws NumberFormatException on it.
	 */
	public JAccessLevel(int id, String label, String groups) {

		super();
		this.label = label;
		groups = groups.replace("[", "");
		groups = groups.replace("]", "");

		ArrayList<Integer> g = new ArrayList<Integer>();
		String[] sGroups = groups.split(",");
		for (int i = 0; i < sGroups.length; i++) {
			g.add(Integer.parseInt(sGroups[i]));
		}

		this.groups = g;

		this.id = id;
	}

	@Override
	public Entity deepCopy() {
		return new JAccessLevel(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.label);
		dest.writeList(this.groups);
        // The id is written last and read last. Moving it here or in the reader alone would shift
        // every value.
        dest.writeInt(this.id);
	}

	protected JAccessLevel(Parcel in) {
		super(in);
		this.label = in.readString();
		this.groups = new ArrayList<Integer>();
		in.readList(this.groups, Integer.class.getClassLoader());
        this.id = in.readInt();
	}

	public static final Creator<JAccessLevel> CREATOR = new Creator<JAccessLevel>() {
		public JAccessLevel createFromParcel(Parcel source) {
			return new JAccessLevel(source);
		}

		public JAccessLevel[] newArray(int size) {
			return new JAccessLevel[size];
		}
	};

	/**
	 * Returns the position of the first entry whose id equals index, or null if none matches.
	 * j.getId() is boxed for the equals check.
	 */
	public Integer getIndexById(Integer index) {

		for (int i = 0; i < parent.size(); i++) {
			JAccessLevel j = (JAccessLevel) parent.get(i);
			if (index.equals(j.getId()))
				return i;
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
