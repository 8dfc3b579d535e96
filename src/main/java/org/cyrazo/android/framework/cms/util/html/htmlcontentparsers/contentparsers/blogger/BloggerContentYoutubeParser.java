/*
 * Recognises YouTube embeds and turns them into ContentYoutube. An iframe counts when its class
 * contains YOUTUBE-iframe-video. isHtmlElement accepts such an iframe on its own, as the first
 * child of a div, or as the first child of a div that is itself a div's first child. getContent
 * walks down the same first-child chain to the iframe. It reads src for the video id and height
 * and width for the size, and sets full screen when allowfullscreen is present.
 */
package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.blogger;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentYoutubeParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;
import org.xml.sax.Attributes;

public class BloggerContentYoutubeParser implements ContentYoutubeParser {

    Context context;

    @Override
    public void setContext(Context applicationContext) {
        context = applicationContext;
    }

    private boolean isYoutubeIframe(HtmlElement htmlElement) {
        Attributes attr = htmlElement.getAttributes();
        if (htmlElement.getTag().equals("iframe")) {
            // iframes without a class attribute are not YouTube embeds
            String cssClass = attr.getValue("class");
            // contains() lets extra classes sit beside the marker class. A class attribute that is
            // missing returns null and is rejected.
            if (cssClass != null && cssClass.contains("YOUTUBE-iframe-video"))
                return true;
        }
        return false;
    }

    @Override
    public boolean isHtmlElement(HtmlElement htmlElement) {
        if (isYoutubeIframe(htmlElement))
            return true;
        if (htmlElement.getTag().equals("div")
                && htmlElement.getChildrenCount() > 0) {
            // Only the first child is examined. An embed that comes after other children is not
            // found.
            HtmlElement firstElement = htmlElement.getChildren().get(0);
            if (isYoutubeIframe(firstElement))
                return true;
            // Second level: a div inside a div, as in the third sample below.
            if (firstElement.getTag().equals("div")
                    && firstElement.getChildrenCount() > 0
                    && isYoutubeIframe(firstElement.getChildren().get(0)))
                return true;
        }
        return false;
    }

    private String extractVideoId(String rawUrl) {
        Pattern p = Pattern.compile("https:\\/\\/www.youtube.com\\/embed\\/(.*)\\?");
        Matcher m = p.matcher(rawUrl);
        // With no match the id is an empty string, never null.
        return m.find() ? m.group(1) : "";
    }

    @Override
    public HtmlElement getCurrentHtmlElement() {
        return null;
    }

    /*
    <div class="YOUTUBE-iframe-align-left" data-thumbnail-src="https://i.ytimg.com/vi/dFT32X2C6iQ/0.jpg">
        <iframe allowfullscreen="" class="YOUTUBE-iframe-video" data-thumbnail-src="https://i.ytimg.com/vi/dFT32X2C6iQ/0.jpg" frameborder="0" height="266" src="https://www.youtube.com/embed/dFT32X2C6iQ?feature=player_embedded" width="320"></iframe>
    </div>
<div>
  <iframe frameborder="0" height="266" src="https://www.youtube.com/embed/zkVp1lhjQuY?rel=1&showsearch=0&modestbranding=1&theme=light" width="320"/>
</div>
<div>
  <div class="YOUTUBE-iframe-align-left" data-thumbnail-src="https://i.ytimg.com/vi/dFT32X2C6iQ/0.jpg">
     <iframe allowfullscreen="" class="YOUTUBE-iframe-video" data-thumbnail-src="https://i.ytimg.com/vi/dFT32X2C6iQ/0.jpg" frameborder="0" height="266" src="https://www.youtube.com/embed/dFT32X2C6iQ?feature=player_embedded" width="320"/>
  </div>
</div>

    */
    @Override
    public Content getContent(HtmlElement htmlElement) {

        // Reads attributes from the iframe, descending through up to two wrapping divs.
        if (!htmlElement.getTag().equals("iframe")) {
            // Relies on isHtmlElement having accepted this element, which ensures the first-child
            // chain reaches an iframe within two steps.
            htmlElement = htmlElement.getChildren().get(0);
            if (!htmlElement.getTag().equals("iframe"))
                htmlElement = htmlElement.getChildren().get(0);
        }
        Attributes attr = htmlElement.getAttributes();
        String thumbnail = attr.getValue("data-thumbnail-src");
        String url = attr.getValue("src");
        String rawfs = attr.getValue("allowfullscreen");
        // allowfullscreen is a boolean attribute whose value is often empty, as in the sample, so
        // presence alone decides.
        boolean isFS = rawfs != null;
        ContentYoutube content = new ContentYoutube();
        content.setVideoId(extractVideoId(url));
        // new Integer parses decimal text. A missing height or width, or a value such as "100%",
        // throws NumberFormatException.
        content.setHeight(new Integer(attr.getValue("height")));
        content.setWidth(new Integer(attr.getValue("width")));
        content.setFullScreen(isFS);
        return content;
    }

}
