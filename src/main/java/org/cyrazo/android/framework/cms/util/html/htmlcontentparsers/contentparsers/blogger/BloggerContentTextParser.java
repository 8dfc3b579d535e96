/*
 * Treats an element as text when neither it nor any descendant is an img directly inside a p.
 * getContent then wraps the element's string form in a ContentText. html and body are accepted by
 * the test but give null content.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger;

import android.content.Context;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentTextParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public class BloggerContentTextParser implements ContentTextParser {

    @Override
    public void setContext(Context applicationContext) {

    }

    @Override
    public boolean isHtmlElement(HtmlElement htmlElement) {
        // Images in blogger should be defined on the top level of <p> ... </p>
        if (htmlElement.getTag().equals("img") && htmlElement.getParent().getTag().equals("p"))
            return false;
        // An element counts as text unless a child fails. A leaf that is not an img inside a p
        // passes at once.
        boolean res = true;
        if (htmlElement.getChildren() != null) {
            for (int i = 0; i < htmlElement.getChildren().size(); i++) {
                // The check recurses, so one failing descendant rejects every ancestor. For
                // example, <div><p><img/></p></div> fails because the img fails, then the p fails,
                // then the div.
                if (!isHtmlElement(htmlElement.getChildren().get(i))) {
                    res = false;
                    break;
                }
            }
        }
        return res;
    }

    @Override
    public HtmlElement getCurrentHtmlElement() {
        return null;
    }

    @Override
    public Content getContent(HtmlElement htmlElement) {
        // Wrapper tags give null rather than one text block holding the whole document.
        if (htmlElement.getTag().equals("html") || htmlElement.getTag().equals("body"))
            return null;
        ContentText text = new ContentText();
        text.setText(htmlElement.toString());
        return text;
    }
}
