/*
 * Plain holder of one menu list's options; nothing is parsed here, and callers fill it through
 * setOption.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.List;

/**
 * The options of one Nova menu list.
 */
public class NovaCamSettingListBean {

    /**
     * Null until setOption runs.
     */
    private List<NovaCamSettingItemBean> option;

    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }
}
