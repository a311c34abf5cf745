// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk); the MapLibre SDK served under this package needs
// native code that Robolectric lacks:
// the line MapboxMap.addPolyline returns.
package com.mapbox.mapboxsdk.annotations;

public class Polyline {
}
