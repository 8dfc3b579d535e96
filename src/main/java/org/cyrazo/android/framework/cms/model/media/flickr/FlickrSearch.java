/*
 * Models a Flickr search as a paged remote folder under an account node. The query text lives in
 * title, and the account is taken from the parent, so getClient returns that account's
 * FlickrClient while getMethod and getParams describe the search call for the current page.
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

/**
 * A remote folder of results for the query kept in title. It sets isInfinite, like FlickrSet.
 */
public class FlickrSearch extends AccountMedia {

    public FlickrSearch(String query, BaseMedia parentMedia) {
        this.title = query;
        this.isRemote = true;
        this.isDir = true;
        this.isInfinite = true;
        this.parentMedia = parentMedia;

        this.layout = R.layout.row_media_panel_item;
        // The parent must be a non-null AccountMedia; the cast reads parentMedia, so it has to be
        // assigned above.
        this.account = ((AccountMedia) parentMedia).account;
    }

    @Override
    public ArrayList<Object> getParams() {
        // Parameters are the username, the query text, then Flickr's page, which counts from 1.
        ArrayList<Object> params = new ArrayList<Object>();
        params.add(account.getUsername());
        params.add(title);
        // With getCurrentPage() returning 0, the page sent is 1; returning 2 sends 3.
        params.add(getCurrentPage() + 1);
        return params;
    }

    @Override
    public BaseClient getClient() {
        return FlickrClient.getInstance(account);
    }

    @Override
    public Entity deepCopy() {
        return null;
    }

    @Override
    public ArrayList<BaseMedia> getMediaList(Context context) {
        return null;
    }

    @Override
    public String getMethod() {
        return "FlickrSearch";
    }
}
