/*
 * Holds one menu item as it is exchanged with the server and edited, with setters for the editable
 * fields, and parcels it for passing between Android components. The server's type name and its
 * index into TYPES are kept side by side. The main constructor derives the index from the name,
 * setMenuItemType derives the name from the index, and the copy constructor carries both over
 * along with componentId. getStateDrawable maps the published state to an icon resource. Each
 * field is written to and read from a Parcel in one shared order, after the base Entity's part.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.Entity;

/**
 * An item of a site menu. type is the server's item type name; menuItemType is its index in
 * TYPES, chosen in the edit form, and choosing one sets type.
 */
public class JMenuItem extends Entity implements Parcelable {
	private static final long serialVersionUID = 1L;
	/**
	 * menuItemType values are positions in this array, so its order must not change: "url" is 1,
	 * "alias" is 2 and "heading" is 4.
	 */
	public static final String[] TYPES = {"component", "url", "alias", "separator", "heading"};

	Integer id;
	String menutype;
	String title;
	String alias;
	String note;
	String path;
	String link;
	Integer parentid;
	Integer level;
	Integer ordering;
	Integer access;
	String img;
	String params;
	String home;
	String language;
	Integer published;
	String accessLevel;
	String name;
	String type;
	/**
	 * The main constructor never sets componentId; it is filled only by the copy constructor and
	 * the Parcel constructor, and nothing else in this class assigns it.
	 */
	Integer componentId;
	Integer menuItemType;

	public JMenuItem(Integer id, String menutype, String title, String alias, String note, String path, String link, Integer parentid, Integer level, Integer ordering, Integer access, String img, String params, String home, String language, Integer published, String accessLevel, String name, String type) {
		this.id = id;
		this.menutype = menutype;
		this.title = title;
		this.alias = alias;
		this.note = note;
		this.path = path;
		this.link = link;
		this.parentid = parentid;
		this.level = level;
		this.ordering = ordering;
		this.access = access;
		this.img = img;
		this.params = params;
		this.home = home;
		this.language = language;
		this.published = published;
		this.accessLevel = accessLevel;
		this.name = name;
		this.type = type;
		// indexOf returns -1 when type is null or not one of TYPES. For example, "separator" gives
		// 3 and an unknown name gives -1.
		this.menuItemType = Arrays.asList(TYPES).indexOf(type);
	}

	public JMenuItem(JMenuItem item) {
		// The delegated constructor derives menuItemType from the source's type. The next lines
		// then overwrite it with the source's own index, so the copy keeps both values exactly as
		// the source had them.
		this(item.id, item.menutype, item.title, item.alias, item.note, item.path, item.link, item.parentid, item.level, item.ordering, item.access, item.img, item.params, item.home, item.language, item.published, item.accessLevel, item.name, item.type);
		this.componentId = item.componentId;
		this.menuItemType = item.menuItemType;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getMenutype() {
		return menutype;
	}

	public void setMenutype(String menutype) {
		this.menutype = menutype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public Integer getParentid() {
		return parentid;
	}

	public void setParentid(Integer parentid) {
		this.parentid = parentid;
	}

	public Integer getOrdering() {
		return ordering;
	}

	public Integer getAccess() {
		return access;
	}

	public void setAccess(Integer access) {
		this.access = access;
	}

	public String getImg() {
		return img;
	}

	public String getParams() {
		return params;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public Integer getPublished() {
		return published;
	}

	public void setPublished(Integer published) {
		this.published = published;
	}

	public String getType() {
		return type;
	}

	public Integer getComponentId() {
		return componentId;
	}

	public Integer getMenuItemType() {
		return menuItemType;
	}

	/**
	 * menuItemType must be 0 to 4; for example, 3 sets type to "separator". A null index or one
	 * outside that range throws here.
	 */
	public void setMenuItemType(Integer menuItemType) {
		this.menuItemType = menuItemType;
		this.type = TYPES[menuItemType];
	}

	/**
	 * Published state icon: -2 trashed, 0 unpublished, anything else published.
	 */
	public int getStateDrawable() {
		// A missing state is shown with the same icon as a published item.
		if (published == null)
			return R.drawable.post_status_published;
		switch (published) {
			case -2:
				return R.drawable.post_status_trashed;
			case 0:
				return R.drawable.post_status_unpublished;
			default:
				return R.drawable.post_status_published;
		}
	}

	@Override
	public Entity deepCopy() {
		// The copy constructor is used so that componentId and menuItemType are carried over as
		// they are, not re-derived.
		return new JMenuItem(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Integer fields go through writeValue so that nulls survive. This order must match
		// JMenuItem(Parcel) field by field.
		dest.writeValue(id);
		dest.writeString(menutype);
		dest.writeString(title);
		dest.writeString(alias);
		dest.writeString(note);
		dest.writeString(path);
		dest.writeString(link);
		dest.writeValue(parentid);
		dest.writeValue(level);
		dest.writeValue(ordering);
		dest.writeValue(access);
		dest.writeString(img);
		dest.writeString(params);
		dest.writeString(home);
		dest.writeString(language);
		dest.writeValue(published);
		dest.writeString(accessLevel);
		dest.writeString(name);
		dest.writeString(type);
		dest.writeValue(componentId);
		dest.writeValue(menuItemType);
	}

	protected JMenuItem(Parcel in) {
		super(in);
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		menutype = in.readString();
		title = in.readString();
		alias = in.readString();
		note = in.readString();
		path = in.readString();
		link = in.readString();
		parentid = (Integer) in.readValue(Integer.class.getClassLoader());
		level = (Integer) in.readValue(Integer.class.getClassLoader());
		ordering = (Integer) in.readValue(Integer.class.getClassLoader());
		access = (Integer) in.readValue(Integer.class.getClassLoader());
		img = in.readString();
		params = in.readString();
		home = in.readString();
		language = in.readString();
		published = (Integer) in.readValue(Integer.class.getClassLoader());
		accessLevel = in.readString();
		name = in.readString();
		type = in.readString();
		componentId = (Integer) in.readValue(Integer.class.getClassLoader());
		// menuItemType is restored as written, not recomputed from type.
		menuItemType = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	public static final Creator<JMenuItem> CREATOR = new Creator<JMenuItem>() {
		public JMenuItem createFromParcel(Parcel source) {
			return new JMenuItem(source);
		}

		public JMenuItem[] newArray(int size) {
			return new JMenuItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "JMenuItem [id=" + id + ", menutype=" + menutype + ", title=" + title + ", link=" + link + "]";
	}
}
