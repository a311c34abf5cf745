package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;

import java.util.List;

/**
 * One row of the Nova settings list: the command, the camera's name for it and how many options it
 * has (2 means an on/off switch). The options themselves are read from the menu again.
 */
public class NovaCamGetItem {

    private final int cmd;
    private final String name;
    private final int item;

    public NovaCamGetItem(int cmd, String name, int item, List<NovaCamSettingItemBean> options) {
        this.cmd = cmd;
        this.name = name;
        this.item = item;
    }

    public int getNova_Cmd() {
        return cmd;
    }

    public String getNova_Name() {
        return name;
    }

    public int getNova_Item() {
        return item;
    }
}
