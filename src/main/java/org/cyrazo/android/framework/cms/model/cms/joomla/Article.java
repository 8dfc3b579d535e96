/*
 * Carries a Joomla article in two forms: the server's fields and the editable block list inherited
 * from Post. The metadata, images and urls JSON strings are split into separate columns. The
 * constructors build an article from server replies, convertFromHtml turns introtext and fulltext
 * into blocks, and render writes the blocks back into the two texts. getMetadata and getImages
 * join the JSON again for sending. Block HTML comes from the process-wide behavior provider that
 * setContentManagementUser replaces, so that call should come before conversion and rendering.
 */
package org.cyrazo.android.framework.cms.model.cms.joomla;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorProvider;
import org.cyrazo.android.framework.cms.model.content.behavior.joomla.JoomlaContentBehaviorProvider;
import org.cyrazo.android.framework.cms.util.html.HtmlContent;
import org.cyrazo.android.framework.model.ContentManagementUser;
import org.cyrazo.android.framework.model.Entity;

/**
 * A Joomla article. Its text is introtext plus fulltext; in the editor it is a list of content
 * blocks, where a ContentReadmore marks the split between the two. Stored rows with state -1 are
 * local drafts.
 */
@DatabaseTable(tableName = "article")
public class Article extends Post implements Parcelable {
	private static final long serialVersionUID = 1L;

	/**
	 * Format of the dates exchanged with the server.
	 */
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * getPostLink builds a link only for a positive id, so the default 0 yields none.
	 */
	@DatabaseField
	Integer id = 0;
	@DatabaseField
	Integer userid;
	@DatabaseField
	Integer categoryId;
	@DatabaseField
	String alias;
	@DatabaseField
	String introtext = "";
	@DatabaseField
	String fulltext = "";
	/**
	 * The server's date string in DATE_FORMAT. The short constructor parses startdate from it, and
	 * getFormatDate reads it again on each call.
	 */
	@DatabaseField
	String date = "";
	/**
	 * The default 1 shows the published icon in getStateDrawable.
	 */
	@DatabaseField
	Integer state = 1;
	@DatabaseField
	Integer access = 1;
	@DatabaseField
	Boolean frontpage = false;
	/**
	 * Five '0' or '1' flags, read by position in isEdit, isEditState and isEditOwn; the default
	 * turns all of them on.
	 */
	@DatabaseField
	String permission = "11111";
	@DatabaseField
	String language = "*";
	@DatabaseField
	String user;
	@DatabaseField
	String createdByAlias;
	@DatabaseField
	Date createdate;
	@DatabaseField
	Date startdate;
	@DatabaseField
	Date stopdate;
	@DatabaseField
	String metakeywords = "";
	@DatabaseField
	String metadescription = "";
	@DatabaseField
	String robots = "";
	@DatabaseField
	String author = "";
	@DatabaseField
	String contentRights = "";
	@DatabaseField
	String externalReference = "";
	/**
	 * The eight image fields are the parts of Joomla's images JSON. The full constructor fills
	 * them from it and getImages joins them again.
	 */
	@DatabaseField
	String introImage = "";
	@DatabaseField
	String introImageFloat = "";
	@DatabaseField
	String introImageAlt = "";
	@DatabaseField
	String introImageCaption = "";
	@DatabaseField
	String fullImage = "";
	@DatabaseField
	String fullImageFloat = "";
	@DatabaseField
	String fullImageAlt = "";
	@DatabaseField
	String fullImageCaption = "";
	/**
	 * The nine link fields are filled from Joomla's urls JSON by the full constructor.
	 */
	@DatabaseField
	String linkA = "";
	@DatabaseField
	String linkAText = "";
	@DatabaseField
	String linkATarget = "";
	@DatabaseField
	String linkB = "";
	@DatabaseField
	String linkBText = "";
	@DatabaseField
	String linkBTarget = "";
	@DatabaseField
	String linkC = "";
	@DatabaseField
	String linkCText = "";
	@DatabaseField
	String linkCTarget = "";
	/**
	 * Stored as one serialized column, not as a table of its own.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	ArrayList<Integer> tags = new ArrayList<Integer>();

	/**
	 * Bytes of the extra images named in uploadImageName, paired by index.
	 */
	public ArrayList<byte[]> uploadImageBase64 = new ArrayList<byte[]>();

