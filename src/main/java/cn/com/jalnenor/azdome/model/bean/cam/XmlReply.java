package cn.com.jalnenor.azdome.model.bean.cam;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Reads the small XML documents the Nova and Mstar cameras answer with. The beans' static
 * parse(String) methods build on it; a reply that is not XML throws IllegalArgumentException.
 */
public final class XmlReply {

    private XmlReply() {
    }

    public static Element root(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim()))).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("not a camera XML reply: " + xml, e);
        }
    }

    /** Direct child elements of parent named tag, in document order. */
    public static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(n.getNodeName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** Trimmed text of the first direct child named tag, or null when there is none. */
    public static String text(Element parent, String tag) {
        List<Element> list = children(parent, tag);
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }

    /** Like text(), read as an int; def when the child is missing or not a number. */
    public static int number(Element parent, String tag, int def) {
        try {
            return Integer.parseInt(text(parent, tag));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
