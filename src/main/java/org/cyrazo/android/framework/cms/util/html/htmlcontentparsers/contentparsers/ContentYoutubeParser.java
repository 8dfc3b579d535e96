/*
 * Adds no methods to ContentParser; it only marks the YouTube parser kind.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers;

public interface ContentYoutubeParser extends ContentParser {
}