	transient JoomlaUser joomlaUser;

	/**
	 * ORMLite builds loaded rows through this no-argument constructor.
	 */
	public Article() {
		super();
	}

	/**
	 * Copy of the stored fields, the row id, the owner and the layout list.
	 */
	public Article(Article a) {
		super(a.getTitle(), a.getUsername(), a.getPostLink());
		setTable_id(a.getTable_id());
		// Only the list is new. The Content blocks inside are the same objects, so editing a block
		// in the copy edits the original too.
		this.layoutArray = a.layoutArray != null ? new ArrayList<Content>(a.layoutArray) : null;
		this.id = a.id;
		this.userid = a.userid;
		this.categoryId = a.categoryId;
		this.alias = a.alias;
		this.introtext = a.introtext;
		this.fulltext = a.fulltext;
		this.date = a.date;
		this.state = a.state;
		this.access = a.access;
		this.frontpage = a.frontpage;
		this.permission = a.permission;
		this.language = a.language;
		this.user = a.user;
		this.createdByAlias = a.createdByAlias;
		// The three Date fields are shared, not cloned, as is the joomlaUser set below.
		this.createdate = a.createdate;
		this.startdate = a.startdate;
		this.stopdate = a.stopdate;
		this.metakeywords = a.metakeywords;
		this.metadescription = a.metadescription;
		this.robots = a.robots;
		this.author = a.author;
		this.contentRights = a.contentRights;
		this.externalReference = a.externalReference;
		this.introImage = a.introImage;
		this.introImageFloat = a.introImageFloat;
		this.introImageAlt = a.introImageAlt;
		this.introImageCaption = a.introImageCaption;
		this.fullImage = a.fullImage;
		this.fullImageFloat = a.fullImageFloat;
		this.fullImageAlt = a.fullImageAlt;
		this.fullImageCaption = a.fullImageCaption;
		this.linkA = a.linkA;
		this.linkAText = a.linkAText;
		this.linkATarget = a.linkATarget;
		this.linkB = a.linkB;
		this.linkBText = a.linkBText;
		this.linkBTarget = a.linkBTarget;
		this.linkC = a.linkC;
		this.linkCText = a.linkCText;
		this.linkCTarget = a.linkCTarget;
		// A null tag list becomes an empty one here. The upload lists are not copied and start
		// empty.
		this.tags = a.tags != null ? new ArrayList<Integer>(a.tags) : new ArrayList<Integer>();
		this.joomlaUser = a.joomlaUser;
	}

	/**
	 * Short form sent by the widget call.
	 */
	public Article(Integer userid, Integer id, Integer catId, String title, String alias, String introtext,
				   String fulltext, String date, Integer state, Integer access, Boolean frontpage) {
		// username and postLink stay null, so getPostLink builds its own link once id and a user
		// are set.
		super(title, null, null);
		this.userid = userid;
		this.id = id;
		this.categoryId = catId;
		this.alias = alias;
		this.introtext = introtext;
		this.fulltext = fulltext;
		this.date = date;
		this.state = state;
		this.access = access;
		this.frontpage = frontpage;
		// Only startdate comes from date; createdate and stopdate are set by the full constructor.
		this.startdate = parseDate(date);
	}

