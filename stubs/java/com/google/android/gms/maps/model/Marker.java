// Stand-in for com.google.android.gms.maps.model.Marker (see com.google.android.gms.maps.MapView):
// a position on the stand-in map, which redraws when it moves.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {

    private LatLng position;
    private final View map;

    public Marker(LatLng position, View map) {
        this.position = position;
        this.map = map;
    }

    public final void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }

    public final LatLng getPosition() {
        return position;
    }
}
