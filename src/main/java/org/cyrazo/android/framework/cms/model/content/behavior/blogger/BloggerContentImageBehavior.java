/*
 * Renders a single image in Blogger's image markup and reports the image to download or upload.
 * toHtml normalizes the alignment and picks the captioned or the plain layout. Both layouts escape
 * attribute values through escapeAttribute, and both link to the link URL, or to the image itself
 * when no link is set. getImageListToUpload gives a new image a random file name and packages its
 * bytes; otherwise it keeps the existing URL in imageUrl.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.blogger;

import java.util.ArrayList;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.cyrazo.android.framework.cms.model.cms.blogger.BloggerUser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentImage;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToUploadHandler;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class BloggerContentImageBehavior implements ContentBehavior, ContentBehaviorImagesToDownloadHandler,ContentBehaviorImagesToUploadHandler {
    BloggerUser user;
    String imageUrl;
    public BloggerContentImageBehavior(ContentManagementUser user) {
        // The cast requires a BloggerUser; any other ContentManagementUser throws
        // ClassCastException here.
        this.user = (BloggerUser)user;
    }

    @Override
    public String toHtml(Content content) {
        // Follows Blogger's standard image markup: a caption table when a caption is set,
        // otherwise a separator div around the linked image.
        ContentImage c = (ContentImage) content;
        String posVal ="center";
        // Only center, left and right are recognised, and any other value keeps the center
        // default. align must be non-null, since equals is called on it.
        if (c.align.equals("center")) {
            posVal = "center";
        } else if (c.align.equals("left")) {
            posVal = "left";
        } else if (c.align.equals("right")) {
            posVal = "right";
        }

        String html = "";

        if (c.getCaption() != null && !c.getCaption().equals("")) {
            html += imageWithCaption(c, posVal);
        } else {
            html += image(c, posVal);
        }
        return html;
    }

    private String image(ContentImage c, String posVal) {
        String imageStyle = "width='"+c.getWidth()+"' height='"+c.getHeight()+"' ";
        String html = "";
        html +="<div class='separator' style='clear: both; text-align: center;'>";
        html +="<a href='"+escapeAttribute(c.getLinkUrl() != null ? c.getLinkUrl() : c.getImageUrl())+"' imageanchor='1' style='clear: " + posVal + "; float: " + posVal + "; margin-bottom: 1em; margin-right: 1em;'>";
        html +="<img border='0' " + imageStyle + " src='"+escapeAttribute(c.getImageUrl())+"' />";
        html +="</a>";
        html += "</div>";
        return html;
    }

    private String imageWithCaption(ContentImage c, String posVal) {
        String s = "width='"+c.getWidth()+"' height='"+c.getHeight()+"' ";
        String html = "";
        // A centered table gets no float, so it stays in the text flow. Left or right adds a
        // float, e.g. left gives 'float: left; margin-left: 1em; text-align: left;'.
        html += "<table align='center' cellpadding='0' cellspacing='0' class='tr-caption-container' style='" + (!posVal.equals("center") ? "float: " + posVal + "; " : "") + "margin-left: 1em; text-align: " + posVal +";'>";
        html += "<tbody>";
        // Alt falls back to the image URL and title to an empty string, so neither attribute is
        // written as the text null.
        html += "<tr><td style='text-align: center;'><a href='"+escapeAttribute(c.getLinkUrl() != null ? c.getLinkUrl() : c.getImageUrl())+"' imageanchor='1' style='margin-left: auto; margin-right: auto;'><img alt='"+ escapeAttribute(c.getAlt() != null ? c.getAlt() : c.getImageUrl())+"' border='0' " + s + " src='"+escapeAttribute(c.getImageUrl())+"' title='"+escapeAttribute(c.getTitle() != null ? c.getTitle() : "")+"' /></a></td></tr>";
        // The caption sits in element text, not in a quoted attribute, so it goes through
        // escapeHtml4 without the quote replacement.
        html += "<tr><td class='tr-caption' style='text-align: center;'>"+StringEscapeUtils.escapeHtml4(c.getCaption()) +"</td></tr>";
        html += "</tbody>";
        html += "</table>";
        return html;
    }

    /**
     * escapeHtml4 leaves single quotes alone, but these attributes are single-quoted, so ' becomes
     * &#39;. Null is passed through as null.
     */
    private static String escapeAttribute(String value) {
        if (value == null)
            return null;
        return StringEscapeUtils.escapeHtml4(value).replace("'", "&#39;");
    }

    @Override
    public ArrayList<ImageEntity> getImageListToDownload(Content content) {
        ImageEntity imageEntity = new ImageEntity();
        ContentImage contentImage = (ContentImage)content;
        if (!contentImage.getImageUrl().startsWith("http") ) {
            if (contentImage.getImageUrl().startsWith("https")) {

            }
        }
        // The returned list always holds exactly one entity, carrying the image URL whatever its
        // scheme.
        imageEntity.url = ((ContentImage)content).getImageUrl();
        ArrayList<ImageEntity> list = new ArrayList<>();
        list.add(imageEntity);
        return list;
    }

    @Override
    public ArrayList<ImageEntity> getImageListToUpload(Content content) {
        ArrayList<ImageEntity> list = new ArrayList<>();
        ContentImage contentImage = (ContentImage)content;
        if (contentImage.isNeedToBeUploaded()) {
            ImageEntity e = new ImageEntity();
            // Ten random alphanumeric characters form the file name. It is stored on the content
            // first and then read back via getFilename, so the content and the upload entity share
            // one name, e.g. aB3dE9xK2q.jpg.
            String randomStr = String.format("%s",
                    RandomStringUtils.randomAlphanumeric(10));
            contentImage.setFilename(randomStr);
            String filename = contentImage.getFilename() + ".jpg";
            byte[] imagebuffer = contentImage.getImageBytes();
            e.name = filename;
            e.data = imagebuffer;
            e.needUplaod = true;
            // The entity carries the raw bytes and an empty URL, and needUplaod marks it for
            // upload.
            e.url = "";
            list.add(e);
        } else {
            // Content that needs no upload yields an empty list, and its current URL is kept in
            // the imageUrl field.
            imageUrl = contentImage.getImageUrl();
        }
        return list;
    }
}
