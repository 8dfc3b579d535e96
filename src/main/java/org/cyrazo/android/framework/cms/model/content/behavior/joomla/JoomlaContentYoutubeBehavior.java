/*
 * Writes a YouTube block as a {JoooidContent ...} placeholder with video id, size, alignment,
 * fullscreen, theme and autoplay. Unlike the map block, it has no surrounding paragraph. The
 * video's thumbnail is named as the one image to download, using a fixed i.ytimg.com pattern with
 * the video id substituted.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.joomla;

import java.util.ArrayList;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentYoutube;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.model.ContentManagementUser;

public class JoomlaContentYoutubeBehavior implements ContentBehavior, ContentBehaviorImagesToDownloadHandler {
    JoomlaUser user;

    public JoomlaContentYoutubeBehavior(ContentManagementUser user) {
        this.user = (JoomlaUser) user;
    }


    @Override
    public String toHtml(Content content) {
        ContentYoutube contentYoutube = (ContentYoutube) content;

        // The theme is light only when getTheme() equals Integer 1. Any other value gives dark,
        // including null, since equals on null returns false. Other null values are concatenated
        // as the text null.
        return "{JoooidContent " +
                "\"type\": \"youtube\" ," +
                "\"id\" : \"" + contentYoutube.getVideoId() + "\" ," +
                "\"width\" : \"" + contentYoutube.getWidth() + "\" ," +
                "\"height\" : \"" + contentYoutube.getHeight() + "\" ," +
                "\"align\" : \"" + contentYoutube.getAlign() + "\" ," +
                "\"allowFullscreen\" : \"" + contentYoutube.getFullScreen() + "\" ," +
                "\"theme\" : \"" + (Integer.valueOf(1).equals(contentYoutube.getTheme()) ? "light" : "dark") + "\" ," +
                "\"autoplay\" : \"" + contentYoutube.getAutoPlay() + "\"" +
                "}";
    }

    @Override
    public ArrayList<ImageEntity> getImageListToDownload(Content content) {
        ContentYoutube contentYoutube = (ContentYoutube) content;
        ArrayList<ImageEntity> clauses = new ArrayList<ImageEntity>();
        ImageEntity mdse = new ImageEntity();
        // getVideoId() must not be null, because String.replace throws NullPointerException for a
        // null replacement. No upload flag is checked, so the list always holds exactly one entry.
        mdse.url = "https://i.ytimg.com/vi/{{ id }}/0.jpg".replace("{{ id }}", contentYoutube.getVideoId());
        clauses.add(mdse);
        return clauses;
    }
}
