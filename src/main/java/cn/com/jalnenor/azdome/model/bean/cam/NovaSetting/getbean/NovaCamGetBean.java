/*
 * Walks the reply root's direct children once, collecting each Cmd as an int and each Status as
 * text, so that the two lists stay aligned by index.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The Nova current-state reply (3014): pairs of Cmd and Status,
 * {@code <Function><Cmd>2001</Cmd><Status>1</Status><Cmd>2002</Cmd><Status>0</Status>...</Function>};
 * getCmd().get(i) goes with getStatus().get(i).
 */
public class NovaCamGetBean {

    private final List<Integer> cmd = new ArrayList<>();
    private final List<String> status = new ArrayList<>();

    public static NovaCamGetBean parse(String xml) {
        NovaCamGetBean bean = new NovaCamGetBean();
        for (Node n = XmlReply.root(xml).getFirstChild(); n != null; n = n.getNextSibling()) {
            // Skips the whitespace text nodes between the tags.
            if (!(n instanceof Element)) continue;
            String text = n.getTextContent().trim();
            // A Cmd is always appended, but a Status is kept only while the statuses trail the
            // commands: Cmd 2001, Status 1, Status 0 gives cmd [2001] and status ["1"].
            if ("Cmd".equals(n.getNodeName())) {
                // A Cmd that is not an integer throws NumberFormatException out of parse.
                bean.cmd.add(Integer.parseInt(text));
            } else if ("Status".equals(n.getNodeName()) && bean.status.size() < bean.cmd.size()) {
                bean.status.add(text);
            }
        }
        return bean;
    }

    public List<Integer> getCmd() {
        return cmd;
    }

    public List<String> getStatus() {
        return status;
    }
}
