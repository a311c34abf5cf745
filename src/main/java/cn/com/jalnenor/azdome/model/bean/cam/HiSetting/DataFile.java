package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

/**
 * A camera file to download: its name and URL.
 */
public class DataFile {

    private final String mFileName;
    private final String mRemoteRawUrl;

    public DataFile(String fileName, String remoteRawUrl) {
        mFileName = fileName;
        mRemoteRawUrl = remoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }
}
