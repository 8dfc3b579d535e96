/*
 * Top-level Facebook folder that groups a list of SocialAccount objects. It is not remote:
 * getMediaList hands the stored account list and this node as parent to MediaFactory to build the
 * child nodes, so it needs no client, method or params and returns null for those.
 */
package org.cyrazo.android.framework.cms.model.media.facebook;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountRootMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.media.MediaFactory;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class FacebookRoot extends AccountRootMedia {

    public FacebookRoot(ArrayList<SocialAccount> accounts) {
        this.title = "Facebook";
        this.isRemote = false;
        this.isDir = true;
        this.socialAccounts = accounts;
        this.icon = R.drawable.social_facebook;
        this.layout = R.layout.row_media_panel_icon;
    }

    @Override
    public ArrayList<BaseMedia> getMediaList(Context context) {
        return MediaFactory.getMediaList(context, socialAccounts, this);
    }

    @Override
    public Entity deepCopy() {
        // The copy shares the same account list object, so changes to the list show in both.
        return new FacebookRoot(socialAccounts);
    }

    @Override
    public ArrayList<Object> getParams() {
        return null;
    }

    @Override
    public BaseClient getClient() {
        return null;
    }

    @Override
    public String getMethod() {
        return null;
    }
}
