/*
 * Represents a signed-in account: the local account name plus the id, URL and display name taken
 * from a Blogger API `User`, and a list of `BloggerBlog` objects. It satisfies
 * `ContentManagementUser` by reporting the account name as the username and an empty password.
 * `setUser` can fill the API fields after construction. The `Parcel` form is the four strings
 * followed by the blog list.
 */
package org.cyrazo.android.framework.cms.model.cms.blogger;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.services.blogger.model.User;

import java.util.ArrayList;

import org.cyrazo.android.framework.model.ContentManagementUser;
import org.cyrazo.android.framework.model.Entity;

public class BloggerUser extends Entity implements ContentManagementUser {

    public String name;
    public String displayName;
    public String id;
    public String url;

    /**
     * Package-private and initially empty; `setBlogs` replaces the reference rather than copying
     * into it.
     */
    ArrayList<BloggerBlog> blogs = new ArrayList<BloggerBlog>();

    /**
     * Only the account name is set; id, URL and display name stay null until `setUser` is called.
     */
    public BloggerUser(String accountName) {
        this.name = accountName;
    }

    /**
     * The name comes from the account while id, URL and display name come from the API user; the
     * blog list keeps its empty default.
     */
    public BloggerUser(String accountName, User bloggerUser) {
        setName(accountName);
        setId(bloggerUser.getId());
        setUrl(bloggerUser.getUrl());
        setDisplayName(bloggerUser.getDisplayName());
    }

    /**
     * `name` must be non-null, while the other strings are copied only when present. The blog list
     * is a new list holding the same `BloggerBlog` objects, so adding or removing blogs on the
     * copy doesn't affect the source, but changes to a shared blog do.
     */
    public BloggerUser(BloggerUser user) {
        setName(new String(user.getName()));
        if(user.getDisplayName() != null)
            setDisplayName(new String(user.getDisplayName()));
        if(user.getId() != null)
            setId(new String(user.getId()));
        if(user.getUrl() != null)
            setUrl(new String(user.getUrl()));
        ArrayList<BloggerBlog> blogs = new ArrayList<BloggerBlog>();
        if(user.blogs != null) {
            for (BloggerBlog blog : user.blogs) {
                blogs.add(blog);
            }
        }
        setBlogs(blogs);
    }

    /**
     * Refreshes only the three API-derived fields, leaving the name and blogs as they are.
     */
    public void setUser(User bloggerUser) {
        setId(bloggerUser.getId());
        setUrl(bloggerUser.getUrl());
        setDisplayName(bloggerUser.getDisplayName());
    }

    @Override
    public Entity deepCopy() {
        return new BloggerUser(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUsername() {
        return name;
    }

    /**
     * Always empty, since no password is held for this account type.
     */
    @Override
    public String getPassword() {
        return "";
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<BloggerBlog> getBlogs() {
        return blogs;
    }

    public void setBlogs(ArrayList<BloggerBlog> blogs) {
        this.blogs = blogs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No superclass data is written, which matches the `Parcel` constructor not calling
        // `super(in)`.
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(id);
        dest.writeString(url);
        dest.writeList(blogs);
    }

    protected BloggerUser(Parcel in) {
        name = in.readString();
        displayName = in.readString();
        id = in.readString();
        url = in.readString();
        // A fresh list is needed because `readList` appends into the list it is given, using
        // `BloggerBlog`'s class loader to rebuild each element.
        blogs =  new ArrayList<>();
        in.readList(blogs, BloggerBlog.class.getClassLoader());

    }

    public static final Parcelable.Creator<BloggerUser> CREATOR = new Parcelable.Creator<BloggerUser>() {
        @Override
        public BloggerUser createFromParcel(Parcel in) {
            return new BloggerUser(in);
        }

        @Override
        public BloggerUser[] newArray(int size) {
            return new BloggerUser[size];
        }
    };
}
