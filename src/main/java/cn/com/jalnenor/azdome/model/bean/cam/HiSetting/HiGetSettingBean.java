package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

/**
 * The Hi camera's current setting values (getcameravalues.cgi), JSON filled by Gson:
 * {"CurrentValues":[{"Cmd":1001,"Id":"NORM_REC"},...]}; Id is the value of setting Cmd.
 */
public class HiGetSettingBean {

    private List<CurrentValuesBean> CurrentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return CurrentValues;
    }

    public static class CurrentValuesBean {

        private int Cmd;
        private String Id;

        public int getCmd() {
            return Cmd;
        }

        public String getId() {
            return Id;
        }

        @Override
        public String toString() {
            return Cmd + "=" + Id;
        }
    }
}
