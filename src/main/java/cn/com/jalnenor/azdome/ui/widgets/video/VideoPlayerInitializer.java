package cn.com.jalnenor.azdome.ui.widgets.video;

import android.app.Application;

/**
 * Start-up step of the video player (CalveRelApplication). The player takes its settings per video
 * (NewIjkPlayerActivity picks the decoder and the controller), so nothing is set up for the whole app.
 */
public class VideoPlayerInitializer {

    public static void init(Application application) {
    }
}
