/*
 * Holds a page's identifier, status string, published and updated dates, URL and raw HTML content
 * on top of the title, author and layout list that `Post` provides. `convertFromHtml` parses the
 * HTML in `content` into the inherited `layoutArray` and gives each parsed element a behavior from
 * the content behavior provider. `deepCopy` goes through the copy constructor. The `Parcel` form
 * is the superclass data followed by this class's fields in a fixed order, which the `Parcel`
 * constructor reads back in the same order.
 */
package org.cyrazo.android.framework.cms.model.cms.blogger;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cyrazo.android.framework.R;
import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorProvider;
import org.cyrazo.android.framework.cms.util.html.HtmlContent;
import org.cyrazo.android.framework.model.Entity;

public class BloggerPage extends Post {

    /**
     * The three status values `getStateDrawable` compares `status` against; the comparison uses
     * `equals`, so case must match exactly.
     */
    public static final String STATE_PUBLISHED = "live";
    public static final String STATE_SCHEDULED = "scheduled";
    public static final String STATE_UNPUBLISHED = "draft";

    public String id;
    public Date published;
    public String status;
    public Date updated;

    public String url;

    /**
     * Raw HTML source; `convertFromHtml` reads it, while edits made through `addContent` only
     * touch `layoutArray` and leave this string unchanged.
     */
    public String content;

    public BloggerPage() {
        super();
    }

    /**
     * `text` is stored as `content` and `state` as `status`; `Post` receives the title and author.
     */
    public BloggerPage(String id, String title, String text, String state, String author, Date published, Date updated,
                       String url) {
        super(title, author, "");
        this.id = id;
        this.content = text;
        this.status = state;
        this.published = published;
        this.updated = updated;
        this.url =  url;
    }

    /**
     * Strings are copied with `new String` and both dates are cloned, so changing a Date on the
     * copy leaves the source untouched; the post link is assigned as is. Every copied getter and
     * both dates must be non-null, since `new String(null)` and `clone()` on null throw.
     */
    public BloggerPage(BloggerPage page) {
        setTitle(new String(page.getTitle()));
        setUsername(new String(page.getUsername()));
        setId(new String(page.getId()));
        setContent(new String(page.getContent()));
        setStatus(new String(page.getStatus()));
        setUrl(new String(page.getUrl()));
        setPublished((Date) page.getPublished().clone());
        setUpdated((Date) page.getUpdated().clone());
        setPostLink(page.getPostLink());
    }

    /**
     * Appends to the inherited layout list, the same list that `convertFromHtml` replaces
     * wholesale.
     */
    public void addContent(Content content) {
        layoutArray.add(content);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getPublished() {
        return published;
    }

    public void setPublished(Date published) {
        this.published = published;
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

    /**
     * Formats to minute precision with the default locale and time zone; returns an empty string
     * rather than null when there is no date.
     */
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
     * Maps the status to a drawable resource id, or 0 for any other value; `status` must be
     * non-null because `equals` is called on it.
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

    @Override
    public Entity deepCopy() {
        return new BloggerPage(this);
    }

    @Override
    public void convertFromHtml(Context context) {
        // Discards any existing layout and rebuilds it from `content`, passing null as the second
        // argument to the parser.
        this.layoutArray = HtmlContent.fromHtml(content, null, context);

        ContentBehaviorProvider behaviorProvider = getContentBehaviorProvider();

        // Each parsed element is given its own behavior, chosen by the provider from that element,
        // so this must run after the layout is rebuilt.
        for(int i = 0; i < layoutArray.size(); i++) {
            Content content = layoutArray.get(i);
            content.setBehavior(behaviorProvider.getContentBehavior(content));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first because the `Parcel` constructor calls `super(in)` before
        // reading this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(status);
        dest.writeString(url);
        // A null date is written as -1 and read back as null; a Date whose time is exactly -1 ms
        // would also come back as null.
        dest.writeLong(published != null ? published.getTime() : -1);
        dest.writeLong(updated != null ? updated.getTime() : -1);
    }

    /**
     * Reads the fields in exactly the order `writeToParcel` writes them; any reordering there must
     * be mirrored here.
     */
    protected BloggerPage(Parcel in) {
        super(in);
        id = in.readString();
        content = in.readString();
        status = in.readString();
        url = in.readString();
        long tmpPublished = in.readLong();
        published = tmpPublished == -1 ? null : new Date(tmpPublished);
        long tmpUpdated = in.readLong();
        updated = tmpUpdated == -1 ? null : new Date(tmpUpdated);
    }

    public static final Parcelable.Creator<BloggerPage> CREATOR = new Parcelable.Creator<BloggerPage>() {
        @Override
        public BloggerPage createFromParcel(Parcel in) {
            return new BloggerPage(in);
        }

        @Override
        public BloggerPage[] newArray(int size) {
            return new BloggerPage[size];
        }
    };

    /**
     * Returns an empty string for every element, so this class adds no per-element output of its
     * own.
     */
    @Override
    public String renderLayoutContentListener(Content content, int position) {
        return "";
    }
}
