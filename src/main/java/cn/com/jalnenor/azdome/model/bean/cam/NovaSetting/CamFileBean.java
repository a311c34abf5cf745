/*
 * Parses the Nova file-list XML into a flat list, wrapping each File element in a
 * CamFileALLFileBean.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The Nova file list (3015):
 * {@code <LIST><ALLFile><File><NAME/><FPATH/><SIZE/><TIME/></File></ALLFile>...</LIST>}, one ALLFile per file.
 */
public class CamFileBean {

    private List<CamFileALLFileBean> ALLFile = new ArrayList<>();

    public static CamFileBean parse(String xml) {
        CamFileBean bean = new CamFileBean();
        // The nested loops take every File under every ALLFile, so an ALLFile holding two File
        // elements yields two entries. An empty list means no File was found.
        for (Element all : XmlReply.children(XmlReply.root(xml), "ALLFile")) {
            for (Element file : XmlReply.children(all, "File")) {
                bean.ALLFile.add(new CamFileALLFileBean(CalveRelFileBean.parse(file)));
            }
        }
        return bean;
    }

    public List<CamFileALLFileBean> getALLFile() {
        return ALLFile;
    }
}
