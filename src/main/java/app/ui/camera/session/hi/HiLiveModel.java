package app.ui.camera.session.hi;

import app.ui.camera.session.base.FileListModel;

import io.reactivex.m;

public interface HiLiveModel extends FileListModel {

    /**
     * Declared the same way in HiPlaybackModel and HiSettingsModel.
     */
    m<String> fetchFileUrl(String ip);
    m<String> fetchThumbnail(String fileUrl);
}
