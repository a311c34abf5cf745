package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * A bar at the edge of the screen with a message and, optionally, an icon, a background colour
 * and one action.
 */
public class SnackBar {

    public static class ToastBuilder {
        private final Activity activity;
        private int messageRes;
        private int iconRes;
        private int colorRes;
        private int actionRes;
        private Runnable action;
        private long duration;
        private int gravity = Gravity.BOTTOM;

        public ToastBuilder(Activity activity) {
            this.activity = activity;
        }

        public void setMessage(int messageRes) {
            this.messageRes = messageRes;
        }

        public void setIcon(int iconRes) {
            this.iconRes = iconRes;
        }

        /**
         * @param colorRes background colour resource
         */
        public void setColor(int colorRes) {
            this.colorRes = colorRes;
        }

        /**
         * @param duration milliseconds
         */
        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * @param gravity a {@link Gravity} value, e.g. Gravity.BOTTOM
         */
        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setAction(int actionRes, Runnable action) {
            this.actionRes = actionRes;
            this.action = action;
        }

        public void show() {
            Snackbar bar = Snackbar.make(activity.findViewById(android.R.id.content), messageRes, (int) duration);
            View view = bar.getView();
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
            if (colorRes != 0) {
                bar.setBackgroundTint(ContextCompat.getColor(activity, colorRes));
            }
            if (iconRes != 0) {
                TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
                text.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            }
            if (action != null) {
                bar.setAction(actionRes, v -> action.run());
            }
            bar.show();
        }
    }
}
