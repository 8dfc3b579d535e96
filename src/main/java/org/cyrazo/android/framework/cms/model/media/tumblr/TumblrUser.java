/*
 * Represents one Tumblr user as a remote folder, with the username as its title and a person icon.
 * It takes its account from an AccountMedia parent. It builds no children, parameters or method
 * here, and getClient returns the InstagramClient instance for that account.
 */
package org.cyrazo.android.framework.cms.model.media.tumblr;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.rest.social.InstagramClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class TumblrUser extends AccountMedia
{
    public TumblrUser(String id, String username, String thumbUrl, BaseMedia parent)
    {
        super();
        this.id = id;
        this.title = username;
        this.parentMedia = parent;
        this.thumbUrl = thumbUrl;
        this.isDir = true;
        this.isRemote = true;
        this.layout = R.layout.row_media_panel_item;
        this.icon = R.drawable.ic_person;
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
        return null;
    }

    public Entity deepCopy()
    {
        // Icon and layout are set again by the constructor, and the account is read again from the
        // same parent.
        return new TumblrUser(this.id, this.title, this.thumbUrl, this.parentMedia);
    }

    @Override
    public BaseClient getClient()
    {
        return InstagramClient.getInstance(account);
    }

    @Override
    public String getMethod()
    {
        return null;
    }
}
