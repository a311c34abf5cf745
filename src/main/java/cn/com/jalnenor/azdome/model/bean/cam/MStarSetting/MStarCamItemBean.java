package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

/**
 * One file of the Mstar file list: its path on the camera, size and time.
 */
public class MStarCamItemBean {

    private final String name_;
    private final String size_;
    private final String time_;

    public MStarCamItemBean(String name, String size, String time) {
        name_ = name;
        size_ = size;
        time_ = time;
    }

    public String getName_() {
        return name_;
    }

    public String getSize_() {
        return size_;
    }

    public String getTime_() {
        return time_;
    }
}
