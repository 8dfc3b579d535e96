/*
 * Models one account on a remote Joomla site: its URL and URI, the Joomla and HTTP credentials,
 * profile names, email, remote id and media folder, plus access-level and language lists. ORMLite
 * stores the annotated fields in the users table, and Android's Parcel mechanism carries the whole
 * object between components through writeToParcel and the Parcel constructor, which must stay in
 * the same field order. The copy constructor (used by deepCopy) builds an independent copy, while
 * updateUser overwrites an existing instance in place. The ContentManagementUser methods expose
 * the Joomla login and site URL under generic names.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

import org.cyrazo.android.framework.model.ContentManagementUser;
import org.cyrazo.android.framework.model.Entity;

/**
 * ORMLite maps each DatabaseField-annotated field to a column of the users table, and generatedId
 * makes the database assign table_id when a row is created.
 */
@DatabaseTable(tableName = "users")
public class JoomlaUser extends Entity implements Parcelable, ContentManagementUser {

	private static final long serialVersionUID = 1L;
	// Database parameters
	@DatabaseField(generatedId = true)
	public Integer table_id;	
	@DatabaseField
	public String joomlaUrl;
	@DatabaseField
	public String joomlaUri;
	@DatabaseField
	public String joomlaUser;
	@DatabaseField
	public String joomlaPwd;
	@DatabaseField
	public String httpUser;
	@DatabaseField
	public String httpPwd;
	@DatabaseField
	public String firstName;
	@DatabaseField
	public String lastName;
	@DatabaseField
	public String email;
	@DatabaseField
	public Integer id;
	@DatabaseField
	public String mediaFolder;
	
	
	/**
	 * Has no DatabaseField annotation, so it is never written to the table; it survives only
	 * through the parcel, the copy constructor and updateUser.
	 */
	public String serverVersion;

	
	
	/**
	 * @return the tagsSupported
	 */
	public boolean isTagsSupported() {
		return tagsSupported;
	}

	/**
	 * @param tagsSupported the tagsSupported to set
	 */
	public void setTagsSupported(boolean tagsSupported) {
		this.tagsSupported = tagsSupported;
	}

	/**
	 * Not persisted either; it starts true for every new instance and only the parcel carries a
	 * different value across.
	 */
	public boolean tagsSupported = true;

	/**
	 * Not persisted; travels only in the parcel, written last.
	 */
	public boolean updated;
	
	
	/**
	 * Filled through addAccessLevel and setAccess; every constructor starts it as an empty list
	 * rather than null, so add calls need no null check.
	 */
	public ArrayList<AccessLevel> access;
	
	public ArrayList<Language> language;
	


	/**
	 * ORMLite needs a no-argument constructor to build rows it reads back; the lists are created
	 * here because the database does not fill them.
	 */
	public JoomlaUser() {
		access = new ArrayList<AccessLevel>();
		language = new ArrayList<Language>();
	}

	/**
	 * mediaFolder and serverVersion stay null with this constructor, and table_id stays null until
	 * ORMLite saves the row.
	 */
	public JoomlaUser(String joomlaUrl, String joomlaUri, String joomlaUser, 
									String joomlaPwd, String httpUser, String httpPwd, 
									String firstName, String lastName, String email, int id) {
		super();
		access = new ArrayList<AccessLevel>();
		language = new ArrayList<Language>();
		this.joomlaUrl = joomlaUrl;
		this.joomlaUri = joomlaUri;
		this.joomlaUser = joomlaUser;
		this.joomlaPwd = joomlaPwd;
		this.httpUser = httpUser;
		this.httpPwd = httpPwd;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.id = id;
	}

	
	public JoomlaUser(String joomlaUrl, String joomlaUri, String joomlaUser, 
									String joomlaPwd, String httpUser, String httpPwd, 
									String firstName, String lastName, String email, int id, 
									String mediaFolder, String serverVersion) {
		super();
		access = new ArrayList<AccessLevel>();
		language = new ArrayList<Language>();
		this.joomlaUrl = joomlaUrl;
		this.joomlaUri = joomlaUri;
		this.joomlaUser = joomlaUser;
		this.joomlaPwd = joomlaPwd;
		this.httpUser = httpUser;
		this.httpPwd = httpPwd;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
		this.id = id;
		this.mediaFolder = mediaFolder;
		this.serverVersion = serverVersion;
	}
	
