/*
 * Closes the whole app by using reflection to reach the framework's current ActivityThread,
 * reading its private activity map and calling finish() on each activity it holds.
 */
package app.calverel.common;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

public class Utils {
    /** Leaves the app by finishing every screen the framework holds for it. */
    public static void exitApp() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activities = threadClass.getDeclaredField("mActivities");
            activities.setAccessible(true);
            // Each map value is a per-activity record that keeps the Activity in its own private
            // field named activity.
            for (Object record : ((Map<?, ?>) activities.get(thread)).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                activity.setAccessible(true);
                ((Activity) activity.get(record)).finish();
            }
        } catch (ReflectiveOperationException e) {
            // If a class, method or field lookup fails, the error is rethrown unchecked, so
            // callers need no checked handler.
            throw new IllegalStateException(e);
        }
    }
}
