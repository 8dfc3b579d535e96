/*
 * Recognises the html and body wrapper elements so that they yield no content. isHtmlElement
 * accepts either tag, while getCurrentHtmlElement and getContent always return null.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger;

import android.content.Context;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.NullContentParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public class BloggerNullContentParser implements NullContentParser {

    HtmlElement bodyElement;

    @Override
    public void setContext(Context applicationContext) {

    }

    @Override
    public boolean isHtmlElement(HtmlElement htmlElement) {
        String tag = htmlElement.getTag();
        if ("html".equals(tag)) {
            // The first child of html is stored as bodyElement, so an html element with no
            // children fails here.
            bodyElement = htmlElement.getChildren().get(0);
            return true;
        }
        if ("body".equals(htmlElement.getTag()))
            return true;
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
