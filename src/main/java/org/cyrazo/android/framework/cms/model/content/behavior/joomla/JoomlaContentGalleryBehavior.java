/*
 * Turns a gallery into Joomla article HTML and lists which of its images must be uploaded or
 * downloaded. getImageListToUpload gives each entry that needs upload a freshly named entity
 * flagged needUplaod and hands it to gallery.setImage at the same index. getImageListToDownload
 * skips flagged entries and makes the rest absolute against the site URL. The user, cast to
 * JoomlaUser in the constructor, supplies the site URL used for download links.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.joomla;

import java.util.ArrayList;

import org.apache.commons.lang3.RandomStringUtils;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentGallery;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToUploadHandler;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class JoomlaContentGalleryBehavior implements ContentBehavior, ContentBehaviorImagesToDownloadHandler,ContentBehaviorImagesToUploadHandler {

    JoomlaUser user;

    public JoomlaContentGalleryBehavior(ContentManagementUser user) {
        // The cast throws ClassCastException unless the user is a JoomlaUser.
        this.user = (JoomlaUser) user;
    }


    @Override
    public String toHtml(Content content) {
        ContentGallery gallery = (ContentGallery) content;

        // A column count other than 2, 3 or 4 keeps the 3-column class, but the real numCols still
        // drives the row and cell loops below.
        String imgClass = "joooid_img_3";

        switch (gallery.numCols) {
            case 2:
                imgClass = "joooid_img_2";
                break;
            case 3:
                imgClass = "joooid_img_3";
                break;
            case 4:
                imgClass = "joooid_img_4";
                break;
        }

        String gallery_content = new String();

        // Ceiling division: 5 images in 3 columns give 5/3 = 1, plus 1 for the remainder 2, so 2
        // rows holding 3 and 2 cells. numCols must not be zero, or the division throws
        // ArithmeticException.
        int numRows = gallery.imageEntities.size() / gallery.numCols;
        if (gallery.imageEntities.size() % gallery.numCols > 0) numRows++;

        // An empty gallery yields an empty string with no wrapper div. Otherwise all cells sit
        // flat inside one div, with no per-row markup.
        if (gallery.imageEntities.size() > 0) {
            gallery_content += "<div class=\"joooid_gallery_div\" >";
            int img = 0;
            for (int r = 0; r < numRows; r++) {
                if (gallery.imageEntities.size() > img) {
                    for (int c = 0; c < gallery.numCols; c++) {
                        // This check ends the last row early once every image is emitted. Each
                        // cell's link and image both use the entry's own url.
                        if (gallery.imageEntities.size() > img) {
                            gallery_content += "<div class=\"" + imgClass + "\" ><a href=\"" + gallery.imageEntities.get(img).url + "\" ><img src=\"" + gallery.imageEntities.get(img).url + "\" ></a></div>";
                            img++;
                        }
                    }
                }
            }
            gallery_content += "</div>";
        }

        return gallery_content;
    }

    @Override
    public ArrayList<ImageEntity> getImageListToUpload(Content content) {
        ArrayList<ImageEntity> data = new ArrayList<ImageEntity>();

        ContentGallery gallery = (ContentGallery) content;

        for (int n = 0; n < gallery.imageEntities.size(); n++) {
            if (gallery.getImageNeedUpload(n)) {
                ImageEntity imageEntity = new ImageEntity();
                // The new entity's url takes the old entry's name. Its name is a random
                // 10-character alphanumeric string plus .png.
                imageEntity.url = gallery.imageEntities.get(n).name;
                String filename = String.format("%s", RandomStringUtils.randomAlphanumeric(10));
                String pathAndFilename = user.getMediaFolder() + "/joooid/" + filename + ".png";
                imageEntity.name = filename + ".png";
                imageEntity.needUplaod =true;
                data.add(imageEntity);
                gallery.setImage(imageEntity,n);
            }
        }

        return data;
    }

    private ImageEntity getSingleImageToDownload(ImageEntity image) {
        // Any url starting with http, which also covers https, is kept as it is. Others are joined
        // to the site URL with a slash, so images/a.png becomes the site URL plus /images/a.png.
        // The passed entity is changed in place and then returned.
        if (!image.url.startsWith("http") && !image.url.startsWith("https")) {
            image.url = user.getJoomlaUrl() + "/" + image.url;
        }
        return image;
    }

    @Override
    public ArrayList<ImageEntity> getImageListToDownload(Content content) {
        ArrayList<ImageEntity> images = ((ContentGallery)content).getImages();
        ArrayList<ImageEntity> returnList = new ArrayList<>();
        for(int i=0;i<images.size();i++)
        {
            // A picture still to be uploaded (a draft's) is only on the device, already in the cache.
            if (!images.get(i).needUplaod)
                returnList.add(getSingleImageToDownload(images.get(i)));
        }
        return returnList;
    }
}
