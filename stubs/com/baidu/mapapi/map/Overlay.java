// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// an overlay on the map, as returned by BaiduMap.addOverlay. The map draws nothing, so its drawing order
// (z-index) has nothing to change.
package com.baidu.mapapi.map;

public class Overlay {

    public void setZIndex(int zIndex) {
    }
}
