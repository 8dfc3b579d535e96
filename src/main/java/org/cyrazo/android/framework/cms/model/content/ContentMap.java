/*
 * ORMLite-persisted map block in table "map", tied to one Post through a non-null foreign article
 * column. It keeps the map center as integers scaled by 1E7, plus size, zoom, a map type index, an
 * info window text, control toggles and an address. setGeoPoint scales the coordinates and fills
 * address by reverse geocoding. getMapUrl fills the placeholders of
 * Constants.MACRO_MAPS_PREVIEW_THUMB from the stored center, zoom and type to build a static
 * preview URL. writeToParcel and the Parcel constructor carry every field except the article, in a
 * fixed order that both must share.
 */
package org.cyrazo.android.framework.cms.model.content;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.cyrazo.android.framework.cms.model.Post;
import org.cyrazo.android.framework.cms.util.Location;
import org.cyrazo.android.framework.cms.view.content.ContentMapView;
import org.cyrazo.android.framework.cms.view.content.ContentView;
import org.cyrazo.android.framework.cms.view.settings.SettingsMapView;
import org.cyrazo.android.framework.cms.view.settings.SettingsView;
import org.cyrazo.android.framework.util.Constants;

@DatabaseTable(tableName = "map")
public class ContentMap extends Content implements Parcelable
{
	
	private static final long serialVersionUID = 1L;

	/**
	 * String ids accepted by setMapTypeByString; each maps to the integer code below.
	 */
	public static final String MAP_ROADMAP = "MapTypeId.ROADMAP";
	public static final String MAP_SATELLITE = "MapTypeId.SATELLITE";
	public static final String MAP_HYBRID = "MapTypeId.HYBRID";
	public static final String MAP_TERRAIN = "MapTypeId.TERRAIN";
	
	/**
	 * Integer codes stored in mapType and used as positions in MAP_TYPE_CONSTANTS and
	 * MAP_TYPE_CONSTANTS_ID, so code 2 means "hybrid" and MAP_HYBRID.
	 */
	public static final int MAP_TYPE_ROADMAP = 0;
	public static final int MAP_TYPE_SATELLITE = 1;
	public static final int MAP_TYPE_HYBRID = 2;
	public static final int MAP_TYPE_TERRAIN = 3;
	
	/**
	 * Names substituted for {mapType} in the preview URL, indexed by mapType.
	 */
	public static final String[] MAP_TYPE_CONSTANTS = {"roadmap","satellite","hybrid","terrain"};
	public static final String[] MAP_TYPE_CONSTANTS_ID = {MAP_ROADMAP,MAP_SATELLITE,MAP_HYBRID,MAP_TERRAIN};
	/**
	 * Zoom choices 1 to 19 as strings; zoomLevel starts at 14.
	 */
	public static final String[] MAP_ZOOM_CONSTANTS = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19" };
	
	
	/**
	 * Android requires this static CREATOR to rebuild a ContentMap from a Parcel; it delegates to
	 * the Parcel constructor.
	 */
	public static final Parcelable.Creator<ContentMap> CREATOR = new Parcelable.Creator<ContentMap>() {
        
        @Override
        public ContentMap createFromParcel(Parcel source) {
            return new ContentMap(source);
        }

        @Override
        public ContentMap[] newArray(int size) {
            return new ContentMap[size];
        }
    };
    
    
	
	@DatabaseField(generatedId = true)
	Integer table_id;
	@DatabaseField
	Integer index;
	@DatabaseField
	Boolean fillWidth = false;
	/**
	 * Defaults for a new map: 640 by 480, zoom 14, roadmap, zoom control on and the other controls
	 * off.
	 */
	@DatabaseField
    Integer width = 640;
	@DatabaseField
    Integer height = 480;	
    @DatabaseField
    Integer zoomLevel = 14;
	@DatabaseField
	Integer mapType = 0;
	
	/**
	 * Degrees times 1E7, truncated: 45.4642 is stored as 454642000. The widest value, 180 degrees,
	 * becomes 1,800,000,000, which fits under the int limit of 2,147,483,647.
	 */
	@DatabaseField
	Integer lat;
	@DatabaseField
	Integer lon;
	@DatabaseField
	String infoWindow;

	@DatabaseField
	Boolean zoomControl = true;
	@DatabaseField
	Boolean mapTypeControl = false;
	@DatabaseField
	Boolean draggableControl = false;
	@DatabaseField
	Boolean streetViewControl = false;
	@DatabaseField
	Boolean fullscreenControl = false;
	
