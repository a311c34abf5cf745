package cn.com.jalnenor.azdome.constant;

/**
 * One row of a Nova camera album: a file from the camera's list (name, camera path such as
 * A:\CARDV\MOVIE\x.MP4, size, time "yyyy/MM/dd HH:mm:ss", folder type) or a date header.
 */
public class CalveRelFile {

    private static final String CAMERA_URL = "http://192.168.1.254";

    private String name;
    private String path;
    private String time;
    private boolean title;
    private boolean selected;

    public CalveRelFile(String name, String path, long size, String time, String type, boolean selected) {
        this.name = name;
        this.path = path;
        this.time = time;
        this.selected = selected;
    }

    /** A date header showing time. */
    public CalveRelFile(String time, boolean title) {
        this.time = time;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getFileName() { return name; }

    /** The file's path on the camera, as the delete command (4003) takes it. */
    public String getPath() {
        return path;
    }

    public String getLocalPath() { return path; }

    public String getFilePath() { return path; }

    /** The file's URL on the camera: the path without its drive letter, e.g. /CARDV/MOVIE/x.MP4. */
    public String getUrl() {
        if (path == null) {
            return null;
        }
        return CAMERA_URL + path.substring(path.indexOf(':') + 1).replace('\\', '/');
    }

    public String getFileUrl() { return getUrl(); }

    public String getTime() {
        return time;
    }

    public boolean isTitle() {
        return title;
    }

    public boolean isHeader() { return title; }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Selects or clears the file; the running selection count is not kept. */
    public void setSelected(boolean selected, int count) {
        this.selected = selected;
    }

    public void select(boolean selected, int count) { this.selected = selected; }
}
