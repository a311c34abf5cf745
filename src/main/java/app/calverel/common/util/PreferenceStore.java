package app.calverel.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings ("Domestic", "Guide", "Language", cached camera values...). Every instance
 * uses the same preferences file, so a key written through one instance is read through any
 * other. Writes are committed at once: a download path stored here must survive a crash.
 */
public class PreferenceStore {
    private static final String FILE = "calverel_settings";
    private final SharedPreferences prefs;

    /** The flag is passed by every caller; the store is the same either way. */
    public PreferenceStore(Context context, boolean shared) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) { return prefs.getInt(key, defValue); }

    public String getString(String key, String defValue) { return prefs.getString(key, defValue); }

    public void putInt(String key, int value) { prefs.edit().putInt(key, value).commit(); }

    public void putString(String key, String value) { prefs.edit().putString(key, value).commit(); }

    public void put(String key, String value) { putString(key, value); }

    public void remove(String key) { prefs.edit().remove(key).commit(); }
}
