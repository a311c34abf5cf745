package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

/**
 * The Nova take-photo reply (1001). The callers only wait for it, so nothing of it is kept; a
 * reply that is not XML still fails.
 */
public class NovaCamPhotoBean {

    public static NovaCamPhotoBean parse(String xml) {
        XmlReply.root(xml);
        return new NovaCamPhotoBean();
    }
}
