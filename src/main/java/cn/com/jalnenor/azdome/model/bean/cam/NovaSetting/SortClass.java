package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import java.util.Comparator;

/**
 * Orders Nova camera files newest first by their time ("yyyy/MM/dd HH:mm:ss" compares as text),
 * so the album's date headers come out in order.
 */
public class SortClass implements Comparator<CalveRelFile> {

    @Override
    public int compare(CalveRelFile a, CalveRelFile b) {
        return String.valueOf(b.getTime()).compareTo(String.valueOf(a.getTime()));
    }
}
