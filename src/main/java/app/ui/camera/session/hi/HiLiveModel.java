/*
 * Model for Hi live files: FileListModel plus Observable lookups of a file URL and a thumbnail.
 */
package app.ui.camera.session.hi;

import app.ui.camera.session.files.FileListModel;

import io.reactivex.Observable;

public interface HiLiveModel extends FileListModel {

    Observable<String> fetchFileUrl(String ip);
    Observable<String> fetchThumbnail(String fileUrl);
}
