// Stand-in for DKVideoPlayer 2.x (com.dueeeke.videoplayer), which no registry serves under this package:
// the player's debug log, written to logcat while debug is on.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public final class L {

    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) Log.d("DKPlayer", msg);
    }
}
