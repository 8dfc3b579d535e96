/*
 * Models a content category: its parent link, publishing state, access level, permission flags,
 * SEO metadata, tag ids and an intro image. Objects are built from field values, copied field by
 * field, or restored from a Parcel that must be read in the same order it was written. Metadata is
 * a JSON string: one constructor splits it into robots and author, and getMetadata rebuilds it
 * from those two fields. Once a JoomlaUser is attached, relative intro-image paths are prefixed
 * with its getJoomlaUrl() base. getPath walks parentId links through the inherited parent list.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;
import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.model.Entity;

public class Category extends Entity implements Parcelable {

	Integer id;
	Integer parentId;
	String title;
	String alias;
	String date = "";
	String section = "";
	Integer level;
	Integer state;
	Integer access;
	String description;
	String permission;
	String language;
	String user;
	Integer userid = 0;
	String metadescription = "";
	String metakeywords = "";
	String metadata = "";
	String robots = "";
	String author = "";
	ArrayList<Integer> tags;
	String introImage = "";

	/**
	 * Only the setter and the Parcel constructor fill this. The copy constructor leaves it empty,
	 * so deepCopy results start with "".
	 */
	String titlePath = "";

	/**
	 * Transient keeps it out of Java serialization, and writeToParcel skips it. Copies and
	 * Parcel-restored objects therefore have a null user until setJoomlaUser or
	 * setUserForJoomlaUrl runs.
	 */
	transient JoomlaUser joomlaUser;

	/**
	 * Defaults are id 0, access 1 and state 1, which getStateDrawable shows as published.
	 * Permission "11111" makes all five flag checks, isCreate through isEditOwn, return true.
	 */
	public Category() {
		super();
		id = 0;
		access = 1;
		state = 1;
		permission = "11111";
		tags = new ArrayList<>();
	}

	public Category(Integer id, String title, String alias, String section, String date, Integer state, Integer access, Integer parentId,
					Integer level, String description, ArrayList<Integer> tags, String introImage) {
		super();
		this.id = id;
		this.parentId = parentId;
		this.title = title;
		this.alias = alias;
		this.section = section;
		this.date = date;
		this.state = state;
		this.access = access;
		this.level = level;
		this.description = description;
		this.tags = tags;
		this.introImage = introImage;
	}

	/**
	 * Each field is unboxed or rebuilt from b. This needs b's id, parentId, level, state, access,
	 * userid, tags and the copied strings to be non-null; only permission, language and user are
	 * null-checked. The copy has no joomlaUser, so setIntroImage stores the path unchanged, and
	 * getIntroImage turns a null image into "".
	 */
	public Category(Category b) {
		super();
		this.setId(b.getId().intValue());
		this.setParentId(b.getParentId().intValue());
		this.setTitle(new String(b.getTitle()));

		this.setAlias(new String(b.getAlias()));
		this.setDate(new String(b.getDate()));
		this.setSez(new String(b.getSez()));
		this.setLevel(b.getLevel().intValue());
		this.setState(b.getState().intValue());
		this.setAccess(b.getAccess().intValue());
		this.setDescription(new String(b.getDescription()));

		if (b.getPermission() != null)
			this.setPermission(new String(b.getPermission()));

		if (b.getLanguage() != null)
			this.setLanguage(new String(b.getLanguage()));
		if (b.getUser() != null)
			this.setUser(new String(b.getUser()));
		this.setUserid(b.getUserid().intValue());
		// getMetadata rebuilds JSON from b's robots and author, so the copy gets that rebuilt
		// string, not b's raw metadata field.
		this.setMetadata(new String(b.getMetadata()));
		this.setMetakeywords(new String(b.getMetakeywords()));
		this.setMetadescription(new String(b.getMetadescription()));
		this.setAuthor(new String(b.getAuthor()));
		this.setRobots(new String(b.getRobots()));

		this.setIntroImage(new String(b.getIntroImage()));

		// Copying the tags element by element stops the two categories from sharing one list.
		ArrayList<Integer> newData = new ArrayList<>();
		for (int i = 0; i < b.getTags().size(); ++i)
			newData.add(b.getTags().get(i));

		this.setTags(newData);
	}

	/**
	 * Unlike the copy constructor, this stores the tags list reference as passed.
	 */
	public Category(Integer id, String title, String alias, String section, String date, Integer state, Integer access, Integer parentId,
					Integer level, String description, String permission, String language, Integer userid, String user,
					String metadescription, String metakeywords, String metadata, ArrayList<Integer> tags, String introImage) {
		super();
		this.id = id;
		this.parentId = parentId;
		this.title = title;
		this.alias = alias;
		this.section = section;
		this.date = date;
		this.state = state;
		this.access = access;
		this.level = level;
		this.description = description;
		this.permission = permission;
		this.language = language;
		this.user = user;
		this.userid = userid;
		this.metadescription = metadescription;
		this.metakeywords = metakeywords;
		this.metadata = metadata;
		this.tags = tags;
		this.introImage = introImage;

		// getString throws when a key is absent, and robots is read before author. For metadata
		// {"robots":"noindex"}, robots becomes "noindex" and author keeps its "" default.
		try {
			JSONObject metadataJson = new JSONObject(metadata);
			this.setRobots(metadataJson.getString("robots"));
			this.setAuthor(metadataJson.getString("author"));
		}catch(Exception e){
			// invalid or incomplete metadata leaves the remaining defaults
		}
	}

	public ArrayList<Integer> getTags() {
		return tags;
	}

	public void setTags(ArrayList<Integer> tags) {
		this.tags = tags;
	}

	public String getIntroImage() {
		if (introImage == null)
			return "";
		return introImage;
	}

	public void setIntroImage(String introImage) {
		this.introImage = introImage;
		if (joomlaUser != null)
			if (!this.introImage.startsWith(joomlaUser.getJoomlaUrl()))
				if (!this.introImage.startsWith("content://") && !this.introImage.startsWith("http://") && !this.introImage.startsWith("https://"))
					if (!this.introImage.equals("")) {
						this.introImage = joomlaUser.getJoomlaUrl()
								+ "/"
								+ introImage;
					}

	}

	/**
	 * Stores the value exactly, skipping the base-URL prefixing that setIntroImage applies.
	 */
	public void setIntroImageWithoutBaseUrl(String introImage) {
		this.introImage = introImage;
	}

	/**
	 * Resets the editable fields to a new-record state: parentId 1, language "en" and user
	 * "admin". Permission, date, section, userid, titlePath and joomlaUser are left as they were.
	 */
	public void setEmpty() {
		id = 0;
		parentId = 1;
		title = "";
		alias = "";
		level = 0;
		access = 1;
		state = 1;
		description = "";
		language = "en";
		user = "admin";
		metadescription = "";
		metakeywords = "";
		metadata = "";
		robots = "";
		author = "";
		tags = new ArrayList<Integer>();
		introImage = "";
	}

	/**
	 * Maps -2 to trashed, 0 to unpublished, 1 to published and 2 to archived. Any other value also
	 * falls back to the published drawable.
	 */
	public int getStateDrawable() {

		int stateDrawableId;

		switch (state) {
			case -2:
				stateDrawableId = R.drawable.post_status_trashed;
				break;
			case 0:
				stateDrawableId = R.drawable.post_status_unpublished;
				break;
			case 1:
				stateDrawableId = R.drawable.post_status_published;
				break;
			case 2:
				stateDrawableId = R.drawable.post_status_archived;
				break;

			default:
				stateDrawableId = R.drawable.post_status_published;
		}

		return stateDrawableId;
	}

	public String getTitlePath() {
		return titlePath;
	}

	public void setTitlePath(String titlePath) {
		this.titlePath = titlePath;
	}

	public Integer getLevel() {

		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getParentId() {

		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getDescription() {

		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAlias() {

		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Integer getState() {

		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Integer getAccess() {

		return access;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public String getDate() {

		return date;
	}

	public void setDate(String date) {
		this.date = date;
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

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Writes the same title field as setTitle.
	 */
	public void setCat(String title) {
		this.title = title;
	}

	/**
	 * Section is exposed under the Sez name in both the getter and the setter.
	 */
	public String getSez() {

		return section;
	}

	public void setSez(String section) {
		this.section = section;
	}

	public String getPermission() {

		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	/**
	 * Each permission flag is one character of the permission string: position 0 create, 1 delete,
	 * 2 edit, 3 edit state, 4 edit own. For "10100", only isCreate and isEdit are true. isEditOwn
	 * needs a string at least five characters long.
	 */
	public boolean isCreate() {

		if (permission.charAt(0) == '1') {
			return true;
		} else {
			return false;
		}
	}

	public boolean isDelete() {

		if (permission.charAt(1) == '1') {
			return true;
		} else {
			return false;
		}
	}

	public boolean isEdit() {

		if (permission.charAt(2) == '1') {
			return true;
		} else {
			return false;
		}
	}

	public boolean isEditState() {

		if (permission.charAt(3) == '1') {
			return true;
		} else {
			return false;
		}
	}

	public boolean isEditOwn() {

		if (permission.charAt(4) == '1') {
			return true;
		} else {
			return false;
		}
	}

	public String getLanguage() {

		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public String getMetadescription() {
		return metadescription;
	}

	public void setMetadescription(String metadescription) {
		this.metadescription = metadescription;
	}

	public String getMetakeywords() {
		return metakeywords;
	}

	public void setMetakeywords(String metakeywords) {
		this.metakeywords = metakeywords;
	}

	/**
	 * The stored metadata field is ignored here. For robots "noindex" and author "", this returns
	 * {"robots":"noindex","author":""}, with JSONObject.quote escaping both values. The raw field
	 * is still what goes into the Parcel.
	 */
	public String getMetadata() {
		return "{\"robots\":" + JSONObject.quote(getRobots()) + ",\"author\":"
				+ JSONObject.quote(getAuthor()) + "}";
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}

	public String getRobots() {
		return robots;
	}

	public void setRobots(String robots) {
		this.robots = robots;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	@Override
	public Entity deepCopy() {
		return new Category(this);
	}

	/**
	 * A category with no resolvable parent yields "" from the walk, which becomes "/".
	 */
	public String getPath() {
		String path = getPathFromCategory(this);
		if (path.equals(""))
			return "/";
		else
			return path;
	}

	/**
	 * This builds the path from the top. If this category's parent is "B" and B's parent is "A",
	 * the result is "/A/B". A cycle in parentId values recurses without end.
	 */
	public String getPathFromCategory(Category current) {

		String path = "";
		// Parents are looked up in this object's parent list, not in current's, so the whole chain
		// resolves against one list. The walk stops when getIndexById returns null.
		if (current.getParentId() != null
				&& getIndexById(current.getParentId()) != null) {

			Category parent = (Category) this.parent.get(
					getIndexById(current.getParentId()));
			path = getPathFromCategory(parent) + "/" + parent.getTitle();
		}
		return path;
	}

	/**
	 * Despite its parameter name, this takes a category id and returns that category's position in
	 * the inherited parent list, or null. The scan gives up with null as soon as it reaches an
	 * entry with id 1. Example: ids [5, 1, 7] searched for 7 return null, so path walks end there.
	 */
	public Integer getIndexById(Integer index) {

		for (int i = 0; i < parent.size(); i++) {
			Category j = (Category) parent.get(i);
			if (j.getId().equals(1))
				return null;
			if (j.getId().equals(index))
				return i;
		}
		return null;
	}

	/**
	 * Attaches the user and then prefixes a relative image once, through setIntroImage. Because
	 * the user is already set, setIntroImage sees the base prefix and does not add it a second
	 * time.
	 */
	public void setUserForJoomlaUrl(JoomlaUser u) {
		this.joomlaUser = u;
		if (this.introImage.startsWith(u.getJoomlaUrl()) || this.introImage.startsWith("http://") || this.introImage.startsWith("https://"))
			;
		else if (!this.introImage.equals(""))
			this.setIntroImage(u.getJoomlaUrl() + "/" + introImage);
	}

	public JoomlaUser getJoomlaUser() {
		return joomlaUser;
	}

	public void setJoomlaUser(JoomlaUser joomlaUser) {
		this.joomlaUser = joomlaUser;
	}

	/**
	 * Returns null when there is no image, and returns an http or https value unchanged. Any other
	 * value gets the user's base URL and "/" put in front, so a relative image needs joomlaUser to
	 * be set.
	 */
	public String getThumbUrl() {
		String thumbUrl;
		if (!getIntroImage().equals("")) {
			if (getIntroImage().startsWith("http://")
					|| getIntroImage().startsWith("https://"))
				thumbUrl = getIntroImage();
			else
				thumbUrl = joomlaUser.getJoomlaUrl() + "/" + getIntroImage();
		} else {
			thumbUrl = null;
		}
		return thumbUrl;
	}

	/**
	 * These boxed overloads sit beside the int versions. Passing an Integer, null included,
	 * selects these.
	 */
	public void setState(Integer state) {
		this.state = state;
	}

	public void setAccess(Integer access) {
		this.access = access;
	}

	/**
	 * The field order here must match Category(Parcel) exactly. Integers go through writeValue so
	 * that null survives.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(id);
		dest.writeValue(parentId);
		dest.writeString(title);
		dest.writeString(alias);
		dest.writeString(date);
		dest.writeString(section);
		dest.writeValue(level);
		dest.writeValue(state);
		dest.writeValue(access);
		dest.writeString(description);
		dest.writeString(permission);
		dest.writeString(language);
		dest.writeString(user);
		dest.writeValue(userid);
		// Tags sit between userid and metadescription. The reader takes them at that same spot.
		dest.writeList(tags);
		dest.writeString(metadescription);
		dest.writeString(metakeywords);
		dest.writeString(metadata);
		dest.writeString(robots);
		dest.writeString(author);
		dest.writeString(introImage);
		dest.writeString(titlePath);
	}

	// used by CREATOR
	protected Category(Parcel in) {
		super(in);
		this.id = (Integer) in.readValue(Integer.class.getClassLoader());
		this.parentId = (Integer) in.readValue(Integer.class.getClassLoader());
		this.title = in.readString();
		this.alias = in.readString();
		this.date = in.readString();
		this.section = in.readString();
		this.level = (Integer) in.readValue(Integer.class.getClassLoader());
		this.state = (Integer) in.readValue(Integer.class.getClassLoader());
		this.access = (Integer) in.readValue(Integer.class.getClassLoader());
		this.description = in.readString();
		this.permission = in.readString();
		this.language = in.readString();
		this.user = in.readString();
		this.userid = (Integer) in.readValue(Integer.class.getClassLoader());
		// readList appends to the list it is given, so a fresh list must exist before the call.
		this.tags = new ArrayList<>();
		in.readList(this.tags, Integer.class.getClassLoader());
		this.metadescription = in.readString();
		this.metakeywords = in.readString();
		this.metadata = in.readString();
		this.robots = in.readString();
		this.author = in.readString();
		this.introImage = in.readString();
		this.titlePath = in.readString();
	}

	public static final Creator<Category> CREATOR = new Creator<Category>() {
		public Category createFromParcel(Parcel source) {
			return new Category(source);
		}

		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

}
