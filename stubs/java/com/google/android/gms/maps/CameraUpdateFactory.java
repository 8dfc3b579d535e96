// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (see MapView); the real one needs
// Google Play services to be initialised.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
