/*
 * Represents one Tumblr blog as a remote, paged folder. It takes its SocialAccount from the
 * parent, which must be an AccountMedia. getMethod always returns "UserSubmissions", and getParams
 * supplies the username, blog id and current page for the account's TumblrClient.
 */
package org.cyrazo.android.framework.cms.model.media.tumblr;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.rest.social.TumblrClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class TumblrBlog extends AccountMedia
{
    public TumblrBlog(String id, String name, Long size, String thumbUrl, BaseMedia parent)
    {
        super();
        this.id = id;
        this.title = name;
        this.size = size;
        this.thumbUrl = thumbUrl;
        this.parentMedia = parent;
        this.isDir = true;
        this.isRemote = true;
        // Marks the listing as paged; getParams sends the current page.
        this.isInfinite = true;
        this.layout = R.layout.row_media_panel_item;
        // The parent must be a non-null AccountMedia, otherwise the cast or the dereference
        // throws.
        this.account = ((AccountMedia) this.parentMedia).account;
    }

    /**
     * No children are built locally.
     */
    public ArrayList<BaseMedia> getMediaList(Context context)
    {

        return null;
    }

    public ArrayList<Object> getParams()
    {
        // The order is fixed as username, blog id, current page; blog "b1" on page 2 gives
        // [username, "b1", 2].
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        params.add(getId());
        params.add(getCurrentPage());

        return params;
    }

    @Override
    public BaseClient getClient()
    {
        return TumblrClient.getInstance(account);
    }

    @Override
    public String getMethod()
    {
        return "UserSubmissions";
    }


    public Entity deepCopy()
    {
        // The constructor does not set icon or method, so they are copied by hand; the account is
        // read again from the same parent.
        TumblrBlog t = new TumblrBlog(this.id, this.title, this.size, this.thumbUrl, this.parentMedia);
        t.icon = this.icon;
        t.method = this.method;

        return t;
    }

}
