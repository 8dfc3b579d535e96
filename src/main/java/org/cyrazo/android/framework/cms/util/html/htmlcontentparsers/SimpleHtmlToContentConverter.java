/*
 * Ignores element structure and emits the whole tree as a single text item built from the root's
 * toString.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public class SimpleHtmlToContentConverter implements BaseHtmlToContentConverter {
    private ArrayList<Content> contents = new ArrayList<Content>();
    private HtmlElement rootElement;

    @Override
    public void reset() {
        // Only the list is cleared; the previous root stays until setHtmlElement replaces it.
        contents = new ArrayList<Content>();
    }

    @Override
    public void setHtmlElement(HtmlElement rootElement) {
        this.rootElement = rootElement;
    }

    @Override
    public ArrayList<Content> getContent() {
        ContentText text = new ContentText();
        // setHtmlElement must first be called with a non-null root; each call to getContent
        // appends one more text item.
        text.setText(rootElement.toString());
        contents.add(text);
        return contents;
    }
}
