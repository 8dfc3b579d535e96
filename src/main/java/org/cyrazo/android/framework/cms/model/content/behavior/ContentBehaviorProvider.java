/*
 * Holds one process-wide provider, set through a static setter, that maps content classes to their
 * HTML behaviors.
 */
package org.cyrazo.android.framework.cms.model.content.behavior;

import java.io.Serializable;
import java.util.HashMap;

import org.cyrazo.android.framework.cms.model.content.Content;

public abstract class ContentBehaviorProvider implements Serializable{

    /**
     * Null until setContentBehaviorProvider is called.
     */
    public static ContentBehaviorProvider instance;
    public static void setContentBehaviorProvider(ContentBehaviorProvider contentBehaviorProvider) {
        instance = contentBehaviorProvider;
    }

    public static ContentBehaviorProvider getContentBehaviorProvider() {
        return instance;
    }

    protected HashMap<Class, ContentBehavior> behaviorHashMap = new HashMap<>();

    /**
     * Subclasses fill behaviorHashMap here. Until that runs, every lookup without a per-item
     * behavior falls back to NullContentBehavior.
     */
    public abstract void generateContentBehaviorHashmap();

    /**
     * A behavior set on the item itself wins. Otherwise the lookup uses the exact runtime class,
     * so a subclass does not inherit its parent's entry. If nothing matches, a new
     * NullContentBehavior is returned on each call.
     */
    public ContentBehavior getContentBehavior(Content c) {
        if (c.getBehavior() != null) {
            return c.getBehavior();
        }
        Class clazz = c.getClass();
        if (behaviorHashMap.containsKey(clazz)) {
            return behaviorHashMap.get(clazz);
        } else
            return new NullContentBehavior();
    }

}
