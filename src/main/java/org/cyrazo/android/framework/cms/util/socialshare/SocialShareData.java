/*
 * Read-only share payload: link, body text, title and image URL.
 */
package org.cyrazo.android.framework.cms.util.socialshare;

public interface SocialShareData {

    String getUrl();
    String getContent();
    String getTitle();
    String getImage();
}
