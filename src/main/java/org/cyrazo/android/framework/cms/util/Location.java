package org.cyrazo.android.framework.cms.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Geocoding helpers and the location comparison used by the map picker. The name clashes with
 * android.location.Location, so callers outside this package use the full name.
 */
public class Location {
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /**
     * Address lines of the first match joined by ", ", or null when nothing is found or the
     * geocoder fails.
     */
    public static String reverseGeocode(Context context, LatLng latLng) {
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Position of the first match for the query, or null when nothing is found.
     */
    public static LatLng directGeocode(Context context, String query) {
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> addresses = geocoder.getFromLocationName(query, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether location is better than currentBestLocation: a fix more than two minutes newer
     * wins, a much older one loses, otherwise accuracy and provider decide.
     */
    public static boolean isBetterLocation(android.location.Location location, android.location.Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    private static boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }
}
