package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

import org.w3c.dom.Element;

/**
 * One file of the Nova file list: NAME, FPATH (camera path such as A:\CARDV\MOVIE\x.MP4), SIZE
 * (bytes, decimal) and TIME ("yyyy/MM/dd HH:mm:ss").
 */
public class CalveRelFileBean {

    private String NAME;
    private String FPATH;
    private String SIZE;
    private String TIME;

    static CalveRelFileBean parse(Element file) {
        CalveRelFileBean bean = new CalveRelFileBean();
        bean.NAME = XmlReply.text(file, "NAME");
        bean.FPATH = XmlReply.text(file, "FPATH");
        bean.SIZE = XmlReply.text(file, "SIZE");
        bean.TIME = XmlReply.text(file, "TIME");
        return bean;
    }

    public String getName() {
        return NAME;
    }

    public String getFPATH() {
        return FPATH;
    }

    public String getSIZE() {
        return SIZE;
    }

    public String getTIME() {
        return TIME;
    }
}
