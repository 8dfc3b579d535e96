/*
 * Holds one site menu as four values that have getters but no setters, and passes it between
 * Android components through a Parcel. The base Entity writes and reads its own part first. After
 * that, id, menutype, title and description follow in a fixed order that the Parcel constructor
 * reads back in the same sequence. deepCopy builds a new menu from the same values.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import org.cyrazo.android.framework.model.Entity;

/**
 * A site menu. Its menutype is the key its items are listed by.
 */
public class JMenu extends Entity implements Parcelable {
	private static final long serialVersionUID = 1L;

	Integer id;
	String menutype;
	String title;
	String description;

	public JMenu(Integer id, String menutype, String title, String description) {
		this.id = id;
		this.menutype = menutype;
		this.title = title;
		this.description = description;
	}

	public Integer getId() {
		return id;
	}

	public String getMenutype() {
		return menutype;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public Entity deepCopy() {
		return new JMenu(id, menutype, title, description);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeValue is used rather than writeInt so that a null id survives the round trip; the
		// matching read casts back to Integer.
		dest.writeValue(id);
		dest.writeString(menutype);
		dest.writeString(title);
		dest.writeString(description);
	}

	/**
	 * This must read the fields in exactly the order writeToParcel wrote them, after super has
	 * consumed the Entity part.
	 */
	protected JMenu(Parcel in) {
		super(in);
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		menutype = in.readString();
		title = in.readString();
		description = in.readString();
	}

	public static final Creator<JMenu> CREATOR = new Creator<JMenu>() {
		public JMenu createFromParcel(Parcel source) {
			return new JMenu(source);
		}

		public JMenu[] newArray(int size) {
			return new JMenu[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		// The description is left out of this text.
		return "JMenu [id=" + id + ", menutype=" + menutype + ", title=" + title + "]";
	}
}
