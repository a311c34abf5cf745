// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// a change of the map's camera, for BaiduMap.animateMapStatus (the stand-in map has no camera to move).
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
