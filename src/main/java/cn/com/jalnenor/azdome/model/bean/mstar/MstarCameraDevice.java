package cn.com.jalnenor.azdome.model.bean.mstar;

import cn.com.jalnenor.azdome.constant.AppConstants;

/**
 * One row of an Mstar camera album: a file (path on the camera as the file list gives it, e.g.
 * /SD/Normal/F/FILE.MP4, served by the camera under the same path) or a date header.
 */
public class MstarCameraDevice {

    private static final String CAMERA_URL = "http://192.72.1.1";

    private String strFileName;
    private String strNamePath;
    private String strUrlPath;
    private String strUrlImg;
    private String strFileTime;
    private String strTitleTime;
    private boolean timeTitle;
    private boolean select;

    /**
     * A file; folder is the album the list came from. A clip ("DCIM", "Event") shows the camera's
     * thumbnail, at the address its tab's presenter caches it from; a photo shows itself.
     */
    public MstarCameraDevice(String folder, String name, String size, String time) {
        strNamePath = name;
        strFileName = name.substring(name.lastIndexOf('/') + 1);
        strUrlPath = CAMERA_URL + name;
        strUrlImg = !"DCIM".equals(folder) && !"Event".equals(folder) ? strUrlPath
                : CAMERA_URL + "/thumb/" + ("Z300".equals(AppConstants.cameraModel) ? name : name.substring(4));
        strFileTime = time;
    }

    /** A date header. */
    public MstarCameraDevice(String date, boolean timeTitle) {
        strTitleTime = date;
        strFileTime = date;
        this.timeTitle = timeTitle;
    }

    public String getStrFileName() {
        return strFileName;
    }

    /** The file's path on the camera, as the delete command takes it. */
    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    public boolean isTimeTitle() {
        return timeTitle;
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
