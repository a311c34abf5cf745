package app.ui.camera.session.hi;

import app.ui.camera.session.base.FileListModel;

import io.reactivex.m;

public interface HiSettingsModel extends FileListModel {

    /**
     * fetchFileUrl takes an ip, while fetchThumbnail takes a fileUrl string.
     */
    m<String> fetchFileUrl(String ip);
    m<String> fetchThumbnail(String fileUrl);
}
