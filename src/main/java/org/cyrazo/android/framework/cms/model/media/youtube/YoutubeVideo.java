/*
 * Represents one YouTube video as a remote leaf entry that holds its thumbnail and video URL. It
 * takes its account from a GoogleMedia parent. getMethod and getMediaList return null. getParams
 * still builds the username, parent id, video id and current page, and getClient returns the
 * shared YoutubeClient.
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

public class YoutubeVideo extends GoogleMedia
{
    public YoutubeVideo(String videoId, String title, String thumbnailUrl, String videoUrl, BaseMedia parentMedia)
    {
        this.id = videoId;
        this.title = title;
        this.thumbUrl = thumbnailUrl;
        this.resourceUrl = videoUrl;
        this.parentMedia = parentMedia;
        this.isRemote = true;
        // Set to false, which makes the video a leaf rather than a folder.
        this.isDir = false;
        this.layout = R.layout.row_media_panel_item;
        // The parent must be a non-null GoogleMedia, otherwise the cast or the dereference throws.
        this.account = ((GoogleMedia) this.parentMedia).account;
    }

    @Override
    public String getMethod()
    {
        return null;
    }

    @Override
    public ArrayList<Object> getParams()
    {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        // The parent id is read on each call; video "v1" under playlist "p1" gives [username,
        // "p1", "v1", current page].
        params.add(this.getParentMedia().getId());
        params.add(this.getId());
        params.add(getCurrentPage());

        return params;
    }

    @Override
    public Entity deepCopy()
    {
        YoutubeVideo youtubeVideo = new YoutubeVideo(this.id, this.title, this.thumbUrl, this.resourceUrl, this.parentMedia);
        // The copy keeps this object's account instead of the one read from the parent, and the
        // icon is copied by hand.
        youtubeVideo.account = this.account;
        youtubeVideo.icon = this.icon;

        return youtubeVideo;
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
