/*
 * Builds a share payload from a Joomla article inside the constructor, so the getters only return
 * stored strings. The body joins intro and full text, flattens it to one line of plain text with
 * stripHtml and drops every brace-delimited section. The image is the article's intro image.
 * Failing that, it is the first image link found by running an image-link content operation over
 * the article, made absolute against the site URL. If the post is not an Article, construction
 * stops early and every getter returns the error message.
 */
package org.cyrazo.android.framework.cms.util.socialshare;

import android.content.Context;
import android.text.Html;

import java.util.List;

import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.model.cms.joomla.Article;
import org.cyrazo.android.framework.cms.model.content.operations.GetImagesLinksContentOperation;
import org.cyrazo.android.framework.cms.model.content.operations.common.CommonGetImagesLinksContentOperation;

public class SocialShareDataPostJoomla implements SocialShareData {

    private String url = null;
    private String content = null;
    private String title = null;
    private String image = null;

    // eventually warning message in case of failure (TODO: maybe throw an exception instead)
    private Exception error = null;

    public SocialShareDataPostJoomla(Context c, Post p) {

        Article a = null;
        try {
            // A post of another type makes this cast throw; the catch records the error and
            // returns before any field is filled.
            a = (Article) p;
        } catch (ClassCastException e) {
            this.error = new Exception("SocialShareDataPostJoomla only supports Joomla Articles");
            e.printStackTrace();
            return;
        }

        title = p.getTitle();
        url = p.getPostLink();
        content = a.getIntrotext() + a.getFulltext();
        content = stripHtml(content).toString().replaceAll("\\{.*?\\}",""); // needed to remove Joomla plugin draws

        image = a.getIntroImage();
        // The body is scanned only when no intro image is set; if the scan finds no link, image
        // keeps its null or empty value.
        if(image == null || image.equals(""))
        {
            GetImagesLinksContentOperation op = new CommonGetImagesLinksContentOperation();
            a.contentOperation(op);
            op.execute();

            List<String> links = op.getLinks();

            if(links.size() > 0)
            {
                if(links.get(0)!=null)
                    image = toAbsoluteUrl(links.get(0),a.getJoomlaUser().getJoomlaUrl());
                else
                    image = "";
            }
        }
    }

    private String toAbsoluteUrl(String link, String baseUrl)
    {
        if(!(link.startsWith("http://") || link.startsWith("https://")))
            return baseUrl + "/" +  link.replace("//", "/");
        return link;
    }

    /**
     * Converts HTML to plain text on a single line.
     * This method should be moved into a Utility class
     */
    public CharSequence stripHtml(String html)
    {
        // Newlines, non-breaking spaces and the object-replacement characters that fromHtml leaves
        // for images all become spaces before trimming.
        String result = Html.fromHtml(html).toString()
                .replace('\n', ' ')
                .replace('\u00A0', ' ')
                .replace('\uFFFC', ' ')
                .trim();

        return result;
    }

    @Override
    public String getUrl() {
        // Once construction has failed, each getter returns the failure message in place of its
        // field.
        if(error != null)
            return error.getMessage();
        return url;
    }

    @Override
    public String getContent() {
        if(error != null)
            return error.getMessage();
        return content;
    }

    @Override
    public String getTitle() {
        if(error != null)
            return error.getMessage();
        return title;
    }

    @Override
    public String getImage() {
        if(error != null)
            return error.getMessage();
        return image;
    }
}
