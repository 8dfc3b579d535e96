package org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.joomla;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.util.html.htmlcontentparsers.contentparsers.ContentMapParser;
import org.cyrazo.android.framework.cms.util.html.htmlelements.HtmlElement;

/**
 * Turns a "{JoooidContent ...}" map marker found in text into a ContentMap, splitting the text
 * around the marker first.
 */
public class JoomlaContentMapParser implements ContentMapParser{
	
	Context context;
	HtmlElement currentElement;
	
	@Override
	public void setContext(Context context) { this.context = context;}
	
	private boolean handleMapElement(HtmlElement e){
		// REMOVE all siblings if current element cotaining joooid map tag if there are some siblings
		// ADD all siblings as next sibling after current element (we do restore original structure)
		HtmlElement parent = e.getParent();
		// When the marker sits in a p together with other children, every other child moves to
		// follow the p. Walking backward keeps their order and keeps the lower indices valid, so
		// afterwards the p holds only the marker text, which is then split as below.
		if (parent.getTag().equals("p") && (parent.getChildren().size() >1) && (e.getContent()!=null) && (e.getContent().contains("{JoooidContent \"type\" : \"map\""))){
			
			HtmlElement parentsParent = parent.getParent();
			int index = parent.getChildren().size()-1;
			for (; index >= 0; index--){
				HtmlElement siblingElement = parent.getChildren().get(index);
				if (siblingElement != e){
					parentsParent.addChildAfter(parent.getChildren().get(index), parent);
					parent.getChildren().remove(index);
				}
			}
			currentElement = null;	
			return handleMapElement(e);
		}
		
		
		
		// Detection needs the exact spacing "type" : "map", with a space on each side of the
		// colon.
		if ((e.getContent()!=null) && (e.getContent().contains("{JoooidContent \"type\" : \"map\""))){
			
			// "Hi {JoooidContent "type" : "map", "zoom": 10} bye" gives "Hi", then ""type" :
			// "map", "zoom": 10", then "bye". The lazy group stops at the first "}", so the
			// marker's JSON must not contain a closing brace of its own.
			Pattern p = Pattern.compile("(.*?)\\{JoooidContent\\s(.*?)\\}(.*)");
			Matcher m = p.matcher(e.getContent());

			if (m.find()){
				m.group(0);
				String before = m.group(1).trim();
	
				
				if (!before.equals("")){
					// handling data BEFORE our tag - we should add NEW text node || !we do NOT allow other tags
					HtmlElement parentElement = e.getParent();
					HtmlElement textElement = new HtmlElement("_text");
					textElement.setContent(before);
					parentElement.addChildBefore(textElement, e);
					// This points at the new text node placed before the marker; isHtmlElement
					// resets it to null on every call.
					currentElement = textElement;
				}
				
				// handling our tag - we should add this to map element
				String tagData = m.group(2).trim();
				// Only the marker is kept, so parseMapContent can remove the keyword and read the
				// rest as a JSON object.
				e.setContent("{JoooidContent "+tagData+"}");				
				
				
				String after = m.group(3).trim();
				if (!after.equals("")){
					// handling data AFTER our tag - we should add NEW text node
					HtmlElement parentElement = e.getParent();
					HtmlElement textElement = new HtmlElement("_text");
					textElement.setContent(after);
					parentElement.addChildAfter(textElement, e);
				}
			}
			
			return true;
		}
		else return false;
		
	}
	
	
	@Override
	public boolean isHtmlElement(HtmlElement e) {
		currentElement = null;
		
		// For a p, only its first child is checked for the marker.
		if (e.getTag().equals("p") && (e.getChildren()!=null))
			return handleMapElement(e.getChildren().get(0));
		else return handleMapElement(e);
	}
	
	
	private ContentMap parseMapContent(HtmlElement e){
		ContentMap map = new ContentMap();
		Double latitude = 0.0;
		Double longitude = 0.0;
		String width = "";
		String height = "";
		String align = "center";
		String mapType = "MapTypeId.ROADMAP";
		Integer zoom = 15;
		Boolean zoomControl = false;
		Boolean mapTypeControl = false;
		Boolean fullscreenControl = false;
		Boolean draggableControl = false;
		Boolean streetviewControl = false;
		String infoText = "";
		
		String json = e.getContent();
		// Removing the keyword turns "{JoooidContent "type" : "map"}" into "{ "type" : "map"}",
		// which is valid JSON.
		json = json.replace("JoooidContent", "");
		try{
			JSONObject jObject = new JSONObject(json);
			if (jObject.has("latitude")) latitude = jObject.getDouble("latitude");
			if (jObject.has("longitude")) longitude = jObject.getDouble("longitude");
			if (jObject.has("width")) width = jObject.getString("width");
			if (jObject.has("height")) height = jObject.getString("height");
			if (jObject.has("align")) align = jObject.getString("align");
			if (jObject.has("map_type")) mapType = jObject.getString("map_type");
			if (jObject.has("zoom")) zoom = jObject.getInt("zoom");
			if (jObject.has("zoom_controls")) zoomControl = jObject.getBoolean("zoom_controls");
			if (jObject.has("maptype_controls")) mapTypeControl = jObject.getBoolean("maptype_controls");
			if (jObject.has("fullscreen_controls")) fullscreenControl = jObject.getBoolean("fullscreen_controls");
			if (jObject.has("draggable_controls")) draggableControl = jObject.getBoolean("draggable_controls");
			if (jObject.has("streetview_controls")) streetviewControl = jObject.getBoolean("streetview_controls");
			if (jObject.has("text")) infoText = jObject.getString("text");
		}
		catch(JSONException ex){
			// Malformed JSON yields null content rather than an exception.
			return null;
		}
		
		// A width of "100%" means fill width, and height is then ignored. Otherwise each size is
		// read from its leading digits, so "300px" gives 300; a size that is missing or does not
		// start with a digit keeps the map's default.
		if (width.equals("100%")) map.setFillWidth(true);
		else{
			map.setFillWidth(false);
			if (width.matches("\\d+.*")) map.setWidth(Integer.parseInt(width.replaceAll("\\D.*", "")));
			if (height.matches("\\d+.*")) map.setHeight(Integer.parseInt(height.replaceAll("\\D.*", "")));
		}
		map.setGeoPoint(new LatLng(latitude, longitude), context);
		map.setAlign(align);
		map.setMapTypeByString(mapType);
		map.setZoomLevel(zoom);
		map.setZoomControl(zoomControl);
		map.setMapTypeControl(mapTypeControl);
		map.setFullscreenControl(fullscreenControl);
		map.setDraggableControl(draggableControl);
		map.setStreetViewControl(streetviewControl);
		map.setInfoWindow(infoText);		
		
		return map;
	}
	
	@Override
	public Content getContent(HtmlElement e) {
		
		// A p is parsed through its text child that carries the marker; otherwise e itself must carry
		// the marker, or the result is null.
		if (e.getTag().equals("p") && (e.getChildren()!=null))
			for (HtmlElement child : e.getChildren())
				if (child.getTag().equals("_text") && (child.getContent()!=null) && child.getContent().contains("{JoooidContent \"type\" : \"map\""))
					return parseMapContent(child);
		if ((e.getContent()!=null) && (e.getContent().contains("{JoooidContent \"type\" : \"map\"")))
			return parseMapContent(e);
		else return null;
	}

	@Override
	public HtmlElement getCurrentHtmlElement() {
		return currentElement;
	}


}
