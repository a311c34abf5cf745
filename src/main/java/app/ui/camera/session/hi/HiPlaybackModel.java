package app.ui.camera.session.hi;

import app.ui.camera.session.files.FileListModel;

import io.reactivex.Observable;

public interface HiPlaybackModel extends FileListModel {

    /**
     * Same two members as HiLiveModel and HiSettingsModel; each takes a String and returns
     * Observable<String>.
     */
    Observable<String> fetchFileUrl(String ip);
    Observable<String> fetchThumbnail(String fileUrl);
}
