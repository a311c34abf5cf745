package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

import org.w3c.dom.Element;

/**
 * The Nova camera's plain command reply, {@code <Function><Cmd>3001</Cmd><Status>0</Status></Function>};
 * status 0 means done. The push events come as JSON {"cmd":"3020","status":1} and fill the same
 * fields through Gson.
 */
public class CamListCmdBean {

    private String cmd;
    private int status;

    public static CamListCmdBean parse(String xml) {
        Element root = XmlReply.root(xml);
        CamListCmdBean bean = new CamListCmdBean();
        bean.cmd = XmlReply.text(root, "Cmd");
        bean.status = XmlReply.number(root, "Status", -1);
        return bean;
    }

    public String getCmd() {
        return cmd;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "CamListCmdBean{cmd=" + cmd + ", status=" + status + '}';
    }
}
