package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import java.util.Comparator;

/**
 * Orders Mstar camera files newest first by their time ("yyyy-MM-dd HH:mm:ss" compares as text),
 * so the album's date headers come out in order.
 */
public class MStarSortClass implements Comparator<MstarCameraDevice> {

    @Override
    public int compare(MstarCameraDevice a, MstarCameraDevice b) {
        return String.valueOf(b.getStrFileTime()).compareTo(String.valueOf(a.getStrFileTime()));
    }
}
