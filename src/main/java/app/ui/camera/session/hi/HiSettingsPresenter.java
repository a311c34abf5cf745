package app.ui.camera.session.hi;

import android.app.Activity;

import app.common.hi.PlaybackCallback;
import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Extends session.files.FileListPresenter with HiSettingsModel, HiSettingsView and CalveRelFile as
 * type arguments.
 */
public abstract class HiSettingsPresenter extends FileListPresenter<HiSettingsModel, HiSettingsView, CalveRelFile> {

    public abstract void openPlayer(androidx.fragment.app.FragmentManager activity, PlaybackCallback callback);

    public abstract void startPlayer(PlaybackCallback callback, Activity activity);

    public abstract void release();

    public abstract void setConnected(boolean connected);

    public void deleteFiles(PlaybackCallback callback, Activity activity) {
        startPlayer(callback, activity);
    }

    public void downloadFiles(androidx.fragment.app.FragmentManager manager, PlaybackCallback callback) {
        openPlayer(manager, callback);
    }

    public void deleteLocalFile(String path) {
        openFolder(path);
    }

    public void loadData() {
        release();
    }

    public void loadFileList(boolean connected) {
        setConnected(connected);
    }
}
