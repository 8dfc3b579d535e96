/*
 * Top-level YouTube entry that looks up the device's Google accounts each time its children are
 * listed. Each account name becomes a SocialAccount tagged "YOUTUBE", and MediaFactory turns that
 * list into child nodes with this root as their parent. The root holds only display fields, so
 * deepCopy just builds a new root.
 */
package org.cyrazo.android.framework.cms.model.media.youtube;

import android.accounts.Account;
import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;
import org.cyrazo.android.framework.util.Util;

public class YoutubeRoot extends BaseMedia
{
    public YoutubeRoot()
    {
        super();
        this.title = "Youtube";
        this.isRemote = false;
        this.isDir = true;
        this.icon = R.drawable.social_youtube;
        this.layout = R.layout.row_media_panel_icon;
    }

    public ArrayList<BaseMedia> getMediaList(Context context)
    {
        // The lookup runs on every call, so accounts added or removed on the device show up at the
        // next listing.
        ArrayList<Account> accounts = Util.Env.getGoogleAccounts(context);

        ArrayList<SocialAccount> socialAccounts = new ArrayList<SocialAccount>();
        // One SocialAccount is made per Google account, in the same order; two accounts give two
        // entries, and no accounts give an empty list to MediaFactory.
        for (int i = 0; i < accounts.size(); ++i)
        {
            SocialAccount acc = new SocialAccount("YOUTUBE", accounts.get(i).name);
            socialAccounts.add(acc);
        }

        return MediaFactory.getMediaList(context, socialAccounts, this);
    }

    public Entity deepCopy()
    {
        return new YoutubeRoot();
    }

    /**
     * The root sends no request of its own, so it has no parameters.
     */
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
