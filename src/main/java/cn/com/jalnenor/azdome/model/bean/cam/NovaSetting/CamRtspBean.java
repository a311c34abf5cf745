/*
 * Pulls the live-view link out of the Nova 2019 reply. Only MovieLiveViewLink is read; Cmd and
 * Status are ignored.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import cn.com.jalnenor.azdome.model.bean.cam.XmlReply;

/**
 * The Nova live-view link reply (2019),
 * {@code <Function><Cmd>2019</Cmd><Status>0</Status><MovieLiveViewLink>rtsp://...</MovieLiveViewLink></Function>}.
 */
public class CamRtspBean {

    private String movieLiveViewLink;

    public static CamRtspBean parse(String xml) {
        CamRtspBean bean = new CamRtspBean();
        bean.movieLiveViewLink = XmlReply.text(XmlReply.root(xml), "MovieLiveViewLink");
        return bean;
    }

    public String getMovieLiveViewLink() {
        return movieLiveViewLink;
    }
}
