/*
 * Writes a map block as a {JoooidContent ...} placeholder inside a paragraph. The placeholder
 * holds a JSON-like list of the map's size, position, type, zoom, control flags and info-window
 * text. The class also names one preview thumbnail to download. Both methods produce nothing, an
 * empty string or an empty list, when the map has no geo point. The thumbnail URL comes from
 * filling the {lat}, {lon} and {mapType} slots of Constants.MACRO_MAPS_PREVIEW_THUMB.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.joomla;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.cyrazo.android.framework.cms.model.cms.joomla.JoomlaUser;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.model.ContentManagementUser;
import org.cyrazo.android.framework.util.Constants;

public class JoomlaContentMapBehavior implements ContentBehavior, ContentBehaviorImagesToDownloadHandler {
    /**
     * Shared by every instance in the process and seeded with the current time in milliseconds.
     * Each toHtml call takes the next value, so even the same map rendered twice gets two
     * different ids. AtomicLong keeps the ids distinct across threads.
     */
    private static final AtomicLong sIdCounter = new AtomicLong(System.currentTimeMillis());

    JoomlaUser user;

    public JoomlaContentMapBehavior(ContentManagementUser user) {
        this.user = (JoomlaUser) user;
    }


    @Override
    public String toHtml(Content content) {
        ContentMap contentMap = (ContentMap) content;


        if (contentMap.getGeoPoint() != null) {

            String content_text = "";

            // getMapType() must be non-null and a valid index into MAP_TYPE_CONSTANTS_ID. The
            // download list indexes a different array, MAP_TYPE_CONSTANTS, with the same value.
            String map_type = ContentMap.MAP_TYPE_CONSTANTS_ID[contentMap.getMapType().intValue()];

            // add map data
            content_text = "<p>" +

                    "{JoooidContent " +
                    " \"type\" : \"map\" ," +
                    " \"id\" : \"" + sIdCounter.incrementAndGet() + "\" ," +
                    " \"width\" : \"" + (contentMap.getFillWidth() ? "100%" : contentMap.getWidth()) + "\" ," +
                    " \"height\" : \"" + contentMap.getHeight() + "\" ," +
                    " \"align\" : \"" + contentMap.getAlign() + "\" ," +
                    " \"latitude\" : \"" + contentMap.getGeoPoint().latitude + "\" ," +
                    " \"longitude\" : \"" + contentMap.getGeoPoint().longitude + "\" ," +
                    " \"map_type\" : \"" + map_type + "\" ," +
                    " \"zoom\" : \"" + contentMap.getZoomLevel() + "\" ," +
                    " \"zoom_controls\" : \"" + contentMap.getZoomControl() + "\" ," +
                    " \"maptype_controls\" : \"" + contentMap.getMapTypeControl() + "\" ," +
                    " \"fullscreen_controls\" : \"" + contentMap.getFullscreenControl() + "\" ," +
                    " \"draggable_controls\" : \"" + contentMap.getDraggableControl() + "\" ," +
                    " \"streetview_controls\" : \"" + contentMap.getStreetViewControl() + "\" ," +
                    " \"text\" : \"" + (contentMap.getInfoWindow() != null ? contentMap.getInfoWindow() : "") + "\"" +
                    "}" +
                    "</p>";
            // Values are inserted as they are, so the info-window text appears exactly as stored.
            // A null info window becomes an empty string, and fill width sends 100% in place of
            // the width.
            return content_text;
        } else return "";
    }

    @Override
    public ArrayList<ImageEntity> getImageListToDownload(Content content) {
        // Like toHtml, a map without a geo point has nothing to download.
        ContentMap contentMap = (ContentMap) content;
        if (contentMap.getGeoPoint() == null) return new ArrayList<ImageEntity>();

        String map_type = ContentMap.MAP_TYPE_CONSTANTS[contentMap.getMapType().intValue()];

        ArrayList<ImageEntity> imageEntityArrayList = new ArrayList<ImageEntity>();

        ImageEntity image = new ImageEntity();
        // Each slot is filled by plain text replacement. Latitude and longitude become text
        // through concatenation with an empty string.
        image.url = Constants.MACRO_MAPS_PREVIEW_THUMB.replace("{lat}", "" + contentMap.getGeoPoint().latitude).replace("{lon}", "" + contentMap.getGeoPoint().longitude).replace("{mapType}", map_type);

        imageEntityArrayList.add(image);
        return imageEntityArrayList;
    }
}
