/*
 * Joomla behavior for read-more content whose toHtml returns an empty string for every content.
 * The constructor's cast throws ClassCastException for a user that is not a JoomlaUser.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.joomla;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class JoomlaContentReadmoreBehavior implements ContentBehavior {
    JoomlaUser user;

    public JoomlaContentReadmoreBehavior(ContentManagementUser user) {
        this.user = (JoomlaUser) user;
    }


    @Override
    public String toHtml(Content content) {
        return "";
    }
}
