package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

/**
 * The 3012 version reply of the cameras LiveNovaActivity asks a second time; same XML as
 * CamVersionBean.
 */
public class CamVersion58Bean {

    private String string;

    public static CamVersion58Bean parse(String xml) {
        CamVersion58Bean bean = new CamVersion58Bean();
        bean.string = XmlReply.text(XmlReply.root(xml), "String");
        return bean;
    }

    public String getString() {
        return string;
    }
}