	/**
	 * Each non-null string is copied with new String and each Integer is rebuilt from its int
	 * value, so the copy shares no field objects with the source; null fields stay null. The
	 * access and language lists start empty, and tagsSupported and updated keep their defaults
	 * instead of taking the source's values.
	 */
	public JoomlaUser(JoomlaUser user) {
		access = new ArrayList<AccessLevel>();
		language = new ArrayList<Language>();
		if (user.getTable_id()!=null)
			setTable_id(new Integer(user.getTable_id().intValue()));
		if (user.joomlaUrl != null)
			this.joomlaUrl = new String(user.joomlaUrl);
		if (user.joomlaUri != null)
			this.joomlaUri = new String(user.joomlaUri);
		if (user.joomlaUser != null)
			this.joomlaUser = new String(user.joomlaUser);
		if (user.joomlaPwd != null)
			this.joomlaPwd = new String(user.joomlaPwd);
		if (user.httpUser != null)
			this.httpUser = new String(user.httpUser);
		if (user.httpPwd != null)
			this.httpPwd = new String(user.httpPwd);
		if (user.firstName != null)
			this.firstName = new String(user.firstName);
		if (user.lastName != null)
			this.lastName = new String(user.lastName);
		if (user.email != null)
			this.email = new String(user.email);
		if (user.mediaFolder != null)
			this.mediaFolder = new String(user.mediaFolder);
		if (user.id != null)
			this.id = new Integer(user.id.intValue());
		if (user.serverVersion != null)
			this.serverVersion = new String(user.serverVersion);

	}	
		
	
	/**
	 * Returns a JoomlaUser typed as Entity, built by the copy constructor above, so the same
	 * fields are carried over.
	 */
	@Override
	public Entity deepCopy() {
		return new JoomlaUser(this);
	}

	/**
	 * Assigns references directly and leaves table_id, mediaFolder, access, language,
	 * tagsSupported and updated unchanged, so the database row identity of this instance is kept.
	 */
	public void updateUser(JoomlaUser user) {
		this.joomlaUrl = user.joomlaUrl;
		this.joomlaUri = user.joomlaUri;
		this.joomlaUser = user.joomlaUser;
		this.joomlaPwd = user.joomlaPwd;
		this.httpUser = user.httpUser;
		this.httpPwd = user.httpPwd;
		this.firstName = user.firstName;
		this.lastName = user.lastName;
		this.email = user.email;
		this.id = user.id;
		this.serverVersion = user.serverVersion;
	}
	
	public void addAccessLevel(AccessLevel accessLevel) {
		this.access.add(accessLevel);
	}

	public void addLanguage(Language language) {
		this.language.add(language);
	}

	/**
	 * The generic ContentManagementUser credentials are the Joomla login, not the HTTP user and
	 * password.
	 */
	@Override
	public String getUsername() {
		return getJoomlaUser();
	}

	@Override
	public String getPassword() {
		return getJoomlaPwd();
	}

	@Override
	public String getUrl() {
		return getJoomlaUrl();
	}

	public Integer getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getJoomlaUrl() {
		return joomlaUrl;
	}

	public String getCleanUrl() {
		String cleanUrl = new String(joomlaUrl);
		// remove eventual http:// or https:// at the beginning of the url
		if (cleanUrl.startsWith("https://"))
			cleanUrl = cleanUrl.substring("https://".length());
		else if (cleanUrl.startsWith("http://"))
			cleanUrl = cleanUrl.substring("http://".length());
		return cleanUrl;
	}
	
	public String getJoomlaUri() {
		return joomlaUri;
	}

	public void setJoomlaUrl(String joomlaUrl) {
		this.joomlaUrl = joomlaUrl;
	}

	public void setJoomlaUri(String joomlaUri) {
		this.joomlaUri = joomlaUri;
	}

	public String getJoomlaUser() {
		return joomlaUser;
	}

	public void setJoomlaUser(String joomlaUser) {
		this.joomlaUser = joomlaUser;
	}

	public String getJoomlaPwd() {
		return joomlaPwd;
	}

