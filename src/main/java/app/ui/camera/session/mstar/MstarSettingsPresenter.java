package app.ui.camera.session.mstar;

import android.app.Activity;

import app.ui.camera.CameraPhotoAdapter;

import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Same members as MstarLivePresenter; startPlayer takes the adapter first, openPlayer takes the
 * activity first.
 */
public abstract class MstarSettingsPresenter extends FileListPresenter<MstarSettingsModel, MstarSettingsView, CalveRelFile> {

    public abstract void startPlayer(CameraPhotoAdapter adapter, Activity activity);

    public abstract void openPlayer(androidx.fragment.app.FragmentManager activity, CameraPhotoAdapter adapter);
    public abstract void setChannel(int channel);
    public abstract void release();

    public void deleteFiles(CameraPhotoAdapter adapter, Activity activity) {
        startPlayer(adapter, activity);
    }

    public void downloadFiles(androidx.fragment.app.FragmentManager manager, CameraPhotoAdapter adapter) {
        openPlayer(manager, adapter);
    }

    public void loadFiles() {
        release();
    }

    public void loadPage(int page) {
        setChannel(page);
    }
}
