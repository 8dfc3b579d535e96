/*
 * Adds no methods to ContentParser; it only marks the image parser kind.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers;

public interface ContentImageParser extends ContentParser {
}
