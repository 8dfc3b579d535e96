/*
 * Builds the Joomla HTML for a single image block and lists the image file to upload or download.
 * toHtml wraps an img tag in a paragraph carrying the alignment, optionally inside a link.
 * getImageListToUpload gives an image waiting for upload a random filename. getImageListToDownload
 * turns the image URL absolute against the site URL of the JoomlaUser held from construction. It
 * returns an empty list for images still waiting for upload.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.joomla;

import java.util.ArrayList;

import org.apache.commons.lang3.RandomStringUtils;
import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToUploadHandler;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class JoomlaContentImageBehavior implements ContentBehavior, ContentBehaviorImagesToDownloadHandler,ContentBehaviorImagesToUploadHandler {
    JoomlaUser user;

    public JoomlaContentImageBehavior(ContentManagementUser user) {
        this.user = (JoomlaUser) user;
    }


    @Override
    public String toHtml(Content content) {
        ContentImage contentImage = (ContentImage) content;


        // generates correct alignment of the paragraph
        String content_text = "<p style=\"";
        // align must not be null. A value other than center, left or right leaves the paragraph's
        // style attribute empty.
        if (contentImage.align.equals("center")) {
            content_text += "text-align:center;";
        } else if (contentImage.align.equals("left")) {
            content_text += "text-align:left;";
        } else if (contentImage.align.equals("right")) {
            content_text += "text-align:right;";
        }
        content_text += "\">";


        // generate correct size
        String content_text2 = contentImage.getFillWidth() ? "width:100%" : "max-width:" + contentImage.getWidth() + "px; max-height:" + contentImage.getHeight() + "px; ";


        // wrap the image in a link when a link url is set
        if (contentImage.getLinkUrl() != null && !contentImage.getLinkUrl().isEmpty()) {
            // The link URL and title are inserted as they are. The target is _blank for a new
            // window and _self otherwise.
            content_text += "<a href=\"" + (contentImage.getLinkUrl()) + "\" ";
            if (contentImage.getLinkTitle() != null && !contentImage.getLinkTitle().isEmpty())
                content_text += "title=\"" + contentImage.getLinkTitle() + "\" ";
            // open in same/new window
            if (contentImage.getLinkNewWindow()) content_text += " target=\"_blank\" ";
            else content_text += " target=\"_self\" ";
            content_text += ">";
        }


        // The img tag sits between the opening link tag and the closing one. The closing tag is
        // added under the same condition as the opening tag, so the two stay paired.
        content_text += "<img src=\"" + (contentImage.getImageUrl()) + "\" class=\"joooid_img\" style=\"" + content_text2 + "\" ";

        // A non-null alt is written even when empty; only null omits the attribute.
        if (contentImage.getAlt() != null) {
            content_text += "alt=\"" + contentImage.getAlt() + "\" ";
        }

        content_text += "/>";


        if (contentImage.getLinkUrl() != null && !contentImage.getLinkUrl().isEmpty()) {
            content_text += "</a>";
        }
        content_text += "</p>";

        return content_text;
    }

    @Override
    public ArrayList<ImageEntity> getImageListToUpload(Content content) {
        ArrayList<ImageEntity> images = new ArrayList<ImageEntity>();
        ContentImage contentImage = (ContentImage) content;

        if(contentImage.isNeedToBeUploaded())
        {
            ImageEntity imageEntity = new ImageEntity();
            // The old filename is read into the entity's url before setFilename overwrites it. The
            // content keeps the bare random name, while the entity name gets .jpg.
            imageEntity.url = contentImage.getFilename();
            String filename = String.format("%s", RandomStringUtils.randomAlphanumeric(10));
            contentImage.setFilename(filename);
            imageEntity.name = filename + ".jpg";
            imageEntity.needUplaod =true;
            images.add(imageEntity);
        }
        return images;
    }

    @Override
    public ArrayList<ImageEntity> getImageListToDownload(Content content) {
        String webservice_ip = "";

        ImageEntity image = new ImageEntity();
        ContentImage contentImage = (ContentImage) content;
        // A picture still to be uploaded (a draft's) is only on the device, already in the cache.
        if (contentImage.isNeedToBeUploaded())
            return new ArrayList<ImageEntity>();

        // Any image URL beginning with http, https included, is used unchanged.
        webservice_ip = user.getJoomlaUrl();

        // Relative URLs are joined to the site URL with a slash.
        if (!contentImage.getImageUrl().startsWith("http") && !contentImage.getImageUrl().startsWith("https"))
            image.url = webservice_ip + "/" + contentImage.getImageUrl();
        else image.url = contentImage.getImageUrl();


        // The entity name is the content's filename as stored, with nothing added.
        image.name = contentImage.getFilename();



        // A single image always yields a one-element list here.
        ArrayList<ImageEntity> clauses = new ArrayList<ImageEntity>();
        clauses.add(image);
        return clauses;
    }
}
