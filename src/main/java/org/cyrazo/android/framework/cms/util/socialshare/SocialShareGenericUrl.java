/*
 * Share payload for a plain link: the title doubles as the body text, and the image is always
 * empty.
 */
package org.cyrazo.android.framework.cms.util.socialshare;

import android.content.Context;

public class SocialShareGenericUrl implements SocialShareData {

    String url = null;
    String content = null;
    String title = null;
    String image = null;

    /**
     * The context is not used; title and url are stored as given, null included.
     */
    public SocialShareGenericUrl(Context c, String title, String url)
    {
        this.title = title;
        this.url = url;
        this.content = title;
        this.image = "";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImage() {
        return image;
    }
}
