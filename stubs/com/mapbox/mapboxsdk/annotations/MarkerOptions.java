// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk); the MapLibre SDK served under this package needs
// native code that Robolectric lacks:
// a marker at a point.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
