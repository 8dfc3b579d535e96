/*
 * Represents one Google account as a remote YouTube folder. It builds no children itself. Its
 * requests use the method "YoutubeMyChannels" with the username as the only parameter, sent
 * through the shared YoutubeClient. Each YoutubeChannel casts its parent to YoutubeAccount to read
 * this account.
 */
package org.cyrazo.android.framework.cms.model.media.youtube;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.GoogleMedia;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.rest.social.YoutubeClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class YoutubeAccount extends GoogleMedia
{
    public YoutubeAccount(SocialAccount acc, BaseMedia parent)
    {
        super();
        this.account = acc;
        this.title = acc.getUsername();
        this.parentMedia = parent;
        this.isDir = true;
        this.isRemote = true;
        this.layout = R.layout.row_media_panel_item;
        this.icon = R.drawable.social_youtube;
    }

    public ArrayList<BaseMedia> getMediaList(Context context)
    {
        return null;
    }

    public ArrayList<Object> getParams()
    {
        // The only parameter is the username.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        return params;
    }

    public BaseClient getClient()
    {
        // getInstance takes no account, so the same client serves every account; only the
        // parameters carry the username.
        return YoutubeClient.getInstance();
    }

    public Entity deepCopy()
    {
        // The copy shares the same SocialAccount and parent; icon is copied by hand.
        YoutubeAccount youtubeAccount = new YoutubeAccount(this.account, this.parentMedia);
        youtubeAccount.icon = this.icon;

        return youtubeAccount;
    }

    @Override
    public String getMethod()
    {
        return "YoutubeMyChannels";
    }
}
