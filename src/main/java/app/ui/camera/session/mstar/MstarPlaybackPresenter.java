package app.ui.camera.session.mstar;

import app.ui.camera.CameraPhotoAdapter;

import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Has downloadFiles but, unlike the Live and Settings presenters, declares no deleteFiles.
 */
public abstract class MstarPlaybackPresenter extends FileListPresenter<MstarPlaybackModel, MstarPlaybackView, CalveRelFile> {

    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, CameraPhotoAdapter adapter);
    public abstract void loadMore(int pageIndex);
    public abstract void loadFiles();
}
