package app.ui.camera.session.mstar;

import android.app.Activity;

import app.ui.camera.CameraPhotoAdapter;

import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Unlike the Hi presenters, the delete and download calls take a CameraPhotoAdapter instead of a
 * PlaybackCallback, and loadMore is added.
 */
public abstract class MstarLivePresenter extends FileListPresenter<MstarLiveModel, MstarLiveView, CalveRelFile> {

    public abstract void deleteFiles(CameraPhotoAdapter adapter, Activity activity);

    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, CameraPhotoAdapter adapter);
    public abstract void loadMore(int pageIndex);
    public abstract void loadFiles();
}