	@DatabaseField
    String address;
	
	/**
	 * A row cannot be stored without an article, because the column is non-null. Being transient,
	 * the field is skipped by Java serialization, and writeToParcel does not write it either.
	 */
	@DatabaseField(canBeNull=false,foreign=true) 
	transient Post article;
	
	public ContentMap(Parcel source) {
        super(source);
        // Reads follow writeToParcel, not declaration order: lat and lon come right after height
        // and before zoomLevel.
        this.table_id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.index = (Integer) source.readValue(Integer.class.getClassLoader());
        this.fillWidth = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.width = (Integer) source.readValue(Integer.class.getClassLoader());
        this.height = (Integer) source.readValue(Integer.class.getClassLoader());
        this.lat = (Integer) source.readValue(Integer.class.getClassLoader());
        this.lon = (Integer) source.readValue(Integer.class.getClassLoader());
        this.zoomLevel = (Integer) source.readValue(Integer.class.getClassLoader());
        this.mapType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.infoWindow = source.readString();
        this.zoomControl = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.mapTypeControl  = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.draggableControl = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.streetViewControl = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.fullscreenControl = (Boolean) source.readValue(Boolean.class.getClassLoader());        
        this.address = source.readString();
    }
	
	public ContentMap(){
		super(Content.CONTENT_MAP,LAYOUT_ALIGN_CENTER);		
	}
	
	public ContentMap(ContentMap another){
		// new String(another.getAlign()) requires the source to have a non-null align.
		super(Content.CONTENT_MAP,new String(another.getAlign()));
		// Integer and String fields are copied only when non-null, so a source with width null
		// leaves the copy at its default of 640.
		if (another.table_id!=null){
			this.table_id = another.table_id.intValue();
		}
		if (another.index!=null){
			this.index = another.index.intValue();
		}

		// The article is shared, not copied.
		if (another.article!=null){
			this.article = another.article;
		}
		if (another.width!=null){
			this.width = another.width.intValue();
		}
		if (another.height!=null){
			this.height = another.height.intValue();
		}
		if (another.lat!=null){
			this.lat = another.lat.intValue();
		}
		if (another.lon!=null){
			this.lon = another.lon.intValue();
		}
		if (another.zoomLevel!=null){
			this.zoomLevel = another.zoomLevel.intValue();
		}
		if (another.mapType!=null){
			this.mapType = another.mapType.intValue();
		}
		if (another.address!=null){
			this.address = new String(another.address);
		}
		if (another.infoWindow!=null){
			this.infoWindow = new String(another.infoWindow);
		}
		// The Boolean flags are assigned without a null check, so a null in the source stays null
		// in the copy.
		this.fillWidth = another.fillWidth;
		this.fullscreenControl = another.fullscreenControl;
		this.draggableControl = another.draggableControl;
		this.streetViewControl = another.streetViewControl;
		this.mapTypeControl = another.mapTypeControl;
		this.zoomControl = another.zoomControl;
	}
	
	public ContentMap(String align){
		super(Content.CONTENT_MAP,align);		
	}
	
	public String getInfoWindow() {
		return infoWindow;
	}

	public void setInfoWindow(String infoWindow) {
		this.infoWindow = infoWindow;
	}
	
	/**
	 * Coordinates are stored as integers scaled by 1E7.
	 */
	public LatLng getGeoPoint(){
		// Only lat is checked: with lat unset this returns null. For example, stored lat 454642000
		// and lon 91900000 give 45.4642 and 9.19.
		if (this.lat!=null)
			return new LatLng((double)lat/1E7,(double)lon/1E7);
		return null;
	}
	
	/**
	 * Stores the scaled coordinates and the reverse geocoded address.
	 */
	public void setGeoPoint(LatLng geoPoint,Context context){
		// The cast truncates toward zero, so 45.46421234 times 1E7, which is 454642123.4, is
		// stored as 454642123.
		this.lat = (int)( geoPoint.latitude*1E7);
		this.lon = (int)( geoPoint.longitude*1E7);
		
		// Whatever reverseGeocode returns replaces the previous address.
		String address = Location.reverseGeocode(context, geoPoint);
		
		this.address =address;
		
	}
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	@Override
	public Post getArticle() {
		return article;
	}
	@Override
	public void setArticle(Post article) {
		this.article = article;
	}
	
