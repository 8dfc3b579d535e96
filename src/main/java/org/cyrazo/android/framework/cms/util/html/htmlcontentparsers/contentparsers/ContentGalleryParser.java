/*
 * Adds no methods to ContentParser; it only marks the gallery parser kind.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers;

public interface ContentGalleryParser extends ContentParser {
}
