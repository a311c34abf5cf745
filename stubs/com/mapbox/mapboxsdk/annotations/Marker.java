// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk), which no registry serves under this package apart
// from MapLibre (to be dropped if the build takes MapLibre instead):
// a marker on the map, as MapboxMap.addMarker returns it; it can be moved.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {

    private LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
