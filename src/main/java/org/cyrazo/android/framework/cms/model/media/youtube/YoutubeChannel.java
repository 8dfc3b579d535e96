/*
 * Represents one YouTube channel as a remote folder under a YoutubeAccount. Its requests use
 * "YoutubeChannelPlaylists" with the username and channel id. Each YoutubePlaylist casts its
 * parent to YoutubeChannel to read the account, so the account passes through this class on its
 * way from account to playlist.
 */
package org.cyrazo.android.framework.cms.model.media.youtube;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.GoogleMedia;
import org.cyrazo.android.framework.cms.rest.social.YoutubeClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class YoutubeChannel extends GoogleMedia
{
    public YoutubeChannel(String id, String title, long size, String thumbUrl, BaseMedia parentMedia)
    {
        this.id = id;
        this.title = title;
        this.size = size;
        this.thumbUrl = thumbUrl;
        this.parentMedia = parentMedia;
        this.isRemote = true;
        this.isDir = true;
        this.layout = R.layout.row_media_panel_item;
        // The parent must be a non-null YoutubeAccount, otherwise a ClassCastException or
        // NullPointerException is thrown.
        this.account = ((YoutubeAccount) this.parentMedia).account;

    }

    @Override
    public String getMethod()
    {
        return "YoutubeChannelPlaylists";
    }

    @Override
    public ArrayList<Object> getParams()
    {
        // Channel "c1" gives [username, "c1"]; no page is sent, and isInfinite is not set here.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        params.add(this.getId());

        return params;
    }

    @Override
    public Entity deepCopy()
    {
        YoutubeChannel youtubeChannel = new YoutubeChannel(this.id, this.title, this.size, this.thumbUrl, this.parentMedia);
        // This replaces the account the constructor read from the parent with this object's own
        // account.
        youtubeChannel.account = this.account;
        youtubeChannel.icon = this.icon;

        return youtubeChannel;
    }

    @Override
    public BaseClient getClient()
    {
        return YoutubeClient.getInstance();
    }

    @Override
    public ArrayList<BaseMedia> getMediaList(Context context)
    {
        return null;
    }
}
