package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.res.Resources;

/**
 * The screen the video frame strip is laid out on.
 */
public class VideoUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
