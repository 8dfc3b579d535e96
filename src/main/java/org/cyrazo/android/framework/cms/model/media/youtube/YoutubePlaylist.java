/*
 * Represents one YouTube playlist as a remote, paged folder that must sit under a YoutubeChannel.
 * It takes its account from that channel and also sends the channel's id. Requests use
 * "YoutubePlaylistVideo" with the username, channel id, playlist id and current page, sent through
 * the shared YoutubeClient.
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

public class YoutubePlaylist extends GoogleMedia
{
    public YoutubePlaylist(String id, String title, long count, String thumbUrl, BaseMedia parent)
    {
        super();
        this.id = id;
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.parentMedia = parent;
        this.size = count;
        this.isRemote = true;
        this.isDir = true;
        // Marks the listing as paged; getParams sends the current page.
        this.isInfinite = true;
        this.layout = R.layout.row_media_panel_item;
        // The parent must be a non-null YoutubeChannel, otherwise the cast or the dereference
        // throws.
        this.account = ((YoutubeChannel) this.parentMedia).account;
    }

    public ArrayList<BaseMedia> getMediaList(Context context)
    {

        return null;
    }

    public ArrayList<Object> getParams()
    {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        // The channel id is read from the parent on each call; playlist "p1" in channel "c1" on
        // page 3 gives [username, "c1", "p1", 3].
        params.add(this.getParentMedia().getId());
        params.add(getId());
        params.add(getCurrentPage());

        return params;
    }

    public Entity deepCopy()
    {
        YoutubePlaylist t = new YoutubePlaylist(this.id, this.title, this.size, this.thumbUrl, this.parentMedia);
        t.icon = this.icon;
        // The copy keeps this object's account rather than the one the constructor read from the
        // parent.
        t.account = this.account;
        return t;
    }

    @Override
    public BaseClient getClient()
    {
        return YoutubeClient.getInstance();
    }

    @Override
    public String getMethod()
    {
        return "YoutubePlaylistVideo";
    }
}
