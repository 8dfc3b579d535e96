/*
 * Configures the shared CMS converter for Joomla markup with a text fallback, a null parser
 * checked first, and four specialised parsers for YouTube, galleries, images and maps.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers;

import android.content.Context;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla.JoomlaContentGalleryParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla.JoomlaContentImageParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla.JoomlaContentMapParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla.JoomlaContentTextParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla.JoomlaContentYoutubeParser;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla.JoomlaNullContentParser;

public class JoomlaHtmlToContentConverter extends CmsHtmlToContentConverter {

    public JoomlaHtmlToContentConverter(Context context) {
        super(context);
        setTextParser(new JoomlaContentTextParser());
        setNullParser(new JoomlaNullContentParser());
        // Because the base class keeps the last matching parser, later entries take priority: a
        // map match beats image, image beats gallery, and gallery beats YouTube. For example, an
        // element matched by both the YouTube and image parsers is handled by the image parser.
        ArrayList<ContentParser> chiParsers = new ArrayList<ContentParser>();
        chiParsers.add(new JoomlaContentYoutubeParser());
        chiParsers.add(new JoomlaContentGalleryParser());
        chiParsers.add(new JoomlaContentImageParser());
        chiParsers.add(new JoomlaContentMapParser());
        setParserList(chiParsers);
    }
}
