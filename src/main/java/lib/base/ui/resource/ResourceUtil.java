package lib.base.ui.resource;

import app.calverel.common.util.ThreadUtils;

/**
 * App strings for code that has no context at hand.
 */
public class ResourceUtil {
    public static String getString(int resId) { return ThreadUtils.getApp().getString(resId); }
}
