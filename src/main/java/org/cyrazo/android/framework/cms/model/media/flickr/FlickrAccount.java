/*
 * Represents one Flickr social account as a remote folder node. The constructor fills the
 * inherited fields from the SocialAccount, with its username as title and its avatar as thumbnail.
 * Listing it goes through getClient, which returns the FlickrClient for that account, plus
 * getMethod and getParams, which name the remote call for the account's photo sets and its
 * arguments; getMediaList returns null.
 */
package org.cyrazo.android.framework.cms.model.media.flickr;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.model.social.SocialAccount;
import org.cyrazo.android.framework.cms.rest.social.FlickrClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class FlickrAccount extends AccountMedia {

    public FlickrAccount(SocialAccount socialAccount, BaseMedia parentMedia) {
        this.account = socialAccount;
        this.title = account.getUsername();
        this.parentMedia = parentMedia;
        this.isDir = true;
        this.isRemote = true;
        this.thumbUrl = account.getAvatarUrl();

        this.layout = R.layout.row_media_panel_item;
        this.icon = R.drawable.social_flickr;
    }

    @Override
    public ArrayList<Object> getParams() {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        return params;
    }

    @Override
    public BaseClient getClient() {
        return FlickrClient.getInstance(account);
    }

    @Override
    public Entity deepCopy() {
        // The constructor sets icon and layout itself, so passing the same account and parent is
        // enough; both are shared, not copied.
        return new FlickrAccount(account, parentMedia);
    }

    @Override
    public ArrayList<BaseMedia> getMediaList(Context context) {
        return null;
    }

    @Override
    public String getMethod() {
        return "FlickrPhotoSets";
    }
}
