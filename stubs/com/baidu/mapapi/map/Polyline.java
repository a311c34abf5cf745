// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// the line overlay BaiduMap.addOverlay returns for PolylineOptions.
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
