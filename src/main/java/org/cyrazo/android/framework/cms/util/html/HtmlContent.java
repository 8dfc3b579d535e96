package org.cyrazo.android.framework.cms.util.html;

import android.content.Context;
import android.text.Editable;

import java.util.ArrayList;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.CmsHtmlToContentConverter;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * HTML Content!
 *
 * Parses HTML into a list of content items using the configured converter.
 */
public class HtmlContent {

	/**
	 * Shared by every fromHtml call until setHtmlParser replaces it.
	 */
	public static CmsHtmlToContentConverter htmlToContentConverter;

	// Tag handler interface for custom tag handling.
	public static interface TagHandler {
		void handleTag(boolean opening,
                       String tag,
                       Editable output,
                       XMLReader xmlReader,
                       String content
        );
	}


	private HtmlContent() {
		// So we can't accidentally make an HtmlContent!
	}

	/**
	 * Set the HTML Parser!
	 */
	public static void setHtmlParser(CmsHtmlToContentConverter htmlToContentConverter) {
		HtmlContent.htmlToContentConverter = htmlToContentConverter;
	}

	/**
	 * Returns the configured converter.
	 */
	public static CmsHtmlToContentConverter getHtmlConverter() {
		return HtmlContent.htmlToContentConverter;
	}

	/**
	 * Parses the provided HTML String into a list of content, using the configured converter.
	 * Returns an empty list if no converter has been set.
	 *
	 * @param source
	 *            An HTML string.
	 */
	public static ArrayList<Content> fromHtml(String source, TagHandler th, Context ctx) {

		Parser parser = new Parser();
		try {
			// The schema is built once and shared by every parser; only the Parser itself is new
			// per call.
			parser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", HtmlSchemaHolder.schema);
		} catch (SAXNotRecognizedException e) {
			// Should not happen.
			throw new RuntimeException(e);
		} catch (SAXNotSupportedException e) {
			// should not happen.
			throw new RuntimeException(e);
		}
		HtmlContentBuilder builder = new HtmlContentBuilder(source, th, parser, ctx);
		// With no converter set, nothing is parsed and the caller gets an empty list rather than
		// null.
		if (htmlToContentConverter == null) {
			return new ArrayList<Content>();
		}
		return builder.convert(htmlToContentConverter);

	}

	/**
	 * Holder class, so the HTMLSchema is only built on the first fromHtml call, through class
	 * initialization.
	 */
	private static class HtmlSchemaHolder {
		private final static HTMLSchema schema = new HTMLSchema();
	}

	/**
	 * Relative header sizes, index 0 largest, dropping 0.2 per level down to 1 at index 5.
	 */
	public static final float[] HEADER_SIZES = {
			2.0f, 1.8f, 1.6f, 1.4f, 1.2f, 1,
	};

}
