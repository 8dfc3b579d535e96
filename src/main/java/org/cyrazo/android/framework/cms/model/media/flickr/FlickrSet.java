/*
 * Represents one Flickr photo set as a paged remote folder under an account node. It borrows the
 * account from its parent, so getClient gives that account's FlickrClient, and getMethod with
 * getParams name the call fetching the set's photos one page at a time. deepCopy rebuilds the node
 * from its fields and carries over the icon.
 */
package org.cyrazo.android.framework.cms.model.media.flickr;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.model.media.AccountMedia;
import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.cms.rest.social.FlickrClient;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class FlickrSet extends AccountMedia {

    public FlickrSet(String id, String title, long size, String thumb, BaseMedia parent) {
        this.id = id;
        this.title = title;
        this.size = size;
        this.thumbUrl = thumb;
        this.parentMedia = parent;
        this.isDir = true;
        this.isRemote = true;
        this.isInfinite = true;

        this.layout = R.layout.row_media_panel_item;
        // Needs a non-null AccountMedia parent, already stored in parentMedia above, or this line
        // throws.
        this.account = ((AccountMedia) parentMedia).account;
    }

    @Override
    public ArrayList<Object> getParams() {
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        // Parameters are the account username, the set id, then Flickr's page, which counts from 1.
        params.add(getId());
        // A current page of 0 sends page 1; a current page of 4 sends 5.
        params.add(getCurrentPage() + 1);
        return params;
    }

    @Override
    public BaseClient getClient() {
        return FlickrClient.getInstance(account);
    }

    @Override
    public Entity deepCopy() {
        FlickrSet copy = new FlickrSet(id, title, size, thumbUrl, parentMedia);
        copy.icon = icon;
        return copy;
    }

    @Override
    public ArrayList<BaseMedia> getMediaList(Context context) {
        return null;
    }

    @Override
    public String getMethod() {
        return "FlickrSetPhotos";
    }
}
