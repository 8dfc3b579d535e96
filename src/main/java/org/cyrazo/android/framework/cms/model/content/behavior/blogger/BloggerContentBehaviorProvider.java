/*
 * Registers the Blogger rendering behaviors for each content type. generateContentBehaviorHashmap
 * fills the inherited behaviorHashMap with one behavior instance per content class, keyed by that
 * class, so a caller can look up how to render a content object or collect its images. Every
 * behavior is built with the same user passed to the constructor, so the constructor must have
 * stored it before the map is generated.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.blogger;

import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorProvider;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class BloggerContentBehaviorProvider extends ContentBehaviorProvider {
    ContentManagementUser user;
    public BloggerContentBehaviorProvider( ContentManagementUser user) {
        super();
        this.user = user;
    }
    @Override
    public void generateContentBehaviorHashmap() {
        behaviorHashMap.put(ContentGallery.class, new BloggerContentGalleryBehavior(user));
        behaviorHashMap.put(ContentImage.class, new BloggerContentImageBehavior(user));
        behaviorHashMap.put(ContentMap.class, new BloggerContentMapBehavior(user));
        behaviorHashMap.put(ContentText.class, new BloggerContentTextBehavior(user));
        behaviorHashMap.put(ContentYoutube.class, new BloggerContentYoutubeBehavior(user));
    }
}
