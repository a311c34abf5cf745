// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk), which no registry serves under this package apart
// from MapLibre (to be dropped if the build takes MapLibre instead): keeps the application context and the
// access token the app starts it with; there is no map engine to start.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {

    private static Mapbox instance;

    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) instance = new Mapbox(context.getApplicationContext(), accessToken);
        return instance;
    }
}
