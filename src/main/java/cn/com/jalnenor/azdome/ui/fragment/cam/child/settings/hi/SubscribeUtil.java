package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.res.Resources;

import cn.com.jalnenor.azdome.global.CalveRelApplication;

/**
 * The app's resources for the Hi settings pages.
 */
class SubscribeUtil {
    static Resources getResources() {
        return CalveRelApplication.getContext().getResources();
    }
}
