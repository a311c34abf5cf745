/*
 * Builds the Nova setting menu from the 3031 reply. Each Item becomes a NovaCamSettingBean
 * carrying its command number, name and menu. The menu is a list of NovaCamSettingListBean, each
 * holding its options as NovaCamSettingItemBean pairs of Index and Id. Items and options keep
 * document order.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The Nova menu (3031 str=all): one Item per setting,
 * {@code <Function><Item><Cmd>2003</Cmd><Name>CYCLIC_REC</Name><MenuList><Option><Index>0</Index><Id>OFF</Id></Option>...</MenuList></Item>...</Function>}.
 */
public class NovaCamBean {

    private List<NovaCamSettingBean> item = new ArrayList<>();

    public static NovaCamBean parse(String xml) {
        NovaCamBean bean = new NovaCamBean();
        for (Element itemElement : XmlReply.children(XmlReply.root(xml), "Item")) {
            NovaCamSettingBean setting = new NovaCamSettingBean();
            // Here Cmd, and Index below, get 0 as the fallback, so a missing number reads the same
            // as a real 0.
            setting.setCmd(XmlReply.number(itemElement, "Cmd", 0));
            setting.setName(XmlReply.text(itemElement, "Name"));
            List<NovaCamSettingListBean> menu = new ArrayList<>();
            // Each MenuList element adds one list to the menu. The example reply has one per Item,
            // which gives a one-element menu whose first option is OFF at index 0.
            for (Element menuElement : XmlReply.children(itemElement, "MenuList")) {
                List<NovaCamSettingItemBean> options = new ArrayList<>();
                for (Element optionElement : XmlReply.children(menuElement, "Option")) {
                    NovaCamSettingItemBean option = new NovaCamSettingItemBean();
                    option.setIndex(XmlReply.number(optionElement, "Index", 0));
                    option.setId(XmlReply.text(optionElement, "Id"));
                    options.add(option);
                }
                NovaCamSettingListBean menuBean = new NovaCamSettingListBean();
                menuBean.setOption(options);
                menu.add(menuBean);
            }
            setting.setMenu(menu);
            bean.item.add(setting);
        }
        return bean;
    }

    public List<NovaCamSettingBean> getItem() {
        return item;
    }
}