	@Override
	public boolean hasSettingsView(){
		return true;
	}
	
	@Override
    public boolean needDownloadOnChangeSettings() {
    	return false;
    }
	@Override
	public SettingsView getContentSettingsView(Context parent){
		SettingsMapView mapSettingsView = new SettingsMapView(parent);
		return mapSettingsView;
	}

	@Override
    public ContentView getContentView(Context parent){
		ContentMapView mapView = new ContentMapView(parent, this);
		return mapView;
	}
	
	public String getAdress() {
		return address;
	}

	public void setAdress(String adress) {
		this.address = adress;
	}

	

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}


	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(Integer zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public Integer getMapType() {
		return mapType;
	}

	public void setMapType(Integer mapType) {
		
		this.mapType = mapType;
	}
	
	public void setMapTypeByString(String mapType){
		// Any string matching none of the four ids falls back to 0, the roadmap code. For example,
		// "MapTypeId.HYBRID" sets 2. A null argument throws on equals.
		Integer mapTypeInt = 0;
		if (mapType.equals(MAP_ROADMAP)){
			mapTypeInt = MAP_TYPE_ROADMAP;
		}else if (mapType.equals(MAP_HYBRID)){
			mapTypeInt = MAP_TYPE_HYBRID;
		}else if (mapType.equals(MAP_SATELLITE)){
			mapTypeInt = MAP_TYPE_SATELLITE;
		}else if (mapType.equals(MAP_TERRAIN)){
			mapTypeInt = MAP_TYPE_TERRAIN;
		}
		
		this.mapType = mapTypeInt;
	}
	
	public Boolean getZoomControl() {
		return zoomControl;
	}

	public void setZoomControl(Boolean zoomControl) {
		this.zoomControl = zoomControl;
	}

	public Boolean getMapTypeControl() {
		return mapTypeControl;
	}

	public void setMapTypeControl(Boolean mapTypeControl) {
		this.mapTypeControl = mapTypeControl;
	}

	public Boolean getFullscreenControl() {
		return fullscreenControl;
	}

	public void setFullscreenControl(Boolean fullscreenControl) {
		this.fullscreenControl = fullscreenControl;
	}

	public Boolean getFillWidth() {
		return fillWidth;
	}

	public void setFillWidth(Boolean fillWidth) {
		this.fillWidth = fillWidth;
	}



	public Boolean getDraggableControl() {
		return draggableControl;
	}



	public void setDraggableControl(Boolean draggableControl) {
		this.draggableControl = draggableControl;
	}



	public Boolean getStreetViewControl() {
		return streetViewControl;
	}



	public void setStreetViewControl(Boolean streetViewControl) {
		this.streetViewControl = streetViewControl;
	}


	/**
	 * Builds the URL of a static preview image of the map.
	 */
	public String getMapUrl() {
		// mapType must be 0 to 3, or the array lookup throws; mapType 1 selects "satellite".
		String mapTypeId = MAP_TYPE_CONSTANTS[this.getMapType()];
		
		// lat must be set, since getGeoPoint returns null otherwise. Coordinates are inserted
		// through double-to-string conversion, so lat 454642000 fills {lat} with "45.4642".
		return Constants.MACRO_MAPS_PREVIEW_THUMB.replace("{lat}",this.getGeoPoint().latitude+"").replace("{lon}", this.getGeoPoint().longitude+"").replace("{zoom}", this.getZoomLevel().toString()).replace("{mapType}",mapTypeId);
	}




	
	@Override
    public void writeToParcel(Parcel dest, int flags) {       
        // writeValue keeps null Integer and Boolean values intact across the parcel, and
        // writeString does the same for null strings.
        super.writeToParcel(dest, flags);
        dest.writeValue(this.table_id);
        dest.writeValue(this.index);
        dest.writeValue(this.fillWidth); 
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeValue(this.lat);
        dest.writeValue(this.lon);
        dest.writeValue(this.zoomLevel);
        dest.writeValue(this.mapType);
        dest.writeString(this.infoWindow);
        dest.writeValue(this.zoomControl);
        dest.writeValue(this.mapTypeControl);
        dest.writeValue(this.draggableControl);
        dest.writeValue(this.streetViewControl);
        dest.writeValue(this.fullscreenControl);
        dest.writeString(address);
    }

	@Override
	public int describeContents() {
		return 0;
	}
}
