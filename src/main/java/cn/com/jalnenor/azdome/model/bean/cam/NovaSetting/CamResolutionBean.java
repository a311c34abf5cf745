/*
 * Turns the Nova movie-size reply into a list of CalveRelResolutionListBean, one per Item element,
 * in document order.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The Nova movie-size list (3030),
 * {@code <Function><Item><Name>1080FHD</Name><Index>0</Index><Size>1920*1080</Size><FrameRate>30</FrameRate></Item>...</Function>}.
 */
public class CamResolutionBean {

    private List<CalveRelResolutionListBean> item = new ArrayList<>();

    public static CamResolutionBean parse(String xml) {
        CamResolutionBean bean = new CamResolutionBean();
        for (Element itemElement : XmlReply.children(XmlReply.root(xml), "Item")) {
            // Name, Index and Size stay text, and only FrameRate is read as a number with -1 as
            // the fallback. The example Item gives ("1080FHD", "0", "1920*1080", 30).
            bean.item.add(new CalveRelResolutionListBean(XmlReply.text(itemElement, "Name"),
                    XmlReply.text(itemElement, "Index"), XmlReply.text(itemElement, "Size"),
                    XmlReply.number(itemElement, "FrameRate", -1)));
        }
        return bean;
    }

    public List<CalveRelResolutionListBean> getItem() {
        return item;
    }
}
