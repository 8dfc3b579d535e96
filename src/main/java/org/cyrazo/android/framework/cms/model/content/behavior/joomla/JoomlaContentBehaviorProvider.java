/*
 * Registers one Joomla behavior per content class, from gallery to YouTube, in the inherited
 * behaviorHashMap when generateContentBehaviorHashmap runs. The constructor only stores the user.
 * All six behaviors share that user, and each of them casts it to JoomlaUser. A user of another
 * type therefore fails with ClassCastException during generation, not when the provider is
 * constructed.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.joomla;

import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentReadmore;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorProvider;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class JoomlaContentBehaviorProvider extends ContentBehaviorProvider {

    ContentManagementUser user;

    public JoomlaContentBehaviorProvider(ContentManagementUser user) {
        this.user = user;
    }

    @Override
    public void generateContentBehaviorHashmap()
    {
        behaviorHashMap.put(ContentGallery.class,new JoomlaContentGalleryBehavior(user));
        behaviorHashMap.put(ContentImage.class,new JoomlaContentImageBehavior(user));
        behaviorHashMap.put(ContentMap.class,new JoomlaContentMapBehavior(user));
        behaviorHashMap.put(ContentReadmore.class,new JoomlaContentReadmoreBehavior(user));
        behaviorHashMap.put(ContentText.class,new JoomlaContentTextBehavior(user));
        behaviorHashMap.put(ContentYoutube.class,new JoomlaContentYoutubeBehavior(user));
    }
}
