/*
 * Adds no methods to ContentParser; it only marks the text parser kind.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers;

public interface ContentTextParser extends ContentParser {
}
