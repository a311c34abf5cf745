package app.ui.camera.session.mstar;

import android.app.Activity;

import app.ui.camera.CameraPhotoAdapter;

import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Same members as MstarLivePresenter; deleteFiles takes the adapter first, downloadFiles takes the
 * fragment manager first.
 */
public abstract class MstarSettingsPresenter extends FileListPresenter<MstarSettingsModel, MstarSettingsView, CalveRelFile> {

    public abstract void deleteFiles(CameraPhotoAdapter adapter, Activity activity);

    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, CameraPhotoAdapter adapter);
    public abstract void loadMore(int pageIndex);
    public abstract void loadFiles();
}
