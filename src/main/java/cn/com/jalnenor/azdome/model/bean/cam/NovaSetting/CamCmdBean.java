package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

/**
 * A Nova reply carrying a number, {@code <Function><Cmd>3024</Cmd><Status>0</Status><Value>1</Value></Function>}
 * (for 3024: 1 means a usable card).
 */
public class CamCmdBean {

    private int value;

    public static CamCmdBean parse(String xml) {
        CamCmdBean bean = new CamCmdBean();
        bean.value = XmlReply.number(XmlReply.root(xml), "Value", -1);
        return bean;
    }

    public int getValue() {
        return value;
    }
}
