/*
 * Contract shared by every content parser: setContext hands over an Android context, isHtmlElement
 * tests an element, getCurrentHtmlElement reports an element, and getContent builds the Content.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers;

import android.content.Context;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public interface ContentParser {
    void setContext(Context applicationContext);

    boolean isHtmlElement(HtmlElement htmlElement);

    HtmlElement getCurrentHtmlElement();

    Content getContent(HtmlElement htmlElement);
}
