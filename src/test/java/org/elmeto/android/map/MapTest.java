/*
 * Robolectric tests of the map picker and of the map block in the editor. The device geocoder is
 * shadowed by AddressBookGeocoder, and Filter is shadowed by StringConstraintFilter so that search
 * suggestions work. setUp fills the address list with two entries and points the map preview URL
 * at the fixture's site; tearDown puts the URL back. Each test opens an editor from the article
 * list, places a marker in the picker by search, long press or device location, and confirms it.
 * It then checks the resulting ContentMap block, or publishes it, reads the site's intro text
 * under the site's lock, and reopens the article to check that the values come back. The helpers
 * reach private fields such as myMarker, mPopup and mListener through reflection.
 */
package org.elmeto.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyrazo.android.framework.activity.BaseFragmentActivity;
import org.cyrazo.android.framework.cms.activity.MapPickerActivity;
import org.cyrazo.android.framework.cms.activity.PostEditorActivity;
import org.cyrazo.android.framework.cms.model.content.Content;
import org.cyrazo.android.framework.cms.model.content.ContentMap;
import org.cyrazo.android.framework.cms.model.content.ContentText;
import org.cyrazo.android.framework.cms.view.fragment.MapPickerFragment;
import org.cyrazo.android.framework.model.SelectOption;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.view.element.DiscreteSeekbarElement;
import org.cyrazo.android.framework.view.element.EditTextElement;
import org.cyrazo.android.framework.view.element.ElementView;
import org.cyrazo.android.framework.view.element.SelectElement;
import org.cyrazo.android.framework.view.element.SwitchElement;
import org.elmeto.android.AppDriver;
import org.elmeto.android.R;
import org.elmeto.android.SiteFixture;
import org.elmeto.android.activity.ArticleEditorActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The map picker and the map block in the editor; the map is the plain stand-in, addresses come from the test geocoder. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AddressBookGeocoder.class, StringConstraintFilter.class})
public class MapTest {

    // The two points differ by 0.0026 in latitude and 0.0083 in longitude. Both gaps exceed the
    // geocoder's 0.002 window, so a reverse lookup at either point returns only its own address.
    static final LatLng CASTELLO = new LatLng(45.0712, 7.6853);
    static final LatLng VIA_PO = new LatLng(45.0686, 7.6936);

    private SiteFixture fixture;
    private AppDriver app;
    private Activity articles;
    // Holds the static macro's value from before setUp changes it, so tearDown can restore it and
    // later tests see the original.
    private final String previewUrl = Constants.MACRO_MAPS_PREVIEW_THUMB;

    @Before
    public void setUp() throws Exception {
        // ADDRESSES is a static list, so it is cleared first to drop entries added by earlier
        // tests.
        AddressBookGeocoder.ADDRESSES.clear();
        AddressBookGeocoder.add("Piazza Castello, Torino", CASTELLO.latitude, CASTELLO.longitude);
        AddressBookGeocoder.add("Via Po 17, Torino", VIA_PO.latitude, VIA_PO.longitude);
        fixture = new SiteFixture();
        app = fixture.app;
        // map previews come from the stand-in site instead of the static maps service
        Constants.MACRO_MAPS_PREVIEW_THUMB = fixture.site.url() + "/images/logo.png?c={lat},{lon}&z={zoom}&t={mapType}";
    }

    // Runs after every test, even a failed one, so the macro is always restored and the fixture
    // stopped.
    @After
    public void tearDown() {
        Constants.MACRO_MAPS_PREVIEW_THUMB = previewUrl;
        fixture.stop();
    }

