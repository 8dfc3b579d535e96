/*
 * Holds one content language of the site as three strings. deepCopy builds a new instance from
 * them, and the Parcel form carries them after the base Entity's part. writeToParcel and the
 * Parcel constructor must keep id, title and code in the same order.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import org.cyrazo.android.framework.model.Entity;

/**
 * A content language of the site. The code ("en-GB", or "*" for all) is the value sent to the
 * server.
 */
public class Language extends Entity implements Parcelable {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the Integer ids of the menu classes, this id is a String. No getter exposes it, but
	 * deepCopy and parcelling carry it along.
	 */
	String id;
	String title;
	String code;

	public Language(String id, String title, String code) {
		this.id = id;
		this.title = title;
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public String getCode() {
		return code;
	}

	@Override
	public Entity deepCopy() {
		return new Language(id, title, code);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(code);
	}

	/**
	 * This reads id, title and code back in the order writeToParcel wrote them.
	 */
	protected Language(Parcel in) {
		super(in);
		id = in.readString();
		title = in.readString();
		code = in.readString();
	}

	public static final Creator<Language> CREATOR = new Creator<Language>() {
		public Language createFromParcel(Parcel source) {
			return new Language(source);
		}

		public Language[] newArray(int size) {
			return new Language[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
