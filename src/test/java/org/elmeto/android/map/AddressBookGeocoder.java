package org.elmeto.android.map;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test host: the device's geocoder answers from this address list (a Robolectric shadow of
 * Geocoder; Robolectric's own ShadowGeocoder keeps its answers per instance, and the app makes a
 * new Geocoder for each call). Nothing goes to the network.
 */
@Implements(Geocoder.class)
public class AddressBookGeocoder {

    public static final List<Address> ADDRESSES = new ArrayList<>();

    public static Address add(String line, double latitude, double longitude) {
        Address address = new Address(Locale.ITALY);
        address.setAddressLine(0, line);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        ADDRESSES.add(address);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /** The addresses within about 200 m of the point. */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address a : ADDRESSES) {
            if (Math.abs(a.getLatitude() - latitude) < 0.002 && Math.abs(a.getLongitude() - longitude) < 0.002
                    && found.size() < maxResults) {
                found.add(a);
            }
        }
        return found;
    }

    /** The addresses whose line contains the name, or that the name contains. */
    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        String query = name.toLowerCase(Locale.ROOT).trim();
        List<Address> found = new ArrayList<>();
        for (Address a : ADDRESSES) {
            String line = a.getAddressLine(0).toLowerCase(Locale.ROOT);
            if (!query.isEmpty() && (line.contains(query) || query.contains(line)) && found.size() < maxResults) {
                found.add(a);
            }
        }
        return found;
    }
}
