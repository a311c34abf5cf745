/*
 * Looks up options in a list of Nova camera setting beans by command number. Each method scans for
 * a bean whose getCmd equals cmd and works only on the option list of that bean's first menu.
 * getOptionIndex maps a list position to the option's index value. findOptionPosition and
 * getOptionItem go the other way, from index value to position or item.
 */
package app.util;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;

import java.util.List;

public class NovaSettingUtil {
    /**
     * Returns the first matching bean's options, or null when no bean has cmd. A matching bean
     * with an empty menu list throws IndexOutOfBoundsException.
     */
    public static List<NovaCamSettingItemBean> getOptionList(List<NovaCamSettingBean> settingBeans, int cmd) {
        for (NovaCamSettingBean settingBean : settingBeans) {
            if (settingBean.getCmd() == cmd) {
                return settingBean.getMenu().get(0).getOption();
            }
        }
        return null;
    }

    /**
     * Example: with options whose index values are 0, 2 and 5, listIndex 1 gives 2. Returns -1
     * when cmd is absent; a listIndex outside the options throws.
     */
    public static int getOptionIndex(List<NovaCamSettingBean> settingBeans, int cmd, int listIndex) {
        for (NovaCamSettingBean settingBean : settingBeans) {
            if (settingBean.getCmd() == cmd) {
                return settingBean.getMenu().get(0).getOption().get(listIndex).getIndex();
            }
        }
        return -1;
    }

    /**
     * Reverse of getOptionIndex: index value 5 in the example above gives position 2. If the first
     * bean with cmd lacks the value, later beans with the same cmd are searched before -1 is
     * returned.
     */
    public static int findOptionPosition(List<NovaCamSettingBean> settingBeans, int cmd, int optionIndex) {
        for (NovaCamSettingBean settingBean : settingBeans) {
            if (settingBean.getCmd() == cmd) {
                List<NovaCamSettingItemBean> options = settingBean.getMenu().get(0).getOption();
                for (int index = 0; index < options.size(); index++) {
                    if (options.get(index).getIndex() == optionIndex) {
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same search as findOptionPosition, but returns the matching bean, or null when nothing
     * matches.
     */
    public static NovaCamSettingItemBean getOptionItem(List<NovaCamSettingBean> settingBeans, int cmd, int optionIndex) {
        for (NovaCamSettingBean settingBean : settingBeans) {
            if (settingBean.getCmd() == cmd) {
                List<NovaCamSettingItemBean> options = settingBean.getMenu().get(0).getOption();
                for (int index = 0; index < options.size(); index++) {
                    NovaCamSettingItemBean item =  options.get(index);
                    if (item.getIndex() == optionIndex) {
                        return item;
                    }
                }
            }
        }
        return null;
    }
}
