/*
 * Interface for turning a content item into HTML.
 */
package org.cyrazo.android.framework.cms.model.content.behavior;

import java.io.Serializable;

import org.cyrazo.android.framework.cms.model.content.Content;

/**
 * Serializable, so a behavior can be stored along with the content or provider that holds it.
 */
public interface ContentBehavior extends Serializable {
    String toHtml(Content content);
}
