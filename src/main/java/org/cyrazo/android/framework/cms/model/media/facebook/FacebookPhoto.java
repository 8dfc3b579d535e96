/*
 * Represents a single Facebook photo as a leaf node, holding its id, title, full resource URL and
 * thumbnail URL under a parent media. It is not browsed further, so getParams, getClient,
 * getMediaList and getMethod all return null.
 */
package org.cyrazo.android.framework.cms.model.media.facebook;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.media.BaseMedia;
import org.cyrazo.android.framework.model.Entity;
import org.cyrazo.android.framework.rest.BaseClient;

public class FacebookPhoto extends BaseMedia {

    public FacebookPhoto(String id, String title, String resourceUrl, String thumbUrl, BaseMedia parentMedia) {
        this.id = id;
        this.title = title;
        this.resourceUrl = resourceUrl;
        this.thumbUrl = thumbUrl;
        this.parentMedia = parentMedia;
        this.isDir = false;
    }

    @Override
    public Entity deepCopy() {
        FacebookPhoto copy = new FacebookPhoto(id, title, resourceUrl, thumbUrl, parentMedia);
        // The constructor leaves icon unset, so the copy takes it from this object; the parent is
        // shared, not copied.
        copy.icon = icon;
        return copy;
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
    public ArrayList<BaseMedia> getMediaList(Context context) {
        return null;
    }

    @Override
    public String getMethod() {
        return null;
    }
}
