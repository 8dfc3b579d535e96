/*
 * Configures the shared CMS converter for Blogger markup with three kinds of parser: a text
 * fallback, a null parser that claims elements first, and an ordered list of image, gallery and
 * YouTube parsers that the base class tries on each element.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger.BloggerContentGalleryParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger.BloggerContentImageParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger.BloggerContentTextParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger.BloggerContentYoutubeParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger.BloggerNullContentParser;

public class BloggerHtmlToContentConverter extends CmsHtmlToContentConverter {

    public BloggerHtmlToContentConverter(Context context) {
        super(context);
        setTextParser(new BloggerContentTextParser());
        setNullParser(new BloggerNullContentParser());
        // Order matters because the base class keeps the last parser that matches. An element
        // matched by both the image and gallery parsers goes to the gallery parser, and the
        // YouTube parser beats both.
        ArrayList<ContentParser> chiParsers = new ArrayList<ContentParser>();
        chiParsers.add(new BloggerContentImageParser());
        chiParsers.add(new BloggerContentGalleryParser());
        chiParsers.add(new BloggerContentYoutubeParser());
        setParserList(chiParsers);
    }
    
}
