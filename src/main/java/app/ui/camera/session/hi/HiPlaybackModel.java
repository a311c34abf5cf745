package app.ui.camera.session.hi;

import app.ui.camera.session.base.FileListModel;

import io.reactivex.m;

public interface HiPlaybackModel extends FileListModel {

    /**
     * Same two members as HiLiveModel and HiSettingsModel; each takes a String and returns
     * m<String>.
     */
    m<String> fetchFileUrl(String ip);
    m<String> fetchThumbnail(String fileUrl);
}
