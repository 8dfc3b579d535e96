/*
 * Holds one access level as a nullable Integer id and a name, and makes independent copies through
 * deepCopy. It travels through Android Parcels: Entity's own data comes first, then id and name.
 * The Parcel constructor must read the values in the same order that writeToParcel writes them.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import org.cyrazo.android.framework.model.Entity;

public class AccessLevel extends Entity implements Parcelable {
	private static final long serialVersionUID = 1L;

	Integer id;
	String name;

	public AccessLevel(Integer id, String name){
		this.id=id;
		this.name=name;
	}

	public Integer getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Entity deepCopy() {
		return new AccessLevel(id, name);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeValue is used instead of writeInt so that a null id survives the round trip.
		// readValue then hands back null or an Integer.
		dest.writeValue(id);
		dest.writeString(name);
	}

	protected AccessLevel(Parcel in) {
		super(in);
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		name = in.readString();
	}

	public static final Creator<AccessLevel> CREATOR = new Creator<AccessLevel>() {
		public AccessLevel createFromParcel(Parcel source) {
			return new AccessLevel(source);
		}

		public AccessLevel[] newArray(int size) {
			return new AccessLevel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

}
