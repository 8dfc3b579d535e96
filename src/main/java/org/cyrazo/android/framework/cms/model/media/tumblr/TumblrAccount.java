/*
 * Models one connected Tumblr account as a local folder in the media browser, whose children are a
 * fixed menu of remote lists. getMediaList builds that menu without any request: an up entry plus
 * four TumblrPlaylist entries. Each entry gets this account as its parent, so it inherits the
 * SocialAccount, and gets a method name that selects which remote list it loads. getParams and
 * getClient supply the username and the per-account TumblrClient.
 */
package org.cyrazo.android.framework.cms.model.media.tumblr;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.rest.social.TumblrClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class TumblrAccount extends AccountMedia
{
    public TumblrAccount(SocialAccount acc, BaseMedia parent)
    {
        super();
        this.account = acc;
        this.title = acc.getUsername();
        this.parentMedia = parent;
        this.isDir = true;
        // Set to false because getMediaList builds the children here rather than fetching them.
        this.isRemote = false;
        this.thumbUrl = acc.getAvatarUrl();
        this.layout = R.layout.row_media_panel_item;
        this.icon = R.drawable.social_tumblr;
    }

    public ArrayList<BaseMedia> getMediaList(Context context)
    {
        ArrayList<BaseMedia> playlists = new ArrayList<BaseMedia>();

        // The up entry is titled ".." and has no method set.
        TumblrPlaylist up = new TumblrPlaylist(null, "..", null, this);
        up.icon = R.drawable.file_folder_up;
        playlists.add(up);

        // Each TumblrPlaylist constructor casts its parent to AccountMedia to read the account,
        // which is why this object is passed as the parent. The result always holds five entries,
        // in this order: up, dashboard, likes, blogs, following.
        TumblrPlaylist list = new TumblrPlaylist(null, context.getString(R.string.social_tumblr_dash), null, this);
        list.method = "UserDashboard";
        list.icon = R.drawable.ic_list;
        playlists.add(list);

        list = new TumblrPlaylist(null, context.getString(R.string.social_tumblr_likes), null, this);
        list.method = "UserLikes";
        list.icon = R.drawable.ic_thumb_up;
        playlists.add(list);

        list = new TumblrPlaylist(null, context.getString(R.string.social_tumblr_blogs), null, this);
        list.method = "UserBlogs";
        list.icon = R.drawable.ic_star;
        playlists.add(list);

        list = new TumblrPlaylist(null, context.getString(R.string.social_tumblr_following), null, this);
        list.method = "UserFollowing";
        list.icon = R.drawable.ic_person;
        playlists.add(list);

        return playlists;
    }

    public ArrayList<Object> getParams()
    {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        return params;
    }

    public BaseClient getClient()
    {
        return TumblrClient.getInstance(account);
    }

    /**
     * The copy shares the same SocialAccount and parent objects; the title, thumbnail, icon and
     * layout are set again by the constructor from the account.
     */
    public Entity deepCopy()
    {
        return new TumblrAccount(account, this.parentMedia);
    }
}
