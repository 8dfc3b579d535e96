/*
 * Represents one Facebook social account as a remote folder node in the media tree. The
 * constructor fills the inherited fields from the SocialAccount, using its username as title and
 * its avatar as thumbnail. Listing the account goes through getClient, which returns the
 * FacebookClient for that account, together with getMethod and getParams, which name the remote
 * call and its arguments; getMediaList returns null.
 */
package org.cyrazo.android.framework.cms.model.media.facebook;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.rest.social.FacebookClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class FacebookAccount extends AccountMedia {

    public FacebookAccount(SocialAccount socialAccount, BaseMedia parentMedia) {
        this.account = socialAccount;
        this.title = account.getUsername();
        this.parentMedia = parentMedia;
        this.isDir = true;
        this.isRemote = true;
        this.thumbUrl = account.getAvatarUrl();

        this.layout = R.layout.row_media_panel_item;
        this.icon = R.drawable.social_facebook;
    }

    @Override
    public ArrayList<Object> getParams() {
        // The only argument is the account username, so a username u gives the list [u].
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        return params;
    }

    @Override
    public BaseClient getClient() {
        return FacebookClient.getInstance(account);
    }

    @Override
    public Entity deepCopy() {
        return new FacebookAccount(account, parentMedia);
    }

    @Override
    public ArrayList<BaseMedia> getMediaList(Context context) {
        return null;
    }

    @Override
    public String getMethod() {
        return "FacebookAlbums";
    }
}
