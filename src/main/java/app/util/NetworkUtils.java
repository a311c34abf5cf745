/*
 * Static helpers over the Context: connectivity checks through ConnectivityManager, the version
 * name from the PackageManager, and FileProvider content Uris for sharing.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Network state, the app's version name, and content Uris for sharing files (through the
 * FileProvider "(package).fileprovider").
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        // With no active network the info is null, and the method returns false.
        NetworkInfo info = connectivity(context).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        // This checks only the Wi-Fi network, whichever network is active.
        NetworkInfo info = connectivity(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a package that cannot be found.
            return "";
        }
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a provider declared for this package; FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
