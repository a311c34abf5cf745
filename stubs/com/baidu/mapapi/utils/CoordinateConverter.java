// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// converts a point from the given coordinate system to the map's. No datum shift here: convert() returns
// the point it was given, unchanged (a GPS point stays at its GPS coordinates).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private LatLng point;

    public CoordinateConverter from(CoordType from) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public LatLng convert() {
        return point;
    }
}
