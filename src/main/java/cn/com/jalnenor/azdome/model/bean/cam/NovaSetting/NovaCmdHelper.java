package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.global.CalveRelApplication;

/**
 * Names of the Nova menu commands, as the camera listed them in its menu (3031).
 */
public class NovaCmdHelper {

    /** The camera's name for cmd, or "" when the menu has no such command. */
    public static String getCmdNameX(int cmd) {
        for (NovaCamSettingBean setting : CalveRelApplication.novaSettings) {
            if (setting.getCmd() == cmd) {
                return setting.getName();
            }
        }
        return "";
    }
}
