/*
 * Reads the firmware version text from the String element of the Nova 3012 reply into one field.
 * The Cmd and Status elements are never read.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

/**
 * The Nova firmware version reply (3012), {@code <Function><Cmd>3012</Cmd><Status>0</Status><String>...</String></Function>}.
 */
public class CamVersionBean {

    private String string;

    public static CamVersionBean parse(String xml) {
        CamVersionBean bean = new CamVersionBean();
        bean.string = XmlReply.text(XmlReply.root(xml), "String");
        return bean;
    }

    public String getString() {
        return string;
    }
}
