// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// an overlay on the map, as returned by BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public class Overlay {

    private int zIndex;

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