    @Test
    public void searchLongPressAndLocationMoveTheMarkerAndSelectAddsAMapBlock() throws Exception {
        PostEditorActivity editor = newArticle();
        // the media panel's map button and the content menu's map button both open the picker
        editor.fab.performClick();
        // Grants the permission request that opening the media panel raises, before the map item
        // in that panel is tapped.
        app.answerPermissions(true);
        app.toolbarItem(R.id.toolbar_map);
        assertEquals(MapPickerActivity.class, app.follow().getClass());
        // follow() made the picker current; the editor is set back as current to try the second
        // way into the picker.
        app.current = editor;
        editor.contentFragment.mapFab.performClick();
        Activity picker = app.follow();
        assertEquals(MapPickerActivity.class, picker.getClass());
        MapPickerFragment map = picker(picker);

        search(picker, "castello");
        assertNear(CASTELLO, marker(map));

        View mapView = picker.findViewById(R.id.mapview);
        // Presses at three quarters of the width and a quarter of the height, which is right of
        // and above the centre. Once the map is centred on the search result, the new marker must
        // lie north-east of CASTELLO.
        longPress(mapView, mapView.getWidth() * 0.75f, mapView.getHeight() * 0.25f);
        LatLng pressed = marker(map);
        assertTrue(pressed.longitude > CASTELLO.longitude && pressed.latitude > CASTELLO.latitude);
        // The fragment's selectedLocation must follow the marker, because that location is what
        // confirming returns.
        assertNear(pressed, map.selectedLocation);

        // the location button, once permitted, puts the marker on the device's location
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        // The first tap asks for permission, and granting it must switch location on, which the
        // location-off toolbar item becoming visible shows.
        picker.findViewById(R.id.fabLocation).performClick();
        app.answerPermissions(true);
        assertTrue(((Toolbar) picker.findViewById(R.id.fragment_toolbar)).getMenu().findItem(R.id.toolbar_location_off).isVisible());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(VIA_PO.latitude);
        here.setLongitude(VIA_PO.longitude);
        // The fix is stamped with the current time, so it counts as a recent location.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        assertTrue(app.waitForText(picker.getString(R.string.map_picker_location_available)));
        // The second tap, made after the fix arrived, moves the marker to the device's location.
        picker.findViewById(R.id.fabLocation).performClick();
        assertNear(VIA_PO, marker(map));

        picker.findViewById(R.id.fab).performClick();
        // Delivers the picker's result to the editor, which appends a map block at the end of its
        // content.
        app.returnNow(editor);
        List<Content> content = editor.contentFragment.getContent();
        ContentMap block = (ContentMap) content.get(content.size() - 1);
        assertNear(VIA_PO, block.getGeoPoint());
        // The address comes from the reverse lookup at VIA_PO, which matches only the Via Po
        // entry.
        assertEquals("Via Po 17, Torino", block.getAdress());

        // the closed picker no longer listens for the device's location
        ((BaseFragmentActivity) picker).getSupportFragmentManager().beginTransaction().remove(map).commitNow();
        // No location listener may remain once the fragment is removed.
        assertTrue(shadowOf((LocationManager) picker.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void mapSettingsArePublishedAndComeBackWhenTheArticleIsReopened() throws Exception {
        PostEditorActivity editor = newArticle();
        editor.title.setText("Ferry map");
        ((SelectElement) editor.findViewById(R.id.categoryId)).spinner.setSelection(2);
        editor.contentFragment.mapFab.performClick();
        Activity picker = app.follow();
        search(picker, "castello");
        picker.findViewById(R.id.fab).performClick();
        app.returnNow(editor);

        // Touching the new block, the last in the content, selects it and opens its settings.
        app.touch(editor.contentFragment.getViewFromPosition(editor.contentFragment.getContent().size() - 1), 50);
        assertEquals("MediaSettings", editor.getSelectedTab());
        // The settings elements are looked up by label under the root view of the zoom element.
        View settings = editor.findViewById(R.id.zoomLevel).getRootView();
        SelectElement zoom = element(settings, SelectElement.class, "Zoom level");
        // The defaults for a new block are zoom 14 and a height of 480 px.
        assertEquals("14", ((SelectOption) zoom.spinner.getSelectedItem()).getName());
        assertEquals("480 px", ((DiscreteSeekbarElement) editor.findViewById(R.id.height)).valueText.getText().toString());
        element(settings, SwitchElement.class, "Fill width").toggle.performClick();
        // The published pairs below expect this spinner position to publish as zoom 16.
        zoom.spinner.setSelection(15);
        element(settings, EditTextElement.class, "Info window text").editText.setText("Ferry stop");
        // Each switch is toggled once. The expected output then shows zoom_controls as false and
        // maptype_controls and streetview_controls as true, while fullscreen_controls, left
        // untouched, stays false.
        element(settings, SwitchElement.class, "Zoom control").toggle.performClick();
        element(settings, SwitchElement.class, "Map type control").toggle.performClick();
        element(settings, SwitchElement.class, "Street View control").toggle.performClick();
        app.idle();

        app.toolbarItem(R.id.toolbar_save);
        // Grants the permission request raised when the article is saved.
        app.answerPermissions(true);
        String html;
        synchronized (fixture.site) {
            // findFirst().get() throws when no published article has this title, so a failed save
            // fails here.
            html = fixture.site.data().articles.stream().filter(a -> a.title.equals("Ferry map")).findFirst().get().introtext;
        }
        // The published map settings appear as "key" : "value" pairs. Fill width publishes width
        // as 100%, and the coordinates are CASTELLO's.
        for (String pair : new String[] {"\"width\" : \"100%\"", "\"latitude\" : \"45.0712\"", "\"longitude\" : \"7.6853\"",
                "\"zoom\" : \"16\"", "\"zoom_controls\" : \"false\"", "\"maptype_controls\" : \"true\"",
                "\"streetview_controls\" : \"true\"", "\"fullscreen_controls\" : \"false\"", "\"text\" : \"Ferry stop\""}) {
            assertTrue(pair + " in " + html, html.contains(pair));
        }

        // reopen() drops the text blocks, so index 0 is the map block.
        ContentMap block = (ContentMap) reopen("Ferry map").get(0);
        assertEquals(Boolean.TRUE, block.getFillWidth());
        assertEquals(Integer.valueOf(16), block.getZoomLevel());
        assertEquals("Ferry stop", block.getInfoWindow());
        // The list is in the order zoom, map type, fullscreen, draggable and Street View control.
        assertEquals(Arrays.asList(false, true, false, false, true), Arrays.asList(block.getZoomControl(),
                block.getMapTypeControl(), block.getFullscreenControl(), block.getDraggableControl(), block.getStreetViewControl()));
        assertNear(CASTELLO, block.getGeoPoint());
        assertEquals("Piazza Castello, Torino", block.getAdress());
    }

    @Test
    public void aSharedMapsLinkStartsAnArticleWithAMapBlock() throws Exception {
        fixture.saveAccount("admin", "admin123");
        Intent send = new Intent(Intent.ACTION_SEND);
        // The intent names the editor class directly instead of resolving it through the package
        // manager.
        send.setClassName(RuntimeEnvironment.getApplication(), ArticleEditorActivity.class.getName());
        send.setType("text/plain");
        // The text holds an address line followed by a link. The geocoder matches a name that
        // contains an address line or is contained in one, so the Piazza Castello entry is the
        // expected result.
        send.putExtra(Intent.EXTRA_TEXT, "Piazza Castello, Torino https://goo.gl/maps/abc123");
        PostEditorActivity editor = (PostEditorActivity) app.start(send);
        ListView accounts = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Picks the first saved account in the dialog, which lets the editor build the block.
        accounts.performItemClick(accounts.getChildAt(0), 0, 0);
        app.idle();
        List<Content> content = editor.contentFragment.getContent();
        ContentMap block = (ContentMap) content.get(content.size() - 1);
        assertNear(CASTELLO, block.getGeoPoint());
        assertEquals("Piazza Castello, Torino", block.getAdress());
    }

    @Test
    public void theLocationButtonExplainsWhyThereIsNoLocation() throws Exception {
        PostEditorActivity editor = newArticle();
        editor.contentFragment.mapFab.performClick();
        Activity picker = app.follow();
        MapPickerFragment map = picker(picker);
        // The marker's first position is kept to check later that a refused permission leaves it
        // in place.
        LatLng start = marker(map);
        View locate = picker.findViewById(R.id.fabLocation);
        MenuItem locationOff = ((Toolbar) picker.findViewById(R.id.fragment_toolbar)).getMenu().findItem(R.id.toolbar_location_off);

        // a device without location
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, false);
        locate.performClick();
        // With the location feature absent, a tap only shows the "not available" message.
        assertTrue(app.waitForText(picker.getString(R.string.map_picker_location_not_available)));

        // location turned off: the message offers the settings
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        LocationManager locations = (LocationManager) picker.getSystemService(Context.LOCATION_SERVICE);
        // The feature is present but the GPS provider is off, so the message offers the location
        // settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locate.performClick();
        assertTrue(app.waitForText(picker.getString(R.string.map_picker_no_location_settings)));
        app.clickText("SETTINGS");
        // Its SETTINGS action must start the system location source settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(picker).getNextStartedActivity().getAction());

        // permission refused: location stays off and the marker where it was
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locate.performClick();
        // When the permission is refused, location stays off: the toolbar item stays hidden, no
        // listener is registered and the marker stays put.
        app.answerPermissions(false);
        assertFalse(locationOff.isVisible());
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        assertNear(start, marker(map));
    }

    @Test
    public void aPlainMapBlockIsPublishedWithItsSizeAndNoInfoText() throws Exception {
        PostEditorActivity editor = newArticle();
        editor.title.setText("Plain map");
        ((SelectElement) editor.findViewById(R.id.categoryId)).spinner.setSelection(2);
        editor.contentFragment.mapFab.performClick();
        Activity picker = app.follow();
        search(picker, "via po");
        picker.findViewById(R.id.fab).performClick();
        app.returnNow(editor);
        app.toolbarItem(R.id.toolbar_save);
        app.answerPermissions(true);
        String html;
        synchronized (fixture.site) {
            html = fixture.site.data().articles.stream().filter(a -> a.title.equals("Plain map")).findFirst().get().introtext;
        }
        // The defaults publish as width 640, height 480, zoom 14 and an empty info text.
        for (String pair : new String[] {"\"width\" : \"640\"", "\"height\" : \"480\"", "\"zoom\" : \"14\"", "\"text\" : \"\""}) {
            assertTrue(pair + " in " + html, html.contains(pair));
        }
        ContentMap block = (ContentMap) reopen("Plain map").get(0);
        // The list is in the order fill width, width, height and info text.
        assertEquals(Arrays.asList(false, 640, 480, ""), Arrays.asList(block.getFillWidth(), block.getWidth(), block.getHeight(), block.getInfoWindow()));
        assertEquals("Via Po 17, Torino", block.getAdress());
    }

    PostEditorActivity newArticle() throws Exception {
        // Stores the article list in a field, because reopen() later returns to it.
        articles = fixture.startLoggedIn("admin", "admin123");
        articles.findViewById(R.id.fab).performClick();
        return (PostEditorActivity) app.follow();
    }

    static MapPickerFragment picker(Activity activity) {
        // The picker's fragment is found by the tag "Panel".
        return (MapPickerFragment) ((BaseFragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("Panel");
    }

    static LatLng marker(MapPickerFragment map) {
        // myMarker is a private field of the fragment. This throws a NullPointerException if no
        // marker has been placed.
        Marker marker = ReflectionHelpers.getField(map, "myMarker");
        return marker.getPosition();
    }

    static void assertNear(LatLng expected, LatLng actual) {
        // A tolerance of 1e-4 degrees allows for rounding in the stored coordinates.
        assertEquals(expected.latitude, actual.latitude, 1e-4);
        assertEquals(expected.longitude, actual.longitude, 1e-4);
    }

    /** Types into the toolbar search and taps the first suggestion. */
    void search(Activity picker, String text) throws Exception {
        ((Toolbar) picker.findViewById(R.id.fragment_toolbar)).getMenu().findItem(R.id.toolbar_search_view).expandActionView();
        AutoCompleteTextView query = picker.findViewById(R.id.search_src_text);
        query.requestFocus();
        query.setText(text);
        // Lets the text change run the filter, which calls the geocoder through
        // StringConstraintFilter on this thread.
        app.idle();
        // Robolectric windows never get window focus, which the suggestion list waits for
        query.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // mPopup is the internal popup of AutoCompleteTextView. Its list holds the suggestion
        // rows, and the first row, position 0, is clicked.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(query, "mPopup")).getListView();
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // Lets the chosen suggestion move the map and the marker before the caller checks them.
        app.idle();
    }

    static void longPress(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down and up events share the same down time, so they form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the main looper by one second while the finger is down, long enough for a long
        // press to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back in the article list: pulls to refresh, opens the article and edits it; its blocks other than text. */
    List<Content> reopen(String title) throws Exception {
        // Makes the article list current again, because the driver acts on the current screen.
        app.current = articles;
        SwipeRefreshLayout pull = articles.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(pull, "mListener")).onRefresh();
        // Calls the pull-to-refresh listener directly, taken from the private field mListener,
        // then idles so the list reloads from the site.
        app.idle();
        app.tapRowWith((RecyclerView) articles.findViewById(R.id.generic_recycler_list), title, false);
        app.idle();
        // Opens the article in the editor from the article view's toolbar.
        app.toolbarItem(R.id.toolbar_edit);
        PostEditorActivity editor = (PostEditorActivity) app.follow();
        List<Content> blocks = new ArrayList<>();
        // Keeps only the blocks that are not text, in their order in the editor.
        for (Content c : editor.contentFragment.getContent()) {
            if (!(c instanceof ContentText)) {
                blocks.add(c);
            }
        }
        return blocks;
    }

    /** The form element of this type with this label. */
    static <T extends ElementView> T element(View root, Class<T> type, String label) {
        // A depth-first search for a view that is both of the type and labelled with this text. It
        // returns null when none matches.
        if (type.isInstance(root) && label.equals(((ElementView) root).getLabelText())) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = element(((ViewGroup) root).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Returns the first view of the type in pre-order, or null when none is found; the root itself
    // is checked first.
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
