/*
 * Reports a video's thumbnail for download: getImageListToDownload wraps the content's thumbnail
 * URL in a single ImageEntity and returns it in a one-element list.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.blogger;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class BloggerContentYoutubeBehavior implements ContentBehavior, ContentBehaviorImagesToDownloadHandler {
    public BloggerContentYoutubeBehavior(ContentManagementUser user) {
    }

    @Override
    public ArrayList<ImageEntity> getImageListToDownload(Content content) {
        ContentYoutube youtube = (ContentYoutube)content;
        ArrayList<ImageEntity> list = new ArrayList<>();
        ImageEntity imageEntity = new ImageEntity();
        // Only the URL is set, leaving the entity's name and data unset. The list holds one entry
        // even when getThumbUrl returns null.
        imageEntity.url = youtube.getThumbUrl();
        list.add(imageEntity);
        return list;
    }

    @Override
    public String toHtml(Content content) {
        return null;
    }
}