	public void setJoomlaPwd(String joomlaPwd) {
		this.joomlaPwd = joomlaPwd;
	}

	public String getHttpUser() {
		return httpUser;
	}

	public void setHttpUser(String httpUser) {
		this.httpUser = httpUser;
	}

	public String getHttpPwd() {
		return httpPwd;
	}

	public void setHttpPwd(String httpPwd) {
		this.httpPwd = httpPwd;
	}

	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public ArrayList<AccessLevel> getAccess() {
		return access;
	}

	public void setAccess(ArrayList<AccessLevel> access) {
		this.access = access;
	}

	
	public ArrayList<Language> getLanguage() {
		return language;
	}

	public void setLanguage(ArrayList<Language> language) {
		this.language = language;
	}

	public String getMediaFolder() {
		return mediaFolder;
	}

	public void setMediaFolder(String mediaFolder) {
		this.mediaFolder = mediaFolder;
	}

	public Integer getTable_id() {
		return table_id;
	}

	public void setTable_id(Integer table_id) {
		this.table_id = table_id;
	}

	/**
	 * Lists the persisted fields plus access, language and updated, but not serverVersion or
	 * tagsSupported; the trailing newline lets several users be printed one per line.
	 */
	@Override
	public String toString() {
		return "JoomlaUser [table_id=" + table_id + ", joomlaUrl=" + joomlaUrl
				+ ", joomlaUri=" + joomlaUri + ", joomlaUser=" + joomlaUser
				+ ", joomlaPwd=" + joomlaPwd + ", httpUser=" + httpUser
				+ ", httpPwd=" + httpPwd + ", firstName=" + firstName
				+ ", lastName=" + lastName + ", email=" + email + ", id=" + id
				+ ", access=" + access + ", language=" + language
				+ ", updated=" + updated + ", mediaFolder=" + mediaFolder
				+ "]\n";
	}

	/**
	 * Concatenates the login and URL with one space; a null part appears as the text null.
	 */
	public String getUserUrl() {
		return (getJoomlaUser()+" "+ getJoomlaUrl());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the Entity part first, then every field in a fixed order that the Parcel constructor
	 * reads back one for one; inserting or moving a write without the matching read shifts every
	 * later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(table_id);
		dest.writeString(joomlaUrl);
		dest.writeString(joomlaUri);
		dest.writeString(joomlaUser);
		dest.writeString(joomlaPwd);
		dest.writeString(httpUser);
		dest.writeString(httpPwd);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(email);
		dest.writeValue(id);
		dest.writeString(mediaFolder);
		dest.writeString(this.serverVersion);
		// Parcel has no boolean writer here, so each flag travels as one byte, 1 for true and 0
		// for false.
		dest.writeByte((byte) (tagsSupported ? 1 : 0));
		dest.writeTypedList(access);
		dest.writeTypedList(language);
		dest.writeByte((byte) (updated ? 1 : 0));
	}

	/**
	 * Reads in exactly the order writeToParcel writes, starting with the Entity part through
	 * super(in).
	 */
	protected JoomlaUser(Parcel in) {
		super(in);
		access = new ArrayList<AccessLevel>();
		language = new ArrayList<Language>();
		// readValue restores a null Integer as null, which readInt could not do.
		table_id = (Integer) in.readValue(Integer.class.getClassLoader());
		joomlaUrl = in.readString();
		joomlaUri = in.readString();
		joomlaUser = in.readString();
		joomlaPwd = in.readString();
		httpUser = in.readString();
		httpPwd = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		email = in.readString();
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		mediaFolder = in.readString();
		this.serverVersion = in.readString();
		this.tagsSupported = in.readByte() != 0;
		access = in.createTypedArrayList(AccessLevel.CREATOR);
		language = in.createTypedArrayList(Language.CREATOR);
		updated = in.readByte() != 0;
	}

	/**
	 * Android calls createFromParcel to rebuild instances and newArray to size arrays of them.
	 */
	public static final Parcelable.Creator<JoomlaUser> CREATOR = new Parcelable.Creator<JoomlaUser>() {
		@Override
		public JoomlaUser createFromParcel(Parcel source) {
			return new JoomlaUser(source);
		}

		@Override
		public JoomlaUser[] newArray(int size) {
			return new JoomlaUser[size];
		}
	};

}
