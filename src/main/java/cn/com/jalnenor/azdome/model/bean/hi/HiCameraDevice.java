package cn.com.jalnenor.azdome.model.bean.hi;

/**
 * One row of a Hi camera album: a file (filled through the setters from the camera's file list)
 * or a date header.
 */
public class HiCameraDevice {

    private String strFileName;
    private String strUrlPath;
    private String strUrlImg;
    private String strNamePath;
    private String strNameTime;
    private String strLiveTime;
    private int strhifr;
    private boolean lock;
    private boolean time;
    private boolean select;

    public HiCameraDevice() {
    }

    /** A date header showing nameTime. */
    public HiCameraDevice(String nameTime, boolean time) {
        strNameTime = nameTime;
        this.time = time;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public void setStrFileName(String strFileName) {
        this.strFileName = strFileName;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public void setStrUrlPath(String strUrlPath) {
        this.strUrlPath = strUrlPath;
    }

    /** Thumbnail URL. */
    public String getStrUrlImg() {
        return strUrlImg;
    }

    public void setStrUrlImg(String strUrlImg) {
        this.strUrlImg = strUrlImg;
    }

    /** The file's path on the camera (sd//dir/name), as the delete command takes it. */
    public String getStrNamePath() {
        return strNamePath;
    }

    public void setStrNamePath(String strNamePath) {
        this.strNamePath = strNamePath;
    }

    /** The date part of the name, which groups the rows under headers. */
    public String getStrNameTime() {
        return strNameTime;
    }

    public void setStrNameTime(String strNameTime) {
        this.strNameTime = strNameTime;
    }

    /** Time of day of the recording, HH:mm:ss. */
    public String getStrLiveTime() {
        return strLiveTime;
    }

    public void setStrLiveTime(String strLiveTime) {
        this.strLiveTime = strLiveTime;
    }

    public int getStrhifr() {
        return strhifr;
    }

    public void setStrhifr(int strhifr) {
        this.strhifr = strhifr;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isTime() {
        return time;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** Selects or clears the row; the running selection count is not kept. */
    public void setFileSelectSize(boolean select, int count) {
        this.select = select;
    }
}
