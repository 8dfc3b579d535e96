/*
 * Top-level Tumblr entry that holds the list of connected accounts, shown as a local folder with
 * the icon row layout. MediaFactory builds its children from the stored accounts, with this root
 * as their parent. The root sends no requests of its own, so params, client and method are all
 * null.
 */
package org.cyrazo.android.framework.cms.model.media.tumblr;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountRootMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class TumblrRoot extends AccountRootMedia
{
    public TumblrRoot(ArrayList<SocialAccount> accList)
    {
        super();
        this.title = "Tumblr";
        this.isRemote = false;
        this.isDir = true;
        this.socialAccounts = accList;
        this.icon = R.drawable.social_tumblr;
        this.layout = R.layout.row_media_panel_icon;
    }

    public ArrayList<BaseMedia> getMediaList(Context context)
    {
        // The list is rebuilt from the current accounts on each call.
        return MediaFactory.getMediaList(context, getSocialAccounts(), this);
    }

    public Entity deepCopy()
    {
        // The copy shares the same account list object instead of copying it.
        return new TumblrRoot(this.socialAccounts);
    }

    public ArrayList<Object> getParams() {return null;}

    @Override
    public BaseClient getClient()
    {
        return null;
    }

    @Override
    public String getMethod()
    {
        return null;
    }
}
