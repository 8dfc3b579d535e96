/*
 * Renders read-more content as an empty string for every input; the content argument, even null,
 * is never read.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.generic;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;

public class GenericContentReadmore implements ContentBehavior {


    @Override
    public String toHtml(Content content) {
        return "";
    }
}
