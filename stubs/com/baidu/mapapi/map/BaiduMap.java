// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// the map of a MapView. It draws nothing; it keeps the overlays (in the order added, until clear()) and
// the location dot's data. There is no camera to move and no dot to show: those calls do nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MyLocationData locationData;

    public Overlay addOverlay(OverlayOptions options) {
        overlays.add(options);
        return options.createOverlay();
    }

    public void clear() {
        overlays.clear();
    }

    /** The overlays added since the last clear(). */
    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}
