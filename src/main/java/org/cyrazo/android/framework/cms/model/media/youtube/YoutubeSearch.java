/*
 * Represents YouTube search results as a remote, paged folder, with the search keyword stored as
 * the title. It takes its account from a GoogleMedia parent. Its requests use "YoutubeSearch" with
 * the username, keyword and current page, sent through the shared YoutubeClient.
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

public class YoutubeSearch extends GoogleMedia
{
    public YoutubeSearch(String keyword, BaseMedia parent)
    {
        super();
        // The title is also the query: getParams reads it back with getTitle, so changing the
        // title changes the search.
        this.title = keyword;
        this.isRemote = true;
        this.isDir = true;
        this.isInfinite = true;
        this.parentMedia = parent;
        this.layout = R.layout.row_media_panel_item;
        // The parent must be a non-null GoogleMedia, otherwise the cast or the dereference throws.
        this.account = ((GoogleMedia) this.parentMedia).account;
    }

    public ArrayList<BaseMedia> getMediaList(Context context)
    {
        return null;
    }

    public ArrayList<Object> getParams()
    {
        ArrayList<Object> params = new ArrayList<Object>();
        // Keyword "cats" on page 1 gives [username, "cats", 1].
        params.add(account.getUsername());
        params.add(getTitle());
        params.add(getCurrentPage());

        return params;
    }

    public BaseClient getClient()
    {
        return YoutubeClient.getInstance();
    }

    public Entity deepCopy()
    {
        return null;
    }

    @Override
    public String getMethod()
    {
        return "YoutubeSearch";
    }

}
