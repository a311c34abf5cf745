package sdk.dashcam.base.manager.stack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens (each BaseCompatActivity adds itself while it lives), so that all of them
 * can be closed at once.
 */
public final class ActivityStack {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityStack() {
    }

    public static void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** Finishes every open screen. */
    public static void clear() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
        ACTIVITIES.clear();
    }
}
