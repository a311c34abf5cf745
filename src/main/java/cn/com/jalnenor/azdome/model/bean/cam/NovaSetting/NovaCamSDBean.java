package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

/**
 * A Nova reply whose Value is a decimal count, e.g. free card space in bytes (3017) or the
 * remaining recording time (2016): {@code <Function><Cmd>3017</Cmd><Status>0</Status><Value>123456</Value></Function>}.
 */
public class NovaCamSDBean {

    private String value;

    public static NovaCamSDBean parse(String xml) {
        NovaCamSDBean bean = new NovaCamSDBean();
        bean.value = XmlReply.text(XmlReply.root(xml), "Value");
        return bean;
    }

    public String getValue() {
        return value;
    }
}
