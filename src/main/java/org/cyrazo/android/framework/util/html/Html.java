/*
 * Converts between HTML and the editor's Spanned text. fromHtml feeds the string to a TagSoup
 * parser whose SAX events drive HtmlToSpannedConverter. Start tags place zero-width marker objects
 * in a SpannableStringBuilder, each end tag replaces the newest marker of its kind with a real
 * span over the text since, and character data is appended with whitespace collapsed. toHtml walks
 * the text as nested ranges: quote regions, then lists or paragraph runs, then lines, then runs of
 * constant character style. Each level writes its tags around the level below, and escape writes
 * the characters.
 */
package org.cyrazo.android.framework.util.html;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * Converts between HTML and styled text for the rich text editor.
 * <p>
 * fromHtml maps b/strong and i/em to bold and italic StyleSpans, u to this package's
 * UnderlineSpan, strike/s/del to StrikethroughSpan, blockquote to QuoteSpan, a to URLSpan, li to
 * BulletSpan and h1..h6 to a RelativeSizeSpan of HEADER_SIZES[level - 1]. p, headers and lists
 * are separated by a blank line, br and div by a line break.
 * <p>
 * toHtml writes those spans back as strong, em, u, strike, blockquote, ul/li, a and h1..h6 tags;
 * text parts separated by a blank line become p elements (or a header element when one header
 * size covers the whole part), single line breaks become br. No formatting whitespace is added
 * between tags.
 */
public class Html {

