// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk), which no registry serves under this package apart
// from MapLibre (to be dropped if the build takes MapLibre instead):
// a marker at a point.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
