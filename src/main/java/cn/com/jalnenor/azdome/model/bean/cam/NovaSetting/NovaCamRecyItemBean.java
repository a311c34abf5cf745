package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

/**
 * One row of the Nova option list: the option index sent to the camera, its label and whether it
 * is the current choice.
 */
public class NovaCamRecyItemBean {

    private final String mIndex;
    private final String mId;
    private boolean selected;

    public NovaCamRecyItemBean(String index, String id, boolean selected) {
        mIndex = index;
        mId = id;
        this.selected = selected;
    }

    public String getmIndex() {
        return mIndex;
    }

    public String getmId() {
        return mId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
