/*
 * Adds no methods to ContentParser; it only marks the map parser kind.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers;

public interface ContentMapParser extends ContentParser {
}
