/*
 * Models a post with status, labels, replies, reader-comment mode, dates, URL and raw HTML
 * `content`, on top of the `Post` base. The HTML round trip runs in two steps. `convertFromHtml`
 * parses `content` into `layoutArray` and assigns a behavior to each element. `render` then resets
 * the upload image lists and writes the rendered layout back into `content`. `adjustValues`
 * replaces a zero published time with the current time. The `Parcel` form is the superclass data,
 * then this class's fields in a fixed order that the `Parcel` constructor mirrors.
 */
package org.cyrazo.android.framework.cms.model.cms.blogger;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorProvider;
import org.cyrazo.android.framework.cms.util.html.HtmlContent;
import org.cyrazo.android.framework.model.Entity;

public class BloggerPost extends Post implements Parcelable {

    /**
     * Status values matched case-sensitively by `getStateDrawable`.
     */
    public static final String STATE_PUBLISHED = "live";
    public static final String STATE_SCHEDULED = "scheduled";
    public static final String STATE_UNPUBLISHED = "draft";

    /**
     * Reader-comment modes; `readerComments` starts as `ALLOW` for the no-argument constructor,
     * but the full constructor overwrites it with whatever is passed, including null.
     */
    public static final String READER_COMMENTS_ALLOW = "ALLOW";
    public static final String READER_COMMENTS_DONT_ALLOW_HIDE = "DONT_ALLOW_HIDE_EXISTING";
    public static final String READER_COMMENTS_DONT_ALLOW_SHOW = "DONT_ALLOW_SHOW_EXISTING";

    public static final String VIEW_READER = "READER";
    public static final String VIEW_AUTHOR = "AUTHOR";
    public static final String VIEW_ADMIN = "ADMIN";

    public static final String ORDER_PUBLISHED = "published";
    public static final String ORDER_UPDATED = "updated";

    public String id;
    /**
     * Written last in the parcel and read last in the `Parcel` constructor.
     */
    public String readerComments = READER_COMMENTS_ALLOW;
    public Date published;
    public String status;
    public Date updated;
    /**
     * Labels are held as a single string, stored and parceled as given without splitting.
     */
    public String labels;
    public String replies;

    public String url;

    public String content;

    public BloggerPost() {
        super();
    }

    /**
     * `text` becomes `content`, `state` becomes `status`, and `postAuthor` is passed to `Post` as
     * the author.
     */
    public BloggerPost(String id, String title, String text, String state, String postAuthor, String labels,
                       String replies, Date published, Date updated, String url, String readerComments) {
        super(title, postAuthor, "");
        this.id = id;
        this.content = text;
        this.status = state;
        this.labels = labels;
        this.replies = replies;
        this.published = published;
        this.updated = updated;
        this.url =  url;
        this.readerComments = readerComments;
    }

    /**
     * Strings are copied with `new String` and dates are cloned, so the copy shares no Date object
     * with the source. `labels` is assigned directly, which is enough for an immutable string.
     * Every other copied value, including the post link and reader-comment mode, must be non-null
     * or this constructor throws.
     */
    public BloggerPost(BloggerPost post) {
        setTitle(new String(post.getTitle()));
        setUsername(new String(post.getUsername()));
        setId(new String(post.getId()));
        setContent(new String(post.getContent()));
        setStatus(new String(post.getStatus()));
        setPostLink(new String(post.getPostLink()));
        ArrayList<String> labels = new ArrayList<String>();
        setLabels(post.labels);
        setReplies(new String(post.getReplies()));
        setUrl(new String(post.getUrl()));
        setPublished((Date) post.getPublished().clone());
        setUpdated((Date) post.getUpdated().clone());
        setReaderComments(new String(post.readerComments));
    }

    public void addContent(Content content) {
        layoutArray.add(content);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public Date getPublished() {
        return published;
    }

    public void setPublished(Date published) {
        this.published = published;
    }

    public String getReplies() {
        return replies;
    }

    public void setReplies(String replies) {
        this.replies = replies;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishedDate() {
        if(published != null)
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(published);
        else
            return "";
    }

    public String getUpdatedDate() {
        if(updated != null)
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(updated);
        else
            return "";
    }

    /**
     * Returns 0 for a status that matches none of the three constants; `status` must be non-null.
     */
    public int getStateDrawable() {
        if(status.equals(STATE_PUBLISHED))
            return R.drawable.post_status_published;
        else if(status.equals(STATE_UNPUBLISHED))
            return R.drawable.post_status_unpublished;
        else if(status.equals(STATE_SCHEDULED))
            return R.drawable.post_status_scheduled;
        else
            return 0;
    }

    public String getReaderComments() {
        return readerComments;
    }

    public void setReaderComments(String readerComments) {
        this.readerComments = readerComments;
    }

    public String getLabels() {
        return labels;
    }

    @Override
    public Entity deepCopy() {
        return new BloggerPost(this);
    }

    @Override
    public void convertFromHtml(Context context) {
        // Replaces the whole layout with the parse of `content`; elements added earlier through
        // `addContent` are dropped.
        this.layoutArray = HtmlContent.fromHtml(content, null, context);

        ContentBehaviorProvider behaviorProvider = getContentBehaviorProvider();

        // Each element is given a behavior the provider picks for that element.
        for(int i = 0; i < layoutArray.size(); i++) {
            Content content = layoutArray.get(i);
            content.setBehavior(behaviorProvider.getContentBehavior(content));
        }
    }

    /**
     * The reverse of `convertFromHtml`. Both upload lists are replaced with empty ones before
     * rendering, so nothing from an earlier render carries over, and `content` is overwritten with
     * the rendered `layoutArray`.
     */
    public void render() {
        uploadImageName = new ArrayList<String>();
        uploadImageBase64 = new ArrayList<String>();
        this.content = renderLayoutArray(layoutArray);
    }

    /**
     * A published time of 0 ms is treated as unset and replaced with the current time; any other
     * time, including negative ones, is kept. `published` must be non-null here.
     */
    public void adjustValues() {
        if(published.getTime() == 0)
            published = new Date();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so the `Parcel` constructor's `super(in)` consumes the same
        // data before this class's reads.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(status);
        dest.writeString(labels);
        dest.writeString(replies);
        dest.writeString(url);
        // Null dates are encoded as -1, which the `Parcel` constructor turns back into null.
        dest.writeLong(published != null ? published.getTime() : -1);
        dest.writeLong(updated != null ? updated.getTime() : -1);
        dest.writeString(readerComments);
    }

    /**
     * Field order must match `writeToParcel` exactly, with `readerComments` read last after the
     * two date longs.
     */
    protected BloggerPost(Parcel in) {
        super(in);
        id = in.readString();
        content = in.readString();
        status = in.readString();
        labels = in.readString();
        replies = in.readString();
        url = in.readString();
        long tmpPublished = in.readLong();
        published = tmpPublished == -1 ? null : new Date(tmpPublished);
        long tmpUpdated = in.readLong();
        updated = tmpUpdated == -1 ? null : new Date(tmpUpdated);
        readerComments = in.readString();
    }

    public static final Parcelable.Creator<BloggerPost> CREATOR = new Parcelable.Creator<BloggerPost>() {
        @Override
        public BloggerPost createFromParcel(Parcel in) {
            return new BloggerPost(in);
        }

        @Override
        public BloggerPost[] newArray(int size) {
            return new BloggerPost[size];
        }
    };

    @Override
    public String renderLayoutContentListener(Content content, int position) {
        // Contributes an empty string for every element.
        return "";
    }
}
