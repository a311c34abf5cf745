package core.common.base.util;

import android.util.Log;

/**
 * The app's debug log. d/debug, e/error, info and log are the names the callers use; a call
 * without a tag logs under "Logger". setDebug(false) silences it.
 */
public class Logger {
    private static final String TAG = "Logger";
    private static boolean debug = true;

    public static void setDebug(boolean enabled) { debug = enabled; }

    public static void d(String tag, Object msg) { if (debug) Log.d(tag, String.valueOf(msg)); }

    public static void debug(String tag, Object msg) { d(tag, msg); }

    public static void debug(Object msg) { d(TAG, msg); }

    public static void log(String tag, Object msg) { d(tag, msg); }

    public static void info(String tag, Object msg) { if (debug) Log.i(tag, String.valueOf(msg)); }

    public static void e(String tag, Object msg) { if (debug) Log.e(tag, String.valueOf(msg)); }

    public static void e(Object msg) { e(TAG, msg); }

    public static void error(String tag, Object msg) { e(tag, msg); }
}
