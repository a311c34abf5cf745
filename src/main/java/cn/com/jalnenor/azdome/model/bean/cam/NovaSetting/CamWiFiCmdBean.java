/*
 * Reads the Nova camera's hotspot SSID and PASSPHRASE from the 3029 reply into two string fields.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

import org.w3c.dom.Element;

/**
 * The Nova hotspot name and password (3029), {@code <LIST><SSID>...</SSID><PASSPHRASE>...</PASSPHRASE></LIST>}.
 */
public class CamWiFiCmdBean {

    private String ssid;
    private String pass;

    public static CamWiFiCmdBean parse(String xml) {
        // The reply is parsed once, and both values are read from this same root element.
        Element root = XmlReply.root(xml);
        CamWiFiCmdBean bean = new CamWiFiCmdBean();
        bean.ssid = XmlReply.text(root, "SSID");
        bean.pass = XmlReply.text(root, "PASSPHRASE");
        return bean;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPass() {
        return pass;
    }
}
