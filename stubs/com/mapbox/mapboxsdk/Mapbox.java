// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk); the MapLibre SDK served under this package needs
// native code that Robolectric lacks:
// the SDK's entry the app starts with its context and access token; there is no map engine to start, so it
// only hands back the one instance.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static final Mapbox INSTANCE = new Mapbox();

    public static Mapbox getInstance(Context context, String accessToken) {
        return INSTANCE;
    }
}
