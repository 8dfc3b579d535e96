package org.cyrazo.android.framework.cms.util.html;

import android.content.Context;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.ccil.cowan.tagsoup.Parser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.BaseHtmlToContentConverter;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * SAX handler that turns parser callbacks into an HtmlElement tree. When parsing ends, the root of
 * that tree is left in currentElement.
 */
class HtmlContentBuilder implements ContentHandler {
	private String html;
	private XMLReader xmlReader;
	private StringBuilder textBuffer;
	private HtmlContent.TagHandler tagHandler;
	ArrayList<Content> contents;
	HtmlElement currentElement;
	private static HashMap<String, Integer> namedColors = createColorMap();
	private static Context context;
	/* Tag Builder bits;
		Buffers the tag markup as it's being parsed.
		The buffer is cleared at each start tag unless keepBuffer is set.
	 */
	private String tagBuffer;
	private boolean keepBuffer;
	private String pendingTag;
	

	public HtmlContentBuilder(
			String html, HtmlContent.TagHandler tagHandler, Parser xmlReader, Context ctx) {
		// Set instance vars.
		this.html = html;
		this.textBuffer = new StringBuilder();
		this.tagHandler = tagHandler;
		this.xmlReader = xmlReader;
		this.contents = new ArrayList<Content>();
		this.tagBuffer = "";
		this.pendingTag = null;
		this.context = ctx;
	}

	public ArrayList<Content> convert(BaseHtmlToContentConverter htmlToContentConverter) {
		xmlReader.setContentHandler(this);
		try {
			xmlReader.parse(new InputSource(new StringReader(html)));
		} catch (IOException e) {
			// We are reading from a string. There should not be IO problems.
			throw new RuntimeException(e);
		} catch (SAXException e) {
			// TagSoup doesn't throw parse exceptions.
			throw new RuntimeException(e);
		}
		// endElement never climbs above the root, so once every element is closed, currentElement
		// is the root.
		HtmlElement rootElement = this.currentElement;
		// Reset first, so a converter reused across calls starts from an empty content list.
		htmlToContentConverter.reset();
		htmlToContentConverter.setHtmlElement(rootElement);
		return htmlToContentConverter.getContent();
	}

	public void setDocumentLocator(Locator locator) {
		// We don't actually do anything here.
	}

	public void startDocument() throws SAXException {
		// Do nothing.
	}

	public void endDocument() throws SAXException {
		// Do nothing.
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		// Do nothing.
	}

	public void endPrefixMapping(String prefix) throws SAXException {
		// Do nothing.
	}

	/**
	 *       startElement function, called by xml reader when entering start element.
	 *       Adds the element to the element tree and appends its markup to the tag buffer.
     */
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		/* First create the new HtmlElement.
		   If a current element exists, add it as a child. Otherwise it becomes the root element.
		   Either way it becomes the current element.
		 */
		HtmlElement nextElement = new HtmlElement(localName, attributes);
		// The first start tag becomes the root; later ones hang under the element that is
		// currently open.
		if (currentElement == null) {
			// First element: the root.
			currentElement = nextElement;
		} else {
			currentElement.addChild(nextElement);
			currentElement = nextElement;
		}

		// TILDEBUFFER: Reset the tag buffer unless it is being kept.
		if (!keepBuffer) {
			tagBuffer = "";
		}

		// TILDEBUFFER: Build out the tag buffer.
		String elementText = localName;
		// Fall back to the qualified name when the local name is empty. Attribute names fall back
		// the same way below.
		if ("".equals(localName)) {
			localName = qName;
		}
		elementText = localName;
		// Example: an img with src a.png and alt b gives the buffer <img src="a.png" alt="b">.
		// Attribute values go in unchanged.
		tagBuffer += "<" + elementText;
		if (attributes != null) {

			for (int i = 0; i < attributes.getLength(); i++) {

				String attrName = attributes.getLocalName(i);
				if ("".equals(attrName)) {
					attrName = attributes.getQName(i);
				}
				tagBuffer += " ";
				tagBuffer += attrName + "=\"" + attributes.getValue(i) + "\"";
			}
		}
		tagBuffer += ">";

	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Stop at the root so the tree's top element stays current.
		if (currentElement != null && currentElement.getParent() != null) {
			currentElement = currentElement.getParent();
		}

	}

	/**
	 * Each non-empty chunk becomes its own "_text" child of the open element; chunks are not
	 * merged.
	 */
	public void characters(char ch[], int start, int length) throws SAXException {

		char previousCharacter;
		StringBuilder sb = new StringBuilder();
		// Collapse runs of spaces and newlines into a single space.
		for (int i = 0; i < length; i++) {
			char current = ch[i + start];
			// Only space and '\n' collapse; tabs and '\r' are copied as they are. Example: "a  \n
			// b" becomes "a b".
			if (current == ' ' || current == '\n') {
				if (sb.length() == 0) {
					// An empty textBuffer counts as a preceding '\n', so leading whitespace in a
					// chunk is dropped.
					if (textBuffer.length() == 0) {
						previousCharacter = '\n';
					} else {
						previousCharacter = textBuffer.charAt(textBuffer.length() - 1);
					}
				} else {
					previousCharacter = sb.charAt(sb.length() - 1);
				}
				if (previousCharacter != ' ' && previousCharacter != '\n') {
					sb.append(' ');
				}
			} else {
				sb.append(current);
			}
		}
		
		if (!sb.toString().equals("") && !sb.toString().equals(" ")) {
			HtmlElement element = new HtmlElement("_text");
			element.setContent(sb.toString());
			currentElement.addChild(element);
			textBuffer.append(sb);
		}
	}

	/**
	 * Colours are 0xRRGGBB with no alpha byte, e.g. "navy" is 0x000080. Only the "grey" spelling
	 * is a key.
	 */
	private static HashMap<String, Integer> createColorMap() {
		HashMap<String, Integer> colorMap = new HashMap<String, Integer>();
		colorMap.put("aqua", 0x00ffff);
		colorMap.put("black", 0x000000);
		colorMap.put("blue", 0x0000ff);
		colorMap.put("fuchsia", 0xff00ff);
		colorMap.put("green", 0x008000);
		colorMap.put("grey", 0x808080);
		colorMap.put("lime", 0x00ff00);
		colorMap.put("maroon", 0x800000);
		colorMap.put("navy", 0x000080);
		colorMap.put("olive", 0x808000);
		colorMap.put("purple", 0x800080);
		colorMap.put("red", 0xff0000);
		colorMap.put("silver", 0xc0c0c0);
		colorMap.put("teal", 0x008080);
		colorMap.put("white", 0xFFFFFF);
		colorMap.put("yellow", 0xffff00);

		return colorMap;
	}

	public void ignorableWhitespace(char ch[], int start, int length)
			throws SAXException {
		// Ignore whitespace.
	}

	public void processingInstruction(String target, String data)
			throws SAXException {
		// Ignored.
	}

	public void skippedEntity(String name) throws SAXException {
		// Do nothing.
	}

}
