// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// an icon for the map, kept as the drawable resource id it was made from; there is no bitmap to free.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
    }
}
