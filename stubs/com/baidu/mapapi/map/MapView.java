// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves:
// the map view, an empty FrameLayout that holds its BaiduMap; it draws no map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing to free: there is no map engine. */
    public void onDestroy() {
    }
}
