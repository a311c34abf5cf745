/*
 * An immutable value for one Nova movie-size entry, built by CamResolutionBean.parse from an
 * Item's Name, Index, Size and FrameRate.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

/**
 * One Nova movie size; a frame rate of -1 means the camera gave none.
 */
public class CalveRelResolutionListBean {

    private final String name;
    /**
     * Index stays the text read from the XML, e.g. "0", and is never parsed to a number.
     */
    private final String index;
    private final String size;
    private final int frameRate;

    public CalveRelResolutionListBean(String name, String index, String size, int frameRate) {
        this.name = name;
        this.index = index;
        this.size = size;
        this.frameRate = frameRate;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public String getSize() {
        return size;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
