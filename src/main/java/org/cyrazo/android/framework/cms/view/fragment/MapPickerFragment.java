/*
 * Lets the user pick a point on a Google map and hands it back to the hosting activity as "lat"
 * and "lon" extras of a RESULT_OK intent. The point lives in selectedLocation and can be set by
 * long-pressing the map, by choosing a search suggestion that is forward geocoded, or by tapping
 * the location button once a device fix exists. Device fixes flow from initGeoLocation through a
 * LocationListener into updateMyLocation, which keeps the best one in myLocation. The MapView is
 * fed the fragment lifecycle calls, and the marker and camera exist only after onMapReady has run.
 */
package org.cyrazo.android.framework.cms.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.cyrazo.android.framework.cms.R;
import org.cyrazo.android.framework.cms.view.adapter.SearchAddressAdapter;
import org.cyrazo.android.framework.util.Constants;
import org.cyrazo.android.framework.util.PermissionsManager;
import org.cyrazo.android.framework.util.actionmessage.DurationMessageHandler;
import org.cyrazo.android.framework.view.fragment.BaseFragment;

/**
 * Implements PermissionListener so PermissionsManager can report the outcome of the runtime
 * location permission request back through onPermissionsGranted and onPermissionsDenied.
 */
public class MapPickerFragment extends BaseFragment implements PermissionsManager.PermissionListener {