	/**
	 * Full form of a getRecentPosts reply. metadata, images and urls are Joomla's JSON strings and
	 * are split into their fields here.
	 */
	public Article(Integer userid, Integer id, Integer catId, String title, String alias, String introtext,
				   String fulltext, String date, Integer state, Integer access, Boolean frontpage, String permission,
				   String language, String user, String createdByAlias, String publishDown, String dateCreated,
				   String metadesc, String metakey, String metadata, String images, String urls,
				   ArrayList<Integer> tags, String link) {
		// Runs the short constructor first, so startdate is already parsed. The link then fills
		// postLink; a null link leaves getPostLink to build one.
		this(userid, id, catId, title, alias, introtext, fulltext, date, state, access, frontpage);
		setPostLink(link);
		this.permission = permission;
		this.language = language;
		this.user = user;
		this.createdByAlias = createdByAlias;
		this.stopdate = parseDate(publishDown);
		this.createdate = parseDate(dateCreated);
		this.metadescription = metadesc;
		this.metakeywords = metakey;
		// The caller's list is kept as it is, null included, unlike in the copy constructor.
		this.tags = tags;

		// Each of the three JSON strings is parsed in its own try, so one that fails leaves only
		// its own fields at their defaults. optString gives "" for a missing key: metadata
		// {"robots":"noindex"} sets robots to "noindex" and the other three fields to "".
		try {
			JSONObject metadataJson = new JSONObject(metadata);
			this.robots = metadataJson.optString("robots");
			this.author = metadataJson.optString("author");
			this.contentRights = metadataJson.optString("rights");
			this.externalReference = metadataJson.optString("xreference");
		} catch (Exception e) {
			// invalid metadata leaves the defaults
		}
		try {
			JSONObject imagesJson = new JSONObject(images);
			this.introImage = imagesJson.optString("image_intro");
			this.introImageFloat = imagesJson.optString("float_intro");
			this.introImageAlt = imagesJson.optString("image_intro_alt");
			this.introImageCaption = imagesJson.optString("image_intro_caption");
			this.fullImage = imagesJson.optString("image_fulltext");
			this.fullImageFloat = imagesJson.optString("float_fulltext");
			this.fullImageAlt = imagesJson.optString("image_fulltext_alt");
			this.fullImageCaption = imagesJson.optString("image_fulltext_caption");
		} catch (Exception e) {
			// invalid images leave the defaults
		}
		try {
			JSONObject urlsJson = new JSONObject(urls);
			this.linkA = urlsJson.optString("urla");
			this.linkAText = urlsJson.optString("urlatext");
			this.linkATarget = urlsJson.optString("targeta");
			this.linkB = urlsJson.optString("urlb");
			this.linkBText = urlsJson.optString("urlbtext");
			this.linkBTarget = urlsJson.optString("targetb");
			this.linkC = urlsJson.optString("urlc");
			this.linkCText = urlsJson.optString("urlctext");
			this.linkCTarget = urlsJson.optString("targetc");
		} catch (Exception e) {
			// invalid urls leave the defaults
		}
	}

