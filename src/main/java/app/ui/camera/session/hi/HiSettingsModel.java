/*
 * Model for the Hi settings tab, with the same two Observable lookups as HiLiveModel.
 */
package app.ui.camera.session.hi;

import app.ui.camera.session.files.FileListModel;

import io.reactivex.Observable;

public interface HiSettingsModel extends FileListModel {

    Observable<String> fetchFileUrl(String ip);
    Observable<String> fetchThumbnail(String fileUrl);
}
