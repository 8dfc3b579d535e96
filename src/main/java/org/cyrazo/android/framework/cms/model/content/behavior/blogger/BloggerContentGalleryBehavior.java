/*
 * Renders an image gallery as an HTML table and reports which gallery images to download or
 * upload. toHtml lays images out row by row, numCols per row. getImageListToDownload passes each
 * gallery image through unchanged. getImageListToUpload builds a fresh entity for every image
 * flagged for upload and writes it back into the gallery at the same index, so the gallery and the
 * returned list hold the same entity objects.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.blogger;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToUploadHandler;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class BloggerContentGalleryBehavior implements ContentBehavior, ContentBehaviorImagesToDownloadHandler, ContentBehaviorImagesToUploadHandler {
    public BloggerContentGalleryBehavior(ContentManagementUser user) {
    }

    @Override
    public String toHtml(Content content) {
        ContentGallery c = (ContentGallery)content;
        String galleryHtml = new String();
        // Ceiling division: 7 images with numCols 3 give 7/3 = 2 rows, plus 1 for the remainder,
        // so 3 rows of 3, 3 and 1 cells. numCols must be positive, because zero throws
        // ArithmeticException here.
        int numRows = c.imageEntities.size()/c.numCols;
        if (c.imageEntities.size()%c.numCols >0)
            numRows++;

        // An empty gallery renders as an empty string, not as an empty table.
        if (c.imageEntities.size() > 0) {
            galleryHtml += "<table class=\"airblogger_gallery_div\"><tbody>";
            int position = 0;
            for (int i = 0; i < numRows; i++) {
                galleryHtml +="<tr>";
                if (c.imageEntities.size() <= position)
                    break;
                for (int j = 0; j < c.numCols && c.imageEntities.size() > position; j++ ){
                    // The URL is HTML-escaped once and reused for both the link and the image
                    // source, which are both double-quoted attributes.
                    String imageUrl = StringEscapeUtils.escapeHtml4(c.imageEntities.get(position).url);
                    galleryHtml +="<td><a href=\""+imageUrl +"\" ><img style=\"max-width:90%\" src=\""+imageUrl+"\" ></a></td>";
                    position ++;
                }
                galleryHtml +="</tr>";
            }
            galleryHtml +="</tbody></table>";
        }
         return galleryHtml;
    }

    @Override
    public ArrayList<ImageEntity> getImageListToDownload(Content content) {
        ArrayList<ImageEntity> list = ((ContentGallery)content).getImages();
        for (int i = 0; i < list.size(); i++) {
            ImageEntity imageEntity = list.get(i);
            imageEntity = getSingleImageToDownload(imageEntity);
            list.remove(i);
            list.add(i, imageEntity);
        }
        return list;
    }

    @Override
    public ArrayList<ImageEntity> getImageListToUpload(Content content) {
        ArrayList<ImageEntity> images = new ArrayList<>();
        ContentGallery c = ((ContentGallery)content);
        for (int i = 0; i < c.imageEntities.size(); i++) {
            if (c.getImageNeedUpload(i)) {
                String url = c.getImages().get(i).url;
                ImageEntity e = new ImageEntity();
                e.name = "";
                if (url == null || url.equals(null))
                    url = "";
                e.url = url;
                e.needUplaod = c.getImages().get(i).needUplaod;
                images.add(e);
                // Replacing the gallery slot with the new entity means any later read of this
                // index sees the empty name and the normalized URL.
                c.setImage(e, i);

            }
        }
        return images;
    }
    private ImageEntity getSingleImageToDownload(ImageEntity imageEntity) {
        return imageEntity;
    }
}
