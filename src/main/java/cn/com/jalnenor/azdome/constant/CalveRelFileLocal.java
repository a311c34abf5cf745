package cn.com.jalnenor.azdome.constant;

import android.media.MediaMetadataRetriever;

import app.util.MediaTimeUtil;

/**
 * One row of the local album: a file in the app's download folders (name, path, size in bytes,
 * time "date time") or a date header.
 */
public class CalveRelFileLocal {

    private String name;
    private String path;
    private String size;
    private String time;
    private boolean title;
    private boolean selected;

    public CalveRelFileLocal(String name, String path, String size, String time, boolean selected) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.time = time;
        this.selected = selected;
    }

    /** A date header showing date. */
    public CalveRelFileLocal(String date, boolean title) {
        this.time = date;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return path;
    }

    public String getFileSize() {
        return MediaTimeUtil.formatFileSize(Long.parseLong(size));
    }

    /** The date part of the time, which groups the files under headers. */
    public String getDate() {
        return time.split(" ")[0];
    }

    /** The time of day, or the whole time when it has no date part. */
    public String getLiveTime() {
        return time.substring(time.indexOf(' ') + 1);
    }

    public String getTitle() {
        return time;
    }

    /** The video's length in seconds, 0 when it cannot be read. */
    public int getVideoTime() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isTitle() {
        return title;
    }

    public boolean isHeader() { return title; }

    /**
     * The number of files in list, date headers not counted.
     */
    public static int countFiles(java.util.List<CalveRelFileLocal> list) {
        int count = 0;
        for (CalveRelFileLocal item : list) {
            if (!item.isHeader()) count++;
        }
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() { return selected; }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) { selected = checked; }

    /** Selects or clears the file; the running selection count is not kept. */
    public void markSelected(boolean selected, int count) {
        this.selected = selected;
    }

    public void markChecked(boolean checked, int count) { selected = checked; }

    public void select(boolean checked, int count) { selected = checked; }
}
