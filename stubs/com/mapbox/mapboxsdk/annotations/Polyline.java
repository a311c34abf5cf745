// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk), which no registry serves under this package apart
// from MapLibre (to be dropped if the build takes MapLibre instead):
// the line MapboxMap.addPolyline returns.
package com.mapbox.mapboxsdk.annotations;

public class Polyline {
}
