/*
 * Walks an HtmlElement tree depth-first and turns elements into Content by choosing one parser per
 * element. Subclass constructors supply a null parser, a text parser and a list of specialised
 * parsers. convertElement asks findParser for each node, keeps any Content returned, and descends
 * into children only when nothing was produced. All state is held in the instance, so for each
 * document reset must come before setHtmlElement and getContent.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.NullContentParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

public abstract class CmsHtmlToContentConverter implements BaseHtmlToContentConverter {
    /**
     * Checked exception thrown by getTextParser when no text parser has been set.
     */
    class MissingParserException extends Exception { }

    /**
     * Specialised parsers that findParser iterates for every element the null parser does not
     * claim; this must be set before getContent.
     */
    private ArrayList<ContentParser> parserList;
    private ContentParser textParser;
    private NullContentParser nullParser;
    private ArrayList<Content> contents = new ArrayList<Content>();
    private HtmlElement rootElement;
    private Context context;

    public CmsHtmlToContentConverter(Context context) {
        this.context = context;
    }

    @Override
    public void setHtmlElement(HtmlElement rootElement) {
        // Only checks that a text parser is configured, printing a stack trace if it is not; the
        // root is stored either way.
        try {
            ContentParser foo = getTextParser();
        } catch (MissingParserException e) {
            e.printStackTrace();
        }
        this.rootElement = rootElement;
    }

    @Override
    public void reset() {
        contents = new ArrayList<Content>();
        rootElement = null;
    }

    /**
     * Gets the content
     *
     * @return an ArrayList<Content>
     */
    @Override
    public ArrayList<Content> getContent() {
        // Builds the list by recursion from the root. contents is not cleared here, which is why
        // HtmlContentBuilder.convert calls reset first.
        convertElement(rootElement);
        return contents;
    }

    public NullContentParser getNullParser() {
        return nullParser;
    }

    public void setNullParser(NullContentParser nullParser) {
        this.nullParser = nullParser;
    }

    private ContentParser findParser(HtmlElement element) {
        NullContentParser nullContentParser = getNullParser();
        // The null parser is consulted before the list, so an element it matches is never offered
        // to the list parsers; it must be set before conversion.
        if (nullContentParser.isHtmlElement(element)) {
            return nullContentParser;
        }
        ContentParser parser = null;

        // The last matching parser in the list wins.
        for (int i=0; i<parserList.size(); i++) {
            ContentParser cp = parserList.get(i);
            boolean isHtmlElement = cp.isHtmlElement(element);
            HtmlElement currentHtmlElement = cp.getCurrentHtmlElement();
            if (isHtmlElement){
                parser = cp;
            }
        }

        // No list parser matched, so fall back to the text parser.
        if (parser == null) {
            try {
                parser = getTextParser();
            } catch (MissingParserException e) {
                e.printStackTrace();
            }
        }
        return parser;
    }

    private void convertChildren(HtmlElement htmlElement) {
        if (htmlElement.getChildren() != null) {
            for (int i = 0; i < htmlElement.getChildren().size(); i++) {
                convertElement(htmlElement.getChildren().get(i));
            }
        }
    }

    private void convertElement(HtmlElement htmlElement) {
        // Convert with the matching parser; descend into children only if no content was produced.
        ContentParser chp = findParser(htmlElement);
        chp.setContext(context);

        Content content = chp.getContent(htmlElement);

        if (content != null) {
            contents.add(content);
        }

        // A parser may expose a further element after getContent; that element is converted as
        // well, before this element's children.
        HtmlElement currentHtmlElement = chp.getCurrentHtmlElement();
        if (currentHtmlElement != null) {
            convertElement(currentHtmlElement);
        }
        // Children are visited only when this element produced no Content, so a matched element's
        // subtree is not converted a second time.
        if (content == null) {
            convertChildren(htmlElement);
        }
    }

    public ArrayList<ContentParser> getParserList() {
        return parserList;
    }

    public void setParserList(ArrayList<ContentParser> parserList) {
        this.parserList = parserList;
    }

    public ContentParser getTextParser() throws MissingParserException {
        if (textParser == null) {
            throw new MissingParserException();
        }
        return textParser;
    }

    public void setTextParser(ContentParser textParser) {
        this.textParser = textParser;
    }
}
