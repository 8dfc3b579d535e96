/*
 * Adds no methods to ContentParser; it only marks a parser kind that yields no content.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers;

public interface NullContentParser extends ContentParser {
}
