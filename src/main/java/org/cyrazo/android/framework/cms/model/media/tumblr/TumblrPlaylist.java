/*
 * Represents one remote, paged Tumblr list, such as the dashboard or the likes. Its method field
 * is set by whoever creates it and names the list to load. The account comes from the parent,
 * which must be an AccountMedia, and the username and current page are passed to that account's
 * TumblrClient.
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

public class TumblrPlaylist extends AccountMedia
{
    public TumblrPlaylist(String id, String name, String thumbUrl, BaseMedia parent)
    {
        super();
        this.id = id;
        this.title = name;
        this.thumbUrl = thumbUrl;
        this.parentMedia = parent;
        this.isDir = true;
        this.isRemote = true;
        this.isInfinite = true;
        this.layout = R.layout.row_media_panel_item;
        // The parent must be a non-null AccountMedia, otherwise the cast or the dereference
        // throws.
        this.account = ((AccountMedia) this.parentMedia).account;
    }

    public ArrayList<BaseMedia> getMediaList(Context context)
    {

        return null;
    }

    public ArrayList<Object> getParams()
    {
        ArrayList<Object> params = new ArrayList<Object>();
        // No id is sent; the method field chooses the list, so the parameters are [username,
        // current page].
        params.add(account.getUsername());
        params.add(getCurrentPage());

        return params;
    }

    @Override
    public BaseClient getClient()
    {
        return TumblrClient.getInstance(account);
    }

    public Entity deepCopy()
    {
        // The constructor does not set icon or method, so they are copied by hand; without this, a
        // copy of the likes list would lose its method.
        TumblrPlaylist t = new TumblrPlaylist(this.id, this.title, this.thumbUrl, this.parentMedia);
        t.icon = this.icon;
        t.method = this.method;

        return t;
    }
}
