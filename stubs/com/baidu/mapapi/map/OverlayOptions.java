// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// what the code hands BaiduMap.addOverlay; it makes the overlay object the map returns.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    Overlay createOverlay() {
        return new Overlay();
    }
}
