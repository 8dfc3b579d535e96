/*
 * Embeds a map as a canvas div plus an inline script for the Google Maps JavaScript API, and
 * reports a static preview thumbnail to download. Each toHtml call takes a new number from a
 * shared atomic counter. That number names both the canvas element and the init function, and the
 * API loader script calls the function back by that name once it has loaded. Content without a geo
 * point yields empty HTML and an empty download list.
 */
package org.cyrazo.android.framework.cms.model.content.behavior.blogger;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringEscapeUtils;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ImageEntity;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehavior;
import org.cyrazo.android.framework.cms.model.content.behavior.ContentBehaviorImagesToDownloadHandler;
import org.cyrazo.android.framework.model.ContentManagementUser;
import org.cyrazo.android.framework.util.Constants;

public class BloggerContentMapBehavior implements ContentBehavior, ContentBehaviorImagesToDownloadHandler {
    /**
     * Seeded with the current time and incremented atomically, so concurrent renders in one
     * process never share a suffix.
     */
    private static final AtomicLong sIdCounter = new AtomicLong(System.currentTimeMillis());
    public BloggerContentMapBehavior(ContentManagementUser user) {
    }

    @Override
    public String toHtml(Content content) {
        ContentMap cm = (ContentMap)content;
        if (cm.getGeoPoint() == null)
            return "";

        // getMapType indexes the constant table directly, so a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        String mapTypeStr = ContentMap.MAP_TYPE_CONSTANTS_ID[cm.getMapType()];
        // Suffix keeps canvas id and init callback unique per rendered map
        long idSuffix= sIdCounter.incrementAndGet();

        String config = "<p>{JoooidContent  \"type\" : \"map\" , \"align\" : \""+cm.getAlign()+"\" , ";
        String mapHtml ="<div style='width:100%;'>";
        mapHtml +="<div style='width:"+cm.getWidth()+"px;height:"+cm.getHeight()+"px' id='map_canvas_"+idSuffix+"'></div>";
        mapHtml +="</div>";

        mapHtml += "<script type='text/javascript'>";
        mapHtml += "function initMap_"+idSuffix+"(){";
        mapHtml += "var latlng = new google.maps.LatLng("+cm.getGeoPoint().latitude+" ,"+cm.getGeoPoint().longitude+" );";
        String mapOptions = "var myOptions = {zoom: " + cm.getZoomLevel() + ",center: latlng,mapTypeId: google.maps." + mapTypeStr + ", zoomControl:" + cm.getZoomControl() + ",mapTypeControl:"+cm.getMapTypeControl()+",fullscreenControl:"+cm.getFullscreenControl()
                +",draggableControl:" + cm.getDraggableControl() + ",streetViewControl:" + cm.getStreetViewControl() + "};";
        mapHtml += mapOptions;

        mapHtml += "var map = new google.maps.Map(document.getElementById('map_canvas_"+idSuffix+"'),myOptions);";
        mapHtml += "var marker = new google.maps.Marker({ position: latlng, map: map, title:'AirBlogger'});";
        if (cm.getInfoWindow() != null) {
            // The info text goes inside a single-quoted JavaScript string, so it is escaped for
            // ECMAScript rather than for HTML.
            mapHtml += "var infowindow = new google.maps.InfoWindow({ content: '"+StringEscapeUtils.escapeEcmaScript(cm.getInfoWindow())+"'});";
            mapHtml += "infowindow.open(map,marker);";
        }
        mapHtml += "}";
        mapHtml += "</script>";
        // The loader is appended after the function definition and names it in its callback
        // parameter, so initMap_<suffix> already exists when the API invokes it.
        mapHtml += "<script src=\"https://maps.googleapis.com/maps/api/js?key=YOUR_GOOGLE_MAPS_API_KEY&callback=initMap_"+idSuffix+"\" type=\"text/javascript\"></script>";

        return (mapHtml);
    }

    @Override
    public ArrayList<ImageEntity> getImageListToDownload(Content content) {
        ContentMap mapView = (ContentMap)content;
        // The map type is looked up before the geo point check, so an out-of-range type throws
        // even when no thumbnail would be produced.
        String mapType = ContentMap.MAP_TYPE_CONSTANTS[mapView.getMapType()];

        ArrayList<ImageEntity> list = new ArrayList<>();
        // As in toHtml, without a geo point there is nothing to download.
        if (mapView.getGeoPoint() == null)
            return list;
        ImageEntity imageEntity = new ImageEntity();
        imageEntity.url = Constants.MACRO_MAPS_PREVIEW_THUMB.replace("{lat}", ""+mapView.getGeoPoint().latitude).replace("{lon}", ""+mapView.getGeoPoint().longitude).replace("{mapType}", mapType);
        list.add(imageEntity);
        return list;
    }
}
