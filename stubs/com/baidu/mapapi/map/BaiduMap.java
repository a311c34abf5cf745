// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// the map of a MapView. It draws nothing; it keeps what the code hands it: the overlays (in the order
// added, until clear()), the camera position (map status), the location dot's data and its settings.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private boolean myLocationEnabled;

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
        mapStatus = update.mapStatus;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }
}
