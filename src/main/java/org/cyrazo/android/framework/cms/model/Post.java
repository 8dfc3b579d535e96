package org.cyrazo.android.framework.cms.model;

import android.content.Context;
import android.os.Parcel;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorProvider;
import org.cyrazo.android.framework.cms.model.content.operations.ContentOperation;
import org.cyrazo.android.framework.model.ContentManagementUser;
import org.cyrazo.android.framework.model.Entity;

/**
 * A post of a CMS held as a list of content blocks. The stored columns are shared by every
 * subclass; the content rows refer to a post through table_id.
 */
public class Post extends Entity {
	private static final long serialVersionUID = 1L;

	/**
	 * 0 until the post is stored; ORMLite then assigns the generated id.
	 */
	@DatabaseField(generatedId = true)
	Integer table_id = 0;
	/**
	 * "user@url" of the account a stored post belongs to.
	 */
	@DatabaseField
	String username;
	@DatabaseField
	String title;
	@DatabaseField
	String postLink;

	public ArrayList<Content> layoutArray = new ArrayList<Content>();

	/**
	 * Extra images (not part of the layout) to upload before the post is saved, paired by index.
	 */
	public ArrayList<String> uploadImageName = new ArrayList<String>();
	public ArrayList<String> uploadImageBase64 = new ArrayList<String>();

	public Post() {
		super();
	}

	public Post(String title, String username, String postLink) {
		super();
		this.title = title;
		this.username = username;
		this.postLink = postLink;
	}

	public Integer getTable_id() {
		return table_id;
	}

	public void setTable_id(Integer table_id) {
		this.table_id = table_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPostLink() {
		return postLink;
	}

	public void setPostLink(String postLink) {
		this.postLink = postLink;
	}

	public ArrayList<Content> getLayoutArray() {
		return layoutArray;
	}

	public void setLayoutArray(ArrayList<Content> layoutArray) {
		this.layoutArray = layoutArray;
	}

	public Content getIntroItem(int i) {
		return layoutArray.get(i);
	}

	/**
	 * Hands the layout to the operation; the caller runs execute() afterwards.
	 */
	public void contentOperation(ContentOperation op) {
		op.setContentList(layoutArray);
	}

	/**
	 * The user the post is edited for. Subclasses keep it and install the matching behavior
	 * provider, which new content blocks take their rendering from.
	 */
	public void setContentManagementUser(ContentManagementUser contentManagementUser) {
	}

	public ContentBehaviorProvider getContentBehaviorProvider() {
		return ContentBehaviorProvider.getContentBehaviorProvider();
	}

	/**
	 * Parses the post's HTML into layoutArray. Posts without HTML have nothing to convert.
	 */
	public void convertFromHtml(Context context) {
	}

	/**
	 * Concatenates the HTML of the blocks, each followed by what renderLayoutContentListener adds
	 * for it. Blocks that lost their behavior (e.g. through a Parcel) get it back from the provider.
	 */
	public String renderLayoutArray(ArrayList<Content> layout) {
		StringBuilder html = new StringBuilder();
		for (int i = 0; i < layout.size(); i++) {
			Content content = layout.get(i);
			if (content.getBehavior() == null) {
				content.setBehavior(getContentBehaviorProvider().getContentBehavior(content));
			}
			html.append(content.toHtml());
			html.append(renderLayoutContentListener(content, i));
		}
		return html.toString();
	}

	/**
	 * Extra HTML written after the block at position.
	 */
	public String renderLayoutContentListener(Content content, int position) {
		return "";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(table_id);
		dest.writeString(username);
		dest.writeString(title);
		dest.writeString(postLink);
		dest.writeList(layoutArray);
	}

	protected Post(Parcel in) {
		super(in);
		table_id = (Integer) in.readValue(Integer.class.getClassLoader());
		username = in.readString();
		title = in.readString();
		postLink = in.readString();
		layoutArray = new ArrayList<Content>();
		in.readList(layoutArray, Content.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