    /**
     * Relative text sizes of the headers h1 to h6.
     */
    public static final float[] HEADER_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};

    /**
     * Supplies the drawable for an img tag; a null drawable drops the image.
     */
    public interface ImageGetter {
        Drawable getDrawable(String source);
    }

    /**
     * Called for tags that Html does not handle itself.
     */
    public interface TagHandler {
        void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader);
    }

    /**
     * Only static methods; the class is never instantiated.
     */
    private Html() {
    }

    /**
     * Parses the HTML with TagSoup. Images are kept only with an imageGetter; unknown tags go to
     * the tagHandler, if any. Leading and trailing line breaks are dropped.
     */
    public static Spanned fromHtml(String source, ImageGetter imageGetter, TagHandler tagHandler, Context context) {
        Parser parser = new Parser();
        try {
            // A failure to set the schema is rethrown unchecked, so callers never handle
            // SAXException.
            parser.setProperty(Parser.schemaProperty, new HTMLSchema());
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
        // Each call builds a new converter and parser, so no parse state is shared between calls.
        return new HtmlToSpannedConverter(source, imageGetter, tagHandler, parser).convert();
    }

    public static String toHtml(Spanned text) {
        StringBuilder out = new StringBuilder();
        withinHtml(out, text);
        return out.toString();
    }

    private static void withinHtml(StringBuilder out, Spanned text) {
        int end = text.length();
        int next;
        for (int i = 0; i < end; i = next) {
            // next is the next start or end of any QuoteSpan, or end, so quote coverage is the
            // same across [i, next).
            next = text.nextSpanTransition(i, end, QuoteSpan.class);
            // Requires real overlap; a quote ending exactly at i does not count.
            if (hasSpan(text, i, next, QuoteSpan.class)) {
                out.append("<blockquote>");
                withinBlock(out, text, i, next);
                out.append("</blockquote>");
            } else {
                withinBlock(out, text, i, next);
            }
        }
    }

    private static void withinBlock(StringBuilder out, Spanned text, int start, int end) {
        int next;
        for (int i = start; i < end; i = next) {
            next = text.nextSpanTransition(i, end, BulletSpan.class);
            if (hasSpan(text, i, next, BulletSpan.class)) {
                // adjacent items form one list
                while (next < end && hasSpan(text, next, next + 1, BulletSpan.class)) {
                    next = text.nextSpanTransition(next, end, BulletSpan.class);
                }
                withinList(out, text, i, next);
            } else {
                withinParagraphs(out, text, i, next);
            }
        }
    }

    private static void withinList(StringBuilder out, Spanned text, int start, int end) {
        out.append("<ul>");
        int next;
        // Stepping to next + 1 skips the line break that ends each item.
        for (int i = start; i < end; i = next + 1) {
            next = indexOf(text, '\n', i, end);
            // An empty line inside the list produces no li.
            if (next > i) {
                out.append("<li>");
                withinStyle(out, text, i, next, null);
                out.append("</li>");
            }
        }
        out.append("</ul>");
    }

    /**
     * Parts separated by two or more line breaks are paragraphs; each break beyond the second
     * becomes a br between them. Up to two line breaks right after a list or blockquote only
     * separate it from the text.
     */
    private static void withinParagraphs(StringBuilder out, Spanned text, int start, int end) {
        int i = start;
        // At the start of the text there is no separator to skip. Elsewhere this run follows a
        // list or quote, and the blank line fromHtml put after it is consumed here, so it does not
        // turn into br tags.
        if (start > 0) {
            for (int k = 0; k < 2 && i < end && text.charAt(i) == '\n'; k++) {
                i++;
            }
        }
        while (i < end) {
            int paragraphEnd = i;
            int nl = 0;
            // Single line breaks stay inside the paragraph; the scan stops at the end of the range
            // or at a run of two or more breaks. For "a\nb\n\n\nc", the paragraph is "a\nb" with
            // nl 3, giving one br, and then "c".
            while (paragraphEnd < end) {
                int lineEnd = indexOf(text, '\n', paragraphEnd, end);
                nl = 0;
                while (lineEnd + nl < end && text.charAt(lineEnd + nl) == '\n') {
                    nl++;
                }
                paragraphEnd = lineEnd;
                if (nl != 1) {
                    break;
                }
                paragraphEnd = lineEnd + 1;
            }

            // When the range starts with a break run, paragraphEnd equals i and only the br tags
            // are written.
            if (paragraphEnd > i) {
                RelativeSizeSpan header = getCoveringHeader(text, i, paragraphEnd);
                // A header covering the whole paragraph replaces p and is passed on as excluded,
                // so withinStyle does not write it a second time.
                String tag = header == null ? "p" : "h" + getHeaderLevel(header);
                out.append("<").append(tag).append(">");
                withinLines(out, text, i, paragraphEnd, header);
                out.append("</").append(tag).append(">");
            }
            for (int k = 2; k < nl; k++) {
                out.append("<br>");
            }
            // Moves past the break run that ended this paragraph.
            i = paragraphEnd + nl;
        }
    }

    private static void withinLines(StringBuilder out, Spanned text, int start, int end, Object excluded) {
        int next;
        for (int i = start; i < end; i = next + 1) {
            next = indexOf(text, '\n', i, end);
            withinStyle(out, text, i, next, excluded);
            // A br goes between lines but not after the last one.
            if (next < end) {
                out.append("<br>");
            }
        }
    }

    private static void withinStyle(StringBuilder out, Spanned text, int start, int end, Object excluded) {
        int next;
        for (int i = start; i < end; i = next) {
            // Within [i, next) the set of character spans is constant. Tags are opened for each
            // run and closed in reverse, so overlapping spans are split into properly nested
            // elements. With bold over "ab" and italic over "b", the run "b" opens both tags
            // again.
            next = text.nextSpanTransition(i, end, CharacterStyle.class);
            CharacterStyle[] spans = text.getSpans(i, next, CharacterStyle.class);
            ArrayList<String> closing = new ArrayList<String>();

            for (CharacterStyle span : spans) {
                // getSpans also reports empty spans lying at the range edges; they produce no
                // tags.
                if (span == excluded || text.getSpanStart(span) == text.getSpanEnd(span)) {
                    continue;
                }
                if (span instanceof StyleSpan) {
                    int style = ((StyleSpan) span).getStyle();
                    if ((style & Typeface.BOLD) != 0) {
                        out.append("<strong>");
                        closing.add("</strong>");
                    }
                    if ((style & Typeface.ITALIC) != 0) {
                        out.append("<em>");
                        closing.add("</em>");
                    }
                } else if (span instanceof android.text.style.UnderlineSpan) {
                    out.append("<u>");
                    closing.add("</u>");
                } else if (span instanceof StrikethroughSpan) {
                    out.append("<strike>");
                    closing.add("</strike>");
                } else if (span instanceof URLSpan) {
                    out.append("<a href=\"");
                    // Quotes are escaped so the url cannot end the attribute early; other
                    // characters are written as they are.
                    out.append(((URLSpan) span).getURL().replace("\"", "&quot;"));
                    out.append("\">");
                    closing.add("</a>");
                } else if (span instanceof RelativeSizeSpan) {
                    // A size span that covers only part of a paragraph is written inline as a
                    // header tag around that run.
                    String tag = "h" + getHeaderLevel((RelativeSizeSpan) span);
                    out.append("<").append(tag).append(">");
                    closing.add("</" + tag + ">");
                } else if (span instanceof ImageSpan) {
                    // Only images with a source are written. The U+FFFC character under the image
                    // is dropped by escape.
                    String source = ((ImageSpan) span).getSource();
                    if (source != null) {
                        out.append("<img src=\"").append(source.replace("\"", "&quot;")).append("\">");
                    }
                }
            }

            escape(out, text, i, next);

            // Closing in reverse order keeps the tags nested.
            for (int k = closing.size() - 1; k >= 0; k--) {
                out.append(closing.get(k));
            }
        }
    }

    private static void escape(StringBuilder out, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c == '\uFFFC') {
                // object replacement characters carry no text
            } else if (c == ' ') {
                // runs of spaces keep their width
                while (i + 1 < end && text.charAt(i + 1) == ' ') {
                    out.append("&nbsp;");
                    i++;
                }
                out.append(' ');
            } else {
                out.append(c);
            }
        }
    }

    /**
     * The header span (if any) that covers the whole range.
     */
    private static RelativeSizeSpan getCoveringHeader(Spanned text, int start, int end) {
        // getSpans returns every span that overlaps the range; the first one reaching over both
        // ends wins.
        for (RelativeSizeSpan span : text.getSpans(start, end, RelativeSizeSpan.class)) {
            if (text.getSpanStart(span) <= start && text.getSpanEnd(span) >= end) {
                return span;
            }
        }
        return null;
    }

    /**
     * 1..6, the header whose size is nearest to the span's.
     */
    private static int getHeaderLevel(RelativeSizeSpan span) {
        // Holds an index into HEADER_SIZES. Because the comparison is strict, a tie keeps the
        // lower index.
        int level = 0;
        for (int i = 1; i < HEADER_SIZES.length; i++) {
            // Example: size 1.32 is nearest 1.3, so the result is h3; sizes above 1.5 give h1 and
            // those below 1 give h6.
            if (Math.abs(HEADER_SIZES[i] - span.getSizeChange()) < Math.abs(HEADER_SIZES[level] - span.getSizeChange())) {
                level = i;
            }
        }
        return level + 1;
    }

    private static boolean hasSpan(Spanned text, int start, int end, Class<?> kind) {
        for (Object span : text.getSpans(start, end, kind)) {
            // Strict comparisons leave out spans that only touch start or end.
            if (text.getSpanStart(span) < end && text.getSpanEnd(span) > start) {
                return true;
            }
        }
        return false;
    }

    /**
     * Index of c in [start, end), or end.
     */
    private static int indexOf(CharSequence text, char c, int start, int end) {
        for (int i = start; i < end; i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return end;
    }

    /**
     * SAX handler that builds the styled text while TagSoup parses.
     */
    private static class HtmlToSpannedConverter implements ContentHandler {

        private final String source;
        private final XMLReader reader;
        private final SpannableStringBuilder builder;
        private final ImageGetter imageGetter;
        private final TagHandler tagHandler;

        HtmlToSpannedConverter(String source, ImageGetter imageGetter, TagHandler tagHandler, Parser parser) {
            this.source = source;
            this.imageGetter = imageGetter;
            this.tagHandler = tagHandler;
            // TagSoup's Parser is the XMLReader. It runs the parse and is also passed on to the
            // tagHandler.
            this.reader = parser;
            this.builder = new SpannableStringBuilder();
        }

        Spanned convert() {
            // The handler must be installed before parse, which delivers all events synchronously.
            reader.setContentHandler(this);
            try {
                reader.parse(new InputSource(new StringReader(source)));
            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (SAXException e) {
                throw new RuntimeException(e);
            }

            // Trims the breaks that paragraph() and lineBreak() add around the first and last
            // blocks, so output never starts or ends with blank lines.
            while (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }
            while (builder.length() > 0 && builder.charAt(0) == '\n') {
                builder.delete(0, 1);
            }
            return builder;
        }

        private void handleStartTag(String tag, Attributes attributes) {
            // TagSoup reports br as both start and end, so appending at only one of them gives a
            // single break.
            if (tag.equalsIgnoreCase("br")) {
                // the line break is added in handleEndTag
            } else if (tag.equalsIgnoreCase("p")) {
                paragraph();
            } else if (tag.equalsIgnoreCase("div")) {
                lineBreak();
            } else if (tag.equalsIgnoreCase("strong") || tag.equalsIgnoreCase("b")) {
                start(new Bold());
            } else if (tag.equalsIgnoreCase("em") || tag.equalsIgnoreCase("i")
                    || tag.equalsIgnoreCase("cite") || tag.equalsIgnoreCase("dfn")) {
                start(new Italic());
            } else if (tag.equalsIgnoreCase("u") || tag.equalsIgnoreCase("ins")) {
                start(new Underline());
            } else if (tag.equalsIgnoreCase("strike") || tag.equalsIgnoreCase("s")
                    || tag.equalsIgnoreCase("del")) {
                start(new Strike());
            } else if (tag.equalsIgnoreCase("blockquote")) {
                paragraph();
                start(new Blockquote());
            } else if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
                // ol is handled like ul; its items also get bullets, not numbers.
                paragraph();
            } else if (tag.equalsIgnoreCase("li")) {
                // Each item starts on its own line.
                lineBreak();
                start(new Bullet());
            } else if (tag.equalsIgnoreCase("a")) {
                // href may be null; handleEndTag then drops the link without a span.
                start(new Href(attributes.getValue("", "href")));
            } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h'
                    && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                paragraph();
                // The level is zero-based, so h1 gives 0, the index of 1.5 in HEADER_SIZES.
                start(new Header(tag.charAt(1) - '1'));
            } else if (tag.equalsIgnoreCase("img")) {
                startImg(attributes.getValue("", "src"));
            } else if (tagHandler != null) {
                // Tags not matched above go to the tagHandler; without one they are ignored, but
                // their text is kept.
                tagHandler.handleTag(true, tag, builder, reader);
            }
        }

        private void handleEndTag(String tag) {
            if (tag.equalsIgnoreCase("br")) {
                builder.append('\n');
            } else if (tag.equalsIgnoreCase("p")) {
                paragraph();
            } else if (tag.equalsIgnoreCase("div")) {
                lineBreak();
            } else if (tag.equalsIgnoreCase("strong") || tag.equalsIgnoreCase("b")) {
                end(Bold.class, new StyleSpan(Typeface.BOLD));
            } else if (tag.equalsIgnoreCase("em") || tag.equalsIgnoreCase("i")
                    || tag.equalsIgnoreCase("cite") || tag.equalsIgnoreCase("dfn")) {
                end(Italic.class, new StyleSpan(Typeface.ITALIC));
            } else if (tag.equalsIgnoreCase("u") || tag.equalsIgnoreCase("ins")) {
                end(Underline.class, new UnderlineSpan());
            } else if (tag.equalsIgnoreCase("strike") || tag.equalsIgnoreCase("s")
                    || tag.equalsIgnoreCase("del")) {
                end(Strike.class, new StrikethroughSpan());
            } else if (tag.equalsIgnoreCase("blockquote")) {
                end(Blockquote.class, new QuoteSpan());
                paragraph();
            } else if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
                paragraph();
            } else if (tag.equalsIgnoreCase("li")) {
                // the bullet covers its line break, so the items of a list form one region
                lineBreak();
                end(Bullet.class, new BulletSpan());
            } else if (tag.equalsIgnoreCase("a")) {
                Href href = getLast(Href.class);
                if (href != null) {
                    // Guarded by getLast, so a stray closing a without an open mark does nothing.
                    end(Href.class, href.url == null ? null : new URLSpan(href.url));
                }
            } else if (tag.length() == 2 && Character.toLowerCase(tag.charAt(0)) == 'h'
                    && tag.charAt(1) >= '1' && tag.charAt(1) <= '6') {
                Header header = getLast(Header.class);
                if (header != null) {
                    // The stored level picks the relative size; a closing header tag with no open
                    // header only adds the blank line.
                    end(Header.class, new RelativeSizeSpan(HEADER_SIZES[header.level]));
                }
                paragraph();
            } else if (tagHandler != null) {
                tagHandler.handleTag(false, tag, builder, reader);
            }
        }

        /**
         * Ends the current line with a blank line, unless there is one already.
         */
        private void paragraph() {
            int len = builder.length();
            if (len == 0) {
                return;
            }
            // Examples: "abc" becomes "abc\n\n", "abc\n" becomes "abc\n\n", and "abc\n\n" is left
            // as it is.
            if (builder.charAt(len - 1) != '\n') {
                builder.append("\n\n");
            } else if (len < 2 || builder.charAt(len - 2) != '\n') {
                builder.append('\n');
            }
        }

        /**
         * Ends the current line, unless it is empty.
         */
        private void lineBreak() {
            int len = builder.length();
            if (len != 0 && builder.charAt(len - 1) != '\n') {
                builder.append('\n');
            }
        }

        private void startImg(String src) {
            if (imageGetter == null || src == null) {
                return;
            }
            Drawable d = imageGetter.getDrawable(src);
            if (d == null) {
                return;
            }
            // Drawables start with empty bounds, so without this the image would take no space.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            int len = builder.length();
            // The object replacement character is the placeholder the ImageSpan draws over.
            builder.append('\uFFFC');
            builder.setSpan(new ImageSpan(d, src), len, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void start(Object mark) {
            int len = builder.length();
            // A zero-width MARK_MARK span stays in front of text appended at its position, so it
            // keeps marking where the element began.
            builder.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
        }

        private <T> T getLast(Class<T> kind) {
            T[] marks = builder.getSpans(0, builder.length(), kind);
            // The last span returned is taken as the innermost open mark of that kind.
            return marks.length == 0 ? null : marks[marks.length - 1];
        }

        /**
         * Replaces the last open mark of the kind by the span over the text since the mark.
         */
        private void end(Class<?> kind, Object span) {
            Object mark = getLast(kind);
            if (mark == null) {
                return;
            }
            int where = builder.getSpanStart(mark);
            builder.removeSpan(mark);
            int len = builder.length();
            // An empty element, or a null span, only removes the mark and leaves no span.
            if (span != null && where != len) {
                builder.setSpan(span, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        @Override
        public void setDocumentLocator(Locator locator) {
        }

        @Override
        public void startDocument() throws SAXException {
        }

        @Override
        public void endDocument() throws SAXException {
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // Dispatch uses the local name; the handlers compare tags without regard to case.
            handleStartTag(localName, attributes);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            handleEndTag(localName);
        }

        /**
         * Whitespace runs collapse to one space, and whitespace at the start of a line is
         * dropped.
         */
        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                char c = ch[i + start];
                if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                    char pred;
                    int len = sb.length();
                    // At the start of a chunk, the previous character comes from the builder, so
                    // collapsing continues across separate characters() calls. An empty builder
                    // counts as a line start.
                    if (len == 0) {
                        len = builder.length();
                        pred = len == 0 ? '\n' : builder.charAt(len - 1);
                    } else {
                        pred = sb.charAt(len - 1);
                    }
                    // Example: after a line break, "  a \n b" is appended as "a b".
                    if (pred != ' ' && pred != '\n') {
                        sb.append(' ');
                    }
                } else {
                    sb.append(c);
                }
            }
            builder.append(sb);
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
        }
    }

    private static class Bold {
    }

    private static class Italic {
    }

    private static class Underline {
    }

    private static class Strike {
    }

    private static class Blockquote {
    }

    private static class Bullet {
    }

    private static class Href {
        String url;

        Href(String url) {
            this.url = url;
        }
    }

    private static class Header {
        int level;

        Header(int level) {
            this.level = level;
        }
    }
}
