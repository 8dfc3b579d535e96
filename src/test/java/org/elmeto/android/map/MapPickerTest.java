package org.elmeto.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.List;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.activity.MapPickerActivity;
import org.cyrazo.android.framework.cms.activity.PostEditorActivity;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.view.fragment.MapPickerFragment;
import org.cyrazo.android.framework.util.Constants;
import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The map picker from the editor; the map is the plain stand-in, addresses come from the test geocoder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AddressBookGeocoder.class, StringConstraintFilter.class})
public class MapPickerTest {

    static final LatLng CASTELLO = new LatLng(45.0712, 7.6853);
    static final LatLng VIA_PO = new LatLng(45.0686, 7.6936);

    private SiteFixture fixture;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        AddressBookGeocoder.ADDRESSES.clear();
        AddressBookGeocoder.add("Piazza Castello, Torino", CASTELLO.latitude, CASTELLO.longitude);
        AddressBookGeocoder.add("Via Po 17, Torino", VIA_PO.latitude, VIA_PO.longitude);
        fixture = new SiteFixture();
        app = fixture.app;
        // map previews come from the stand-in site instead of the static maps service
        Constants.MACRO_MAPS_PREVIEW_THUMB = fixture.site.url() + "/images/logo.png?c={lat},{lon}&z={zoom}&t={mapType}";
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    @Test
    public void searchLongPressAndLocationMoveTheMarkerAndSelectAddsAMapBlock() throws Exception {
        PostEditorActivity editor = newArticle();
        // the media panel's map button and the content menu's map button both open the picker
        editor.fab.performClick();
        app.answerPermissions(true);
        app.toolbarItem(R.id.toolbar_map);
        assertEquals(MapPickerActivity.class, app.follow().getClass());
        app.current = editor;
        editor.contentFragment.mapFab.performClick();
        Activity picker = app.follow();
        assertEquals(MapPickerActivity.class, picker.getClass());
        MapPickerFragment map = picker(picker);

        search(picker, "castello");
        assertNear(CASTELLO, marker(map));

        View mapView = picker.findViewById(R.id.mapview);
        longPress(mapView, mapView.getWidth() * 0.75f, mapView.getHeight() * 0.25f);
        LatLng pressed = marker(map);
        assertTrue(pressed.longitude > CASTELLO.longitude && pressed.latitude > CASTELLO.latitude);
        assertNear(pressed, map.selectedLocation);

        // the location button, once permitted, puts the marker on the device's location
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        picker.findViewById(R.id.fabLocation).performClick();
        app.answerPermissions(true);
        assertTrue(((Toolbar) picker.findViewById(R.id.fragment_toolbar)).getMenu().findItem(R.id.toolbar_location_off).isVisible());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(VIA_PO.latitude);
        here.setLongitude(VIA_PO.longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        assertTrue(app.waitFor(picker.getString(R.string.map_picker_location_available)));
        picker.findViewById(R.id.fabLocation).performClick();
        assertNear(VIA_PO, marker(map));

        picker.findViewById(R.id.fab).performClick();
        app.returnTo(editor);
        List<Content> content = editor.contentFragment.getContent();
        ContentMap block = (ContentMap) content.get(content.size() - 1);
        assertNear(VIA_PO, block.getGeoPoint());
        assertEquals("Via Po 17, Torino", block.getAdress());
    }

    PostEditorActivity newArticle() throws Exception {
        Activity articles = fixture.startLoggedIn("admin", "admin123");
        articles.findViewById(R.id.fab).performClick();
        return (PostEditorActivity) app.follow();
    }

    static MapPickerFragment picker(Activity activity) {
        return (MapPickerFragment) ((BaseFragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Panel");
    }

    static LatLng marker(MapPickerFragment map) {
        Marker marker = ReflectionHelpers.getField(map, "myMarker");
        return marker.getPosition();
    }

    static void assertNear(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-4);
        assertEquals(expected.longitude, actual.longitude, 1e-4);
    }

    /** Types into the toolbar search and taps the first suggestion. */
    void search(Activity picker, String text) throws Exception {
        ((Toolbar) picker.findViewById(R.id.fragment_toolbar)).getMenu().findItem(R.id.toolbar_search_view).expandActionView();
        AutoCompleteTextView query = picker.findViewById(R.id.search_src_text);
        query.requestFocus();
        query.setText(text);
        app.idle();
        // Robolectric windows never get window focus, which the suggestion list waits for
        query.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(query, "mPopup")).getListView();
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        app.idle();
    }

    static void longPress(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
