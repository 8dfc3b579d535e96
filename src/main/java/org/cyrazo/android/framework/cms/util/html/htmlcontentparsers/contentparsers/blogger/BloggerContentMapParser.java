/*
 * Map parser that matches nothing. isHtmlElement is always false, getCurrentHtmlElement gives null
 * and getContent returns null, so neither context nor element is ever used.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger;

import android.content.Context;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentMapParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public class BloggerContentMapParser implements ContentMapParser {
    @Override
    public void setContext(Context applicationContext) {

    }

    @Override
    public boolean isHtmlElement(HtmlElement htmlElement) {
        return false;
    }

    @Override
    public HtmlElement getCurrentHtmlElement() {
        return null;
    }

    @Override
    public Content getContent(HtmlElement htmlElement) {
        return null;
    }
}
