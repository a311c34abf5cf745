package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

/**
 * One option of a Nova setting: the value the camera takes (index) and its name (id, e.g. "ON").
 * Serializable because option lists travel in intents.
 */
public class NovaCamSettingItemBean implements Serializable {

    private String id;
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return index + "=" + id;
    }
}
