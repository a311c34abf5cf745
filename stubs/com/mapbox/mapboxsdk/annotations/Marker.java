// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk); the MapLibre SDK served under this package needs
// native code that Robolectric lacks:
// a marker on the map, as MapboxMap.addMarker returns it. The map draws nothing, so moving it changes nothing.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Marker {

    public void setPosition(LatLng position) {
    }
}
