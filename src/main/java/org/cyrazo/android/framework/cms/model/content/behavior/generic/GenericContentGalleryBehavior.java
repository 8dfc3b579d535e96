/*
 * Renders gallery content as an empty string whatever it holds; the content argument, even null,
 * is never read.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.generic;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;

public class GenericContentGalleryBehavior implements ContentBehavior {
    @Override
    public String toHtml(Content content) {
        return "";
    }
}
