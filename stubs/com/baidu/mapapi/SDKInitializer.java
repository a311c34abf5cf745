// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: the app starts the SDK
// with its context and coordinate type; there is no map engine to start, so both calls do nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context appContext) {
    }

    public static void setCoordType(CoordType type) {
    }
}
