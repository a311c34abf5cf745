/*
 * Presenter contract for the Hi playback tab over HiPlaybackModel and HiPlaybackView; subclasses
 * implement delete, download and both loads, while deleteLocalFile is concrete.
 */
package app.ui.camera.session.hi;

import android.app.Activity;

import app.common.hi.PlaybackCallback;
import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

public abstract class HiPlaybackPresenter extends FileListPresenter<HiPlaybackModel, HiPlaybackView, CalveRelFile> {

    /**
     * deleteFiles takes the callback first and downloadFiles takes it last, so match each
     * signature.
     */
    public abstract void deleteFiles(PlaybackCallback callback, Activity activity);

    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, PlaybackCallback callback);

    public abstract void loadFiles();

    public abstract void loadFileList(boolean connected);

    public void deleteLocalFile(String path) {
        // Only forwards the path to openFolder, inherited from the session.files
        // FileListPresenter, so its behaviour is whatever openFolder does.
        openFolder(path);
    }
}
