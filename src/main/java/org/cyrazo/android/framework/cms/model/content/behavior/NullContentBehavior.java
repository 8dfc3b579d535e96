/*
 * Fallback behavior that renders any content, whatever its type, to an empty HTML string.
 */
package org.cyrazo.android.framework.cms.model.content.behavior;

import org.cyrazo.android.framework.cms.model.content.Content;

public class NullContentBehavior implements ContentBehavior{
    @Override
    public String toHtml(Content content) {
        return "";
    }
}
