/*
 * Process-wide holder for one shared, mutable list of resolution beans, created lazily on first
 * getInstance() call.
 */
package cn.com.jalnenor.azdome.global;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;

import java.util.ArrayList;
import java.util.List;

public class ResolutionHolder {

    private List<CalveRelResolutionListBean> resolutions = new ArrayList<>();

    private static ResolutionHolder instance;

    private ResolutionHolder() {
    }

    /**
     * Lazy creation with no synchronisation; two threads calling this for the first time at once
     * could each create an instance.
     */
    public static ResolutionHolder getInstance() {
        if (instance == null) {
            instance = new ResolutionHolder();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, so callers add to and clear the same shared list.
     */
    public List<CalveRelResolutionListBean> getResolutions() {
        return resolutions;
    }
}
