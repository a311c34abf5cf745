package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.res.Resources;

/**
 * Sizes of the video frame strip, in pixels of the screen.
 */
public class DimenUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
