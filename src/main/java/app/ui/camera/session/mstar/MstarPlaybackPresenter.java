package app.ui.camera.session.mstar;

import app.ui.camera.CameraPhotoAdapter;

import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Has openPlayer but, unlike the Live and Settings presenters, declares no startPlayer.
 */
public abstract class MstarPlaybackPresenter extends FileListPresenter<MstarPlaybackModel, MstarPlaybackView, CalveRelFile> {

    public abstract void openPlayer(androidx.fragment.app.FragmentManager activity, CameraPhotoAdapter adapter);
    public abstract void setChannel(int channel);
    public abstract void release();

    public void downloadFiles(androidx.fragment.app.FragmentManager manager, CameraPhotoAdapter adapter) {
        openPlayer(manager, adapter);
    }

    public void loadFiles() {
        release();
    }

    public void loadMore(int page) {
        setChannel(page);
    }
}
