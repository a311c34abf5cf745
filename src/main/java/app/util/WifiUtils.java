package app.util;

import android.content.Context;

/**
 * The Wi-Fi state the connect flow last noted (0: the phone is on a network).
 */
public class WifiUtils {
    public static int status;

    public static void setStatus(Context context, int state) { status = state; }
}
