/*
 * Describes one Tumblr photo as a leaf entry that holds its thumbnail and full resource URL under
 * a parent node. It has no listing, request parameters, method or client, and those four methods
 * each return null. deepCopy builds a new photo from the same fields.
 */
package org.cyrazo.android.framework.cms.model.media.tumblr;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class TumblrPhoto extends BaseMedia
{
    public TumblrPhoto(String id, String title, String thumbUrl, String resourceUrl, BaseMedia parent)
    {
        super();
        this.id = id;
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.resourceUrl = resourceUrl;
        this.parentMedia = parent;
        // isRemote is not set here, so it keeps whatever value the base constructor leaves.
        this.isDir = false;
    }

    public ArrayList<BaseMedia> getMediaList(Context context) { return null;}

    public ArrayList<Object> getParams() {return null;}

    public String getMethod() {return null;}

    public BaseClient getClient() { return null;}

    public Entity deepCopy()
    {
        return new TumblrPhoto(this.id, this.title, this.thumbUrl, this.resourceUrl, this.parentMedia);
    }
}
