package app.calverel.common.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * The application context, work handed to the main thread, and the language the user picked
 * (stored under "Language" by the language settings screen; index 1 is Simplified Chinese).
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The running application, asked of the framework each time (as utility libraries do). */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the task on the main thread, since the callers touch views. */
    public static void execute(Runnable task) { MAIN.post(task); }

    public static boolean isLanguageSet(Context context) { return getLanguageCode(context) != -1; }

    public static int getLanguageCode(Context context) { return new PreferenceStore(context, true).getInt("Language", -1); }

    public static boolean isChineseLocale(Context context) {
        return Locale.CHINESE.getLanguage().equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
