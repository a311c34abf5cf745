/*
 * Holds the path and name of a local photo for the preview; both stay null until their setters
 * run, since no constructor sets them.
 */
package cn.com.jalnenor.azdome.constant;

/**
 * A local photo shown in the full-screen preview.
 */
public class CalveRelFilePreview {

    private String filePath;
    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
