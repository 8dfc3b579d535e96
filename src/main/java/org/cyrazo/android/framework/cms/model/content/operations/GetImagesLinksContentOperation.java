/*
 * Extends the content operation contract with getLinks, which returns the link strings an
 * execution produced.
 */
package org.cyrazo.android.framework.cms.model.content.operations;

import java.util.List;

public interface GetImagesLinksContentOperation extends ContentOperation {

    List<String> getLinks();
}