    /**
     * Location variables
     */
    public LocationManager myLocationManager;
    /**
     * Best device fix so far; it stays null until the first update arrives, and both the location
     * button and updateMyLocation test for that.
     */
    public Location myLocation;
    public LocationListener locationListener;
    /**
     * The point that selectLocation returns; it stays null until onMapReady seeds it.
     */
    public LatLng selectedLocation;
    /**
     * Written only by the long-press handler; selectLocation does not put it in the result intent.
     */
    public String selectedLocationAddress;
    /**
     * Becomes true only after initGeoLocation succeeds. It makes enableLocation a no-op when
     * repeated and tells onDestroy whether updates must be removed.
     */
    boolean locationEnabled = false;
    /**
     * GUI elements
     */
    public Toolbar toolbar;
    public FloatingActionButton locationFab;
    public FloatingActionButton selectFab;
    //Google Maps
    MapView mapView;
    GoogleMap gMap;
    /**
     * The single marker, which is moved rather than recreated; it is null until onMapReady adds
     * it.
     */
    Marker myMarker;
    /**
     * Search bar
     */
    private SearchView searchView;
    private AutoCompleteTextView mQueryTextView;
    private SearchAddressAdapter adapter;
    private MenuItem searchMenuItem;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        // The default layout is applied only when layoutId is still negative, so a layout set
        // earlier by the base class or attributes wins.
        if (layoutId < 0) {
            layoutId = R.layout.fragment_map_picker;
        }

    }

    /**
     * Initialization of all GUI components
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return the fragment layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = super.onCreateView(inflater, container, savedInstanceState);

        // Starts hidden; enableLocation shows it only while location updates are active.
        hideMenuItem(R.id.toolbar_location_off);

        //Toolbar
        toolbar = (Toolbar) layout.findViewById(R.id.fragment_toolbar);
        // The search field is the action view of a toolbar menu item, so it is reached through the
        // toolbar menu rather than the layout.
        searchMenuItem = toolbar.getMenu().findItem(R.id.toolbar_search_view);

        //Search bar
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);

        //Location FAB
        locationFab = (FloatingActionButton) layout.findViewById(R.id.fabLocation);
        locationFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap starts location updates. Later taps move the marker and the
                // selection to the last fix, and do nothing until a fix has arrived.
                if (!locationEnabled)
                    enableLocation();
                else if (myLocation != null) {
                    selectedLocation = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                    updateMarkerLocation(selectedLocation);
                }
            }
        });

        //Completion FAB
        selectFab = (FloatingActionButton) layout.findViewById(R.id.fab);
        selectFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLocation();
            }
        });

        //The Query TextView
        mQueryTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        mQueryTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is read as a TextView, and its text is copied into the field and
                // forward geocoded. A null result from geocoding leaves both the selection and the
                // marker unchanged.
                String query = ((TextView) view).getText().toString();
                mQueryTextView.setText(query);
                LatLng latLng = org.cyrazo.android.framework.cms.util.Location.directGeocode(getActivity(), query);
                if (latLng != null) {
                    selectedLocation = latLng;
                    updateMarkerLocation(latLng);
                }
            }
        });

        //Adapter
        adapter = new SearchAddressAdapter(getActivity());
        mQueryTextView.setAdapter(adapter);

         /* GUI map */

        mapView = (MapView) layout.findViewById(R.id.mapview);
        // MapView must receive onCreate with the saved state before use; the matching resume,
        // pause, destroy and low-memory calls are forwarded below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                gMap = googleMap;
                gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // Initializes the Maps factories so that CameraUpdateFactory and the marker
                // options used next can be built.
                MapsInitializer.initialize(getActivity());


                // Seeds a selection so the select button returns a point even before the user
                // touches the map; the marker added here is the one all later updates move.
                selectedLocation = new LatLng(41.902801513671875, 12.496399879455566);
                myMarker = gMap.addMarker(new MarkerOptions().position(selectedLocation));

                // The first view uses zoom 6, while updateMarkerLocation later keeps whatever zoom
                // the user has set.
                CameraUpdate center = CameraUpdateFactory.newCameraPosition(
                        new CameraPosition.Builder().
                                target(selectedLocation).
                                zoom(6)
                                .build());

                gMap.animateCamera(center);

                gMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(LatLng latLng) {

                        // A long press sets the selection, moves the marker and stores the
                        // reverse-geocoded address of that point.
                        selectedLocation = latLng;
                        updateMarkerLocation(latLng);
                        selectedLocationAddress = org.cyrazo.android.framework.cms.util.Location.reverseGeocode(getActivity(), latLng);
                    }
                });
            }
        });

        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An activity result with request code 11 retries enableLocation, which does nothing if
        // updates are already running.
        if (requestCode == 11) {
            this.enableLocation();
        }
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Updates are removed only if they were started, so an unused listener is never passed to
        // the manager.
        if (locationEnabled) disableLocation();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * The flag is set only when initGeoLocation returns true. A false return, such as no provider
     * or a pending permission, leaves location off, so a later tap or onPermissionsGranted can
     * retry.
     */
    public void enableLocation() {
        if (!locationEnabled) {
            if (this.initGeoLocation()) {
                locationEnabled = true;
                this.showMenuItem(R.id.toolbar_location_off);
            }
        }
    }

    public void disableLocation() {

        // myLocationManager is still null if initGeoLocation stopped at the feature check, and in
        // that case there is nothing to unregister.
        if (myLocationManager != null)
            myLocationManager.removeUpdates(locationListener);
        locationEnabled = false;
        this.hideMenuItem(R.id.toolbar_location_off);

    }

    /**
     * Initialize the geolocation service and start receiving location updates, notifying the user with a Snackbar.
     *
     * @return true if the device supports geolocation, a provider is enabled, the permissions are granted
     * and location updates have been requested.
     */
    public boolean initGeoLocation() {
        //Get Location Manager and check for GPS & Network location services
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION) ||
                getActivity().getSystemService(Context.LOCATION_SERVICE) == null) {
            // Devices without the location feature or service stop here with a message, and
            // myLocationManager is left unset.
            getBaseActivity().getSnackbar(getString(R.string.map_picker_location_not_available)).show();
            return false;
        } else {
            myLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Check if a location provider is currently enabled on the device.
            if (!myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    !myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Offer to open the location settings
                DurationMessageHandler snackbar = getBaseActivity().getSnackbar(getString(R.string.map_picker_no_location_settings));
                // The action opens the system location settings with startActivity, which delivers
                // no result, so the location button has to be tapped again afterwards.
                snackbar.setAction("SETTINGS", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
                snackbar.show();
                return false;
            } else {
                // The network provider is preferred over GPS when both are on. One of them is
                // known to be enabled here, so provider never stays empty; for example, with both
                // enabled it becomes NETWORK_PROVIDER.
                String provider = "";
                if (myLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    provider = LocationManager.NETWORK_PROVIDER;
                else if (myLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    provider = LocationManager.GPS_PROVIDER;

                // Only onLocationChanged acts; status and provider changes are ignored, and a
                // disabled provider does not clear locationEnabled.
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        updateMyLocation(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };
                // Register the listener with the Location Manager to receive location updates
                if (PermissionsManager.getInstance(getActivity()).requestPermission(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        Constants.REQUEST_PERMISSION_LOCATION,
                        getString(R.string.permissions_location, getString(R.string.app_name)))) {
                    // Reached only when requestPermission returns true. A minimum time and
                    // distance of 0 ask for every update the provider produces.
                    myLocationManager.requestLocationUpdates(provider, 0, 0, locationListener);
                    DurationMessageHandler snackbar = getBaseActivity().getSnackbar(getString(R.string.map_picker_start_update_position));
                    snackbar.show();
                    return true;
                }
                // The permission is not yet granted, so the flag stays false; onPermissionsGranted
                // later calls enableLocation to try again.
                return false;
            }
        }
    }

    /**
     * Sends back the selected point, not the device location. Before the map is ready there is no
     * point yet, and nothing happens.
     */
    public void selectLocation() {
        if (selectedLocation == null) return;
        Intent intent = new Intent();
        intent.putExtra("lat", selectedLocation.latitude);
        intent.putExtra("lon", selectedLocation.longitude);
        // The result is set before finish so that the caller receives the extras in its activity
        // result.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void updateMyLocation(Location location) {
        // The first fix is stored as it is and announced once, with a snackbar action that calls
        // selectLocation. Later fixes replace myLocation only when isBetterLocation judges the new
        // one better.
        if (myLocation == null) {
            myLocation = location;
            DurationMessageHandler snackbar = getBaseActivity().getSnackbar(getString(R.string.map_picker_location_available));
            snackbar.setAction(getString(R.string.map_picker_select_location), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLocation();
                }
            });
            snackbar.show();
        } else if (org.cyrazo.android.framework.cms.util.Location.isBetterLocation(location, myLocation))
            myLocation = location;
    }

    public void updateMarkerLocation(LatLng latLng) {
        // Null input is ignored. The method also expects onMapReady to have set myMarker and gMap.
        if (latLng != null) {
            myMarker.setPosition(latLng);
            // Hides the soft keyboard, which matters after a search suggestion is chosen.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Recentres on the point while keeping the map's current zoom.
            CameraUpdate center = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().
                            target(latLng).
                            zoom(gMap.getCameraPosition().zoom)
                            .build());

            gMap.animateCamera(center);
        }
    }


    /**
     * Forwards the result of a permissions request to the PermissionsManager.
     *
     * @param requestCode  The request code of the permissions request.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded so PermissionsManager can match the request code and call onPermissionsGranted
        // or onPermissionsDenied on this listener.
        PermissionsManager.getInstance(getActivity()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Re-runs the whole enable path; with the permission granted, requestPermission can now
        // let the update request proceed.
        enableLocation();
    }

    /**
     * A denial leaves location off and shows nothing, and the map can still be used by long press
     * or search.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }
}