	/**
	 * Server dates are "yyyy-MM-dd HH:mm:ss"; empty, zero ("0000-00-00 ...") or unreadable dates
	 * are unset.
	 */
	static Date parseDate(String value) {
		if (value == null || value.equals("") || value.startsWith("0000"))
			return null;
		try {
			// A new formatter per call, so concurrent callers share no SimpleDateFormat state. It
			// reads the value in the device's default time zone and ignores any text after the
			// seconds.
			return new SimpleDateFormat(DATE_FORMAT).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Keeps the user, and makes new and restored blocks render as Joomla HTML for this user.
	 */
	@Override
	public void setContentManagementUser(ContentManagementUser contentManagementUser) {
		// Any other user type throws ClassCastException here, before a provider is installed.
		this.joomlaUser = (JoomlaUser) contentManagementUser;
		JoomlaContentBehaviorProvider provider = new JoomlaContentBehaviorProvider(contentManagementUser);
		// The behavior map is built before the provider is installed, so it is complete by the
		// time other code reaches it.
		provider.generateContentBehaviorHashmap();
		// The provider is process-wide. Every Post that keeps the inherited
		// getContentBehaviorProvider now renders with this user's Joomla behaviors.
		ContentBehaviorProvider.setContentBehaviorProvider(provider);
	}

	/**
	 * introtext, then a read-more block and the fulltext blocks when there is a fulltext.
	 */
	@Override
	public void convertFromHtml(Context context) {
		ArrayList<Content> layout = new ArrayList<Content>();
		// A null introtext is parsed as empty text.
		layout.addAll(HtmlContent.fromHtml(introtext != null ? introtext : "", null, context));
		// A fulltext of only whitespace adds no read-more block, so a later render writes fulltext
		// back as an empty string.
		if (fulltext != null && !fulltext.trim().equals("")) {
			layout.add(new ContentReadmore());
			layout.addAll(HtmlContent.fromHtml(fulltext, null, context));
		}
		// The previous blocks are dropped, edits included.
		this.layoutArray = layout;

		// Behaviors come from the current global provider, so setContentManagementUser should run
		// first to get Joomla HTML.
		ContentBehaviorProvider behaviorProvider = getContentBehaviorProvider();
		for (int i = 0; i < layoutArray.size(); i++) {
			Content content = layoutArray.get(i);
			content.setBehavior(behaviorProvider.getContentBehavior(content));
		}
	}

	/**
	 * Inverse of convertFromHtml: the blocks before the first read-more become the introtext, the
	 * ones after it the fulltext. The extra upload lists start empty again.
	 */
	public void render() {
		// Because of this reset, images must be added with addImageToUpload after render; any
		// added before it are dropped.
		uploadImageName = new ArrayList<String>();
		uploadImageBase64 = new ArrayList<byte[]>();

		int readmore = -1;
		// Only the first read-more splits the text.
		for (int i = 0; i < layoutArray.size() && readmore < 0; i++) {
			if (layoutArray.get(i) instanceof ContentReadmore)
				readmore = i;
		}
		// With no read-more, every block goes to introtext and fulltext is emptied. This matches
		// convertFromHtml, which adds a read-more only for a non-blank fulltext.
		if (readmore < 0) {
			this.introtext = renderLayoutArray(layoutArray);
			this.fulltext = "";
		} else {
			// The read-more block itself goes into neither text. Example: blocks [text, image,
			// readmore, text, readmore] give introtext from blocks 0 and 1 and fulltext from
			// blocks 3 and 4, where the second read-more is rendered through its own toHtml.
			this.introtext = renderLayoutArray(new ArrayList<Content>(layoutArray.subList(0, readmore)));
			this.fulltext = renderLayoutArray(new ArrayList<Content>(layoutArray.subList(readmore + 1, layoutArray.size())));
		}
	}

	/**
	 * Appends to Article's byte list, which hides Post's String list of the same name. Code that
	 * holds the object as a Post sees that other list.
	 */
	public void addImageToUpload(String name, byte[] bytes) {
		uploadImageName.add(name);
		uploadImageBase64.add(bytes);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserid() {
		return userid;
	}

	public void setUserid(Integer userid) {
		this.userid = userid;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getIntrotext() {
		return introtext;
	}

	public String getFulltext() {
		return fulltext;
	}

	public void setFulltext(String fulltext) {
		this.fulltext = fulltext;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * The date without seconds, or as it is when it cannot be read.
	 */
	public String getFormatDate() {
		// Example: a value in DATE_FORMAT loses its seconds. An empty or zero date, or one that
		// fails to parse, is returned unchanged, null included.
		Date d = parseDate(date);
		if (d == null)
			return date;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * State icon: -2 trashed, -1 (draft) and 0 unpublished, 2 archived, anything else published.
	 */
	public int getStateDrawable() {
		// A null state gets the published icon, as does any code not listed below, such as 1.
		if (state == null)
			return R.drawable.post_status_published;
		switch (state) {
			case -2:
				return R.drawable.post_status_trashed;
			case -1:
			case 0:
				return R.drawable.post_status_unpublished;
			case 2:
				return R.drawable.post_status_archived;
			default:
				return R.drawable.post_status_published;
		}
	}

	public Integer getAccess() {
		return access;
	}

	public void setAccess(Integer access) {
		this.access = access;
	}

	public Boolean getFrontpage() {
		return frontpage;
	}

	public void setFrontpage(Boolean frontpage) {
		this.frontpage = frontpage;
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

	/**
	 * Returns the same field as getCreatedByAlias.
	 */
	public String getCreateByAlias() {
		return createdByAlias;
	}

	public String getCreatedByAlias() {
		return createdByAlias;
	}

	public void setCreatedByAlias(String createdByAlias) {
		this.createdByAlias = createdByAlias;
	}

	public Date getCreatedate() {
		return createdate;
	}

	public void setCreatedate(Date createdate) {
		this.createdate = createdate;
	}

	public Date getStartdate() {
		return startdate;
	}

	public void setStartdate(Date startdate) {
		this.startdate = startdate;
	}

	public Date getStopdate() {
		return stopdate;
	}

	public void setStopdate(Date stopdate) {
		this.stopdate = stopdate;
	}

	public String getMetakeywords() {
		return metakeywords;
	}

	public void setMetakeywords(String metakeywords) {
		this.metakeywords = metakeywords;
	}

	public String getMetadescription() {
		return metadescription;
	}

	public void setMetadescription(String metadescription) {
		this.metadescription = metadescription;
	}

	/**
	 * Joomla's metadata JSON, rebuilt from its parts.
	 */
	public String getMetadata() {
		try {
			JSONObject json = new JSONObject();
			// Nulls become "", so the JSON always has all four keys. The catch answers "{}".
			json.put("robots", robots != null ? robots : "");
			json.put("author", author != null ? author : "");
			json.put("rights", contentRights != null ? contentRights : "");
			json.put("xreference", externalReference != null ? externalReference : "");
			return json.toString();
		} catch (Exception e) {
			return "{}";
		}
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

	public String getContentRights() {
		return contentRights;
	}

	public void setContentRights(String contentRights) {
		this.contentRights = contentRights;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}

	/**
	 * Joomla's images JSON, rebuilt from the intro and full image fields.
	 */
	public String getImages() {
		try {
			JSONObject json = new JSONObject();
			// getIntroImage and getFullImage already turn null into "", as the ternaries do for
			// the other six keys.
			json.put("image_intro", getIntroImage());
			json.put("float_intro", introImageFloat != null ? introImageFloat : "");
			json.put("image_intro_alt", introImageAlt != null ? introImageAlt : "");
			json.put("image_intro_caption", introImageCaption != null ? introImageCaption : "");
			json.put("image_fulltext", getFullImage());
			json.put("float_fulltext", fullImageFloat != null ? fullImageFloat : "");
			json.put("image_fulltext_alt", fullImageAlt != null ? fullImageAlt : "");
			json.put("image_fulltext_caption", fullImageCaption != null ? fullImageCaption : "");
			return json.toString();
		} catch (Exception e) {
			return "{}";
		}
	}

	public String getIntroImage() {
		if (introImage == null)
			return "";
		return introImage;
	}

	public void setIntroImage(String introImage) {
		this.introImage = introImage;
	}

	public String getIntroImageFloat() {
		return introImageFloat;
	}

	public void setIntroImageFloat(String introImageFloat) {
		this.introImageFloat = introImageFloat;
	}

	public String getIntroImageAlt() {
		return introImageAlt;
	}

	public void setIntroImageAlt(String introImageAlt) {
		this.introImageAlt = introImageAlt;
	}

	public String getIntroImageCaption() {
		return introImageCaption;
	}

	public void setIntroImageCaption(String introImageCaption) {
		this.introImageCaption = introImageCaption;
	}

	public String getFullImage() {
		if (fullImage == null)
			return "";
		return fullImage;
	}

	public void setFullImage(String fullImage) {
		this.fullImage = fullImage;
	}

	public String getFullImageFloat() {
		return fullImageFloat;
	}

	public void setFullImageFloat(String fullImageFloat) {
		this.fullImageFloat = fullImageFloat;
	}

	public String getFullImageAlt() {
		return fullImageAlt;
	}

	public void setFullImageAlt(String fullImageAlt) {
		this.fullImageAlt = fullImageAlt;
	}

	public String getFullImageCaption() {
		return fullImageCaption;
	}

	public void setFullImageCaption(String fullImageCaption) {
		this.fullImageCaption = fullImageCaption;
	}

	public String getLinkA() {
		return linkA;
	}

	public void setLinkA(String linkA) {
		this.linkA = linkA;
	}

	public String getLinkAText() {
		return linkAText;
	}

	public void setLinkAText(String linkAText) {
		this.linkAText = linkAText;
	}

	public String getLinkATarget() {
		return linkATarget;
	}

	public void setLinkATarget(String linkATarget) {
		this.linkATarget = linkATarget;
	}

	public String getLinkB() {
		return linkB;
	}

	public void setLinkB(String linkB) {
		this.linkB = linkB;
	}

	public String getLinkBText() {
		return linkBText;
	}

	public void setLinkBText(String linkBText) {
		this.linkBText = linkBText;
	}

	public String getLinkBTarget() {
		return linkBTarget;
	}

	public void setLinkBTarget(String linkBTarget) {
		this.linkBTarget = linkBTarget;
	}

	public String getLinkC() {
		return linkC;
	}

	public void setLinkC(String linkC) {
		this.linkC = linkC;
	}

	public String getLinkCText() {
		return linkCText;
	}

	public void setLinkCText(String linkCText) {
		this.linkCText = linkCText;
	}

	public String getLinkCTarget() {
		return linkCTarget;
	}

	public void setLinkCTarget(String linkCTarget) {
		this.linkCTarget = linkCTarget;
	}

	public ArrayList<Integer> getTags() {
		return tags;
	}

	public void setTags(ArrayList<Integer> tags) {
		this.tags = tags;
	}

	/**
	 * Permission is a 5-char string of flags: create, delete, edit, edit state, edit own.
	 */
	public boolean isEdit() {
		// Example: "11011" gives isEdit false, and isEditState and isEditOwn true. A null
		// permission throws NullPointerException, and one too short for the index read throws
		// StringIndexOutOfBoundsException.
		return permission.charAt(2) == '1';
	}

	public boolean isEditState() {
		return permission.charAt(3) == '1';
	}

	public boolean isEditOwn() {
		return permission.charAt(4) == '1';
	}

	/**
	 * The link the site sent, or, for an article saved from this app since, the site's article
	 * view link built from its id.
	 */
	@Override
	public String getPostLink() {
		// All three conditions are needed: no link from the site, a positive id and a known user.
		// With id 42 and categoryId 7, the text added after the site URL ends in id=42&catid=7.
		if (super.getPostLink() == null && id != null && id > 0 && joomlaUser != null)
			return joomlaUser.getJoomlaUrl() + "/index.php?option=com_content&view=article&id=" + id + "&catid=" + categoryId;
		return super.getPostLink();
	}

	public JoomlaUser getJoomlaUser() {
		return joomlaUser;
	}

	public void setJoomlaUser(JoomlaUser joomlaUser) {
		this.joomlaUser = joomlaUser;
	}

	@Override
	public Entity deepCopy() {
		// Shares blocks the same way as the copy constructor: a new list holding the same Content
		// objects.
		return new Article(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Post writes its own fields and the block list first. The Parcel constructor reads in
		// this same order after super(in), so a new field must go at matching places in both.
		super.writeToParcel(dest, flags);
		dest.writeValue(id);
		dest.writeValue(userid);
		dest.writeValue(categoryId);
		dest.writeString(alias);
		dest.writeString(introtext);
		dest.writeString(fulltext);
		dest.writeString(date);
		dest.writeValue(state);
		dest.writeValue(access);
		dest.writeValue(frontpage);
		dest.writeString(permission);
		dest.writeString(language);
		dest.writeString(user);
		dest.writeString(createdByAlias);
		// A null date is written as -1 and read back as null, as is any date whose time is exactly
		// -1.
		dest.writeLong(createdate != null ? createdate.getTime() : -1);
		dest.writeLong(startdate != null ? startdate.getTime() : -1);
		dest.writeLong(stopdate != null ? stopdate.getTime() : -1);
		dest.writeString(metakeywords);
		dest.writeString(metadescription);
		dest.writeString(robots);
		dest.writeString(author);
		dest.writeString(contentRights);
		dest.writeString(externalReference);
		dest.writeString(introImage);
		dest.writeString(introImageFloat);
		dest.writeString(introImageAlt);
		dest.writeString(introImageCaption);
		dest.writeString(fullImage);
		dest.writeString(fullImageFloat);
		dest.writeString(fullImageAlt);
		dest.writeString(fullImageCaption);
		dest.writeString(linkA);
		dest.writeString(linkAText);
		dest.writeString(linkATarget);
		dest.writeString(linkB);
		dest.writeString(linkBText);
		dest.writeString(linkBTarget);
		dest.writeString(linkC);
		dest.writeString(linkCText);
		dest.writeString(linkCTarget);
		dest.writeList(tags);
		// The user travels with the article here, unlike in the database.
		dest.writeParcelable(joomlaUser, flags);
	}

	protected Article(Parcel in) {
		// Article's field initializers run after this call, so the upload lists, which are not
		// parcelled, come back empty.
		super(in);
		id = (Integer) in.readValue(Integer.class.getClassLoader());
		userid = (Integer) in.readValue(Integer.class.getClassLoader());
		categoryId = (Integer) in.readValue(Integer.class.getClassLoader());
		alias = in.readString();
		introtext = in.readString();
		fulltext = in.readString();
		date = in.readString();
		state = (Integer) in.readValue(Integer.class.getClassLoader());
		access = (Integer) in.readValue(Integer.class.getClassLoader());
		frontpage = (Boolean) in.readValue(Boolean.class.getClassLoader());
		permission = in.readString();
		language = in.readString();
		user = in.readString();
		createdByAlias = in.readString();
		long tmpCreatedate = in.readLong();
		createdate = tmpCreatedate == -1 ? null : new Date(tmpCreatedate);
		long tmpStartdate = in.readLong();
		startdate = tmpStartdate == -1 ? null : new Date(tmpStartdate);
		long tmpStopdate = in.readLong();
		stopdate = tmpStopdate == -1 ? null : new Date(tmpStopdate);
		metakeywords = in.readString();
		metadescription = in.readString();
		robots = in.readString();
		author = in.readString();
		contentRights = in.readString();
		externalReference = in.readString();
		introImage = in.readString();
		introImageFloat = in.readString();
		introImageAlt = in.readString();
		introImageCaption = in.readString();
		fullImage = in.readString();
		fullImageFloat = in.readString();
		fullImageAlt = in.readString();
		fullImageCaption = in.readString();
		linkA = in.readString();
		linkAText = in.readString();
		linkATarget = in.readString();
		linkB = in.readString();
		linkBText = in.readString();
		linkBTarget = in.readString();
		linkC = in.readString();
		linkCText = in.readString();
		linkCTarget = in.readString();
		tags = new ArrayList<Integer>();
		in.readList(tags, Integer.class.getClassLoader());
		joomlaUser = in.readParcelable(JoomlaUser.class.getClassLoader());
	}

	/**
	 * Parcel uses this to rebuild an Article from the stream and to make typed arrays of a given
	 * size.
	 */
	public static final Creator<Article> CREATOR = new Creator<Article>() {
		public Article createFromParcel(Parcel source) {
			return new Article(source);
		}

		public Article[] newArray(int size) {
			return new Article[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		return "Article [id=" + id + ", title=" + getTitle() + ", state=" + state + "]";
	}
}
