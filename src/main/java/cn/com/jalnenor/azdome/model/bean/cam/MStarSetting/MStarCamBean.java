package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the Mstar file list (Config.cgi?action=dir&property=DCIM&format=all&count=20&from=N):
 * {@code <DCIM><file><name>/SD/Normal/F/FILE.MP4</name><size>1024</size><time>2020-01-01 12:00:00</time></file>...<amount>1</amount></DCIM>};
 * the root is named after the property. Fewer than the asked count means the last page.
 */
public class MStarCamBean {

    private int amount;
    private List<MStarCamItemBean> file = new ArrayList<>();

    public static MStarCamBean parse(String xml) {
        Element root = XmlReply.root(xml);
        MStarCamBean bean = new MStarCamBean();
        for (Element f : XmlReply.children(root, "file")) {
            bean.file.add(new MStarCamItemBean(XmlReply.text(f, "name"), XmlReply.text(f, "size"),
                    XmlReply.text(f, "time")));
        }
        bean.amount = XmlReply.number(root, "amount", bean.file.size());
        return bean;
    }

    public int getAmount() {
        return amount;
    }

    public List<MStarCamItemBean> getFile() {
        return file;
    }
}
