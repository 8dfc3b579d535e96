/*
 * Holds one Blogger blog's details as public fields and moves them through a deep copy or a
 * Parcel. The copy constructor, which deepCopy uses, clones the two Date fields, so a copy never
 * shares a mutable Date with the original. Strings and Integers are shared, since they cannot
 * change. writeToParcel and the Parcel constructor handle the fields in one fixed order, after
 * Entity's own fields.
 */
package org.cyrazo.android.framework.cms.model.cms.blogger;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.cyrazo.android.framework.model.Entity;

/**
 * One blog of a Blogger user, with its page and post totals. albumId is the Picasa album that
 * holds the blog's photos.
 */
public class BloggerBlog extends Entity implements Parcelable {

    public String description;
    public String id;
    public String name;
    public Integer pagesTotal;
    public Integer postsTotal;
    public Date published;
    public String status;
    public Date updated;
    public String url;
    public String albumId;

    /**
     * albumId is not among the arguments. It stays null until setAlbumId, the copy constructor or
     * a Parcel fills it.
     */
    public BloggerBlog(String description, String id, String name, Integer pagesTotal, Integer postsTotal,
                       Date published, String status, Date updated, String url) {
        this.description = description;
        this.id = id;
        this.name = name;
        this.pagesTotal = pagesTotal;
        this.postsTotal = postsTotal;
        this.published = published;
        this.status = status;
        this.updated = updated;
        this.url = url;
    }

    public BloggerBlog(BloggerBlog blog) {
        this(blog.description, blog.id, blog.name, blog.pagesTotal, blog.postsTotal,
                blog.published != null ? (Date) blog.published.clone() : null, blog.status,
                blog.updated != null ? (Date) blog.updated.clone() : null, blog.url);
        // Set apart from the this(...) call because the main constructor has no albumId argument.
        this.albumId = blog.albumId;
    }

    @Override
    public Entity deepCopy() {
        return new BloggerBlog(this);
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getPagesTotal() {
        return pagesTotal;
    }

    public Integer getPostsTotal() {
        return postsTotal;
    }

    public Date getPublished() {
        return published;
    }

    public String getStatus() {
        return status;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(description);
        dest.writeString(id);
        dest.writeString(name);
        // writeValue carries a null Integer, which writeInt cannot; readValue on the reading side
        // returns it as null.
        dest.writeValue(pagesTotal);
        dest.writeValue(postsTotal);
        // -1 stands for a null date.
        dest.writeLong(published != null ? published.getTime() : -1);
        dest.writeString(status);
        dest.writeLong(updated != null ? updated.getTime() : -1);
        dest.writeString(url);
        dest.writeString(albumId);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one must go at the same
     * place in the other, or every later field is read wrongly.
     */
    protected BloggerBlog(Parcel in) {
        super(in);
        description = in.readString();
        id = in.readString();
        name = in.readString();
        pagesTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        postsTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        long tmpPublished = in.readLong();
        // Any stored time equal to -1 comes back as null, including a real Date at that instant.
        published = tmpPublished == -1 ? null : new Date(tmpPublished);
        status = in.readString();
        long tmpUpdated = in.readLong();
        updated = tmpUpdated == -1 ? null : new Date(tmpUpdated);
        url = in.readString();
        albumId = in.readString();
    }

    /**
     * Parcel uses this to rebuild a BloggerBlog from the stream and to make typed arrays of a
     * given size.
     */
    public static final Parcelable.Creator<BloggerBlog> CREATOR = new Parcelable.Creator<BloggerBlog>() {
        @Override
        public BloggerBlog createFromParcel(Parcel in) {
            return new BloggerBlog(in);
        }

        @Override
        public BloggerBlog[] newArray(int size) {
            return new BloggerBlog[size];
        }
    };
}
