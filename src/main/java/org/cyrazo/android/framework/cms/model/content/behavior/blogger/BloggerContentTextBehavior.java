/*
 * Renders text content by returning its stored text as-is. No escaping or wrapping is applied, so
 * any markup in the text reaches the post HTML unchanged.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.blogger;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class BloggerContentTextBehavior implements ContentBehavior {
    public BloggerContentTextBehavior(ContentManagementUser user) {
    }

    @Override
    public String toHtml(Content content) {
        ContentText t = (ContentText)content;
        return t.getText();
    }
}
