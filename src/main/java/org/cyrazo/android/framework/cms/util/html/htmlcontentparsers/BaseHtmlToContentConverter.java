/*
 * Contract for turning a parsed HtmlElement tree into Content items: reset clears state,
 * setHtmlElement supplies the root, and getContent builds the list.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public interface BaseHtmlToContentConverter {

    public void reset();
    public void setHtmlElement(HtmlElement rootElement);
    public ArrayList<Content> getContent();
}
