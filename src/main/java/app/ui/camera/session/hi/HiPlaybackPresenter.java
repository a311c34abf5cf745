package app.ui.camera.session.hi;

import android.app.Activity;

import app.common.hi.PlaybackCallback;
import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

public abstract class HiPlaybackPresenter extends FileListPresenter<HiPlaybackModel, HiPlaybackView, CalveRelFile> {

    /**
     * startPlayer and openPlayer take the callback and the activity in opposite orders, so match
     * each signature.
     */
    public abstract void startPlayer(PlaybackCallback callback, Activity activity);

    public abstract void openPlayer(androidx.fragment.app.FragmentManager activity, PlaybackCallback callback);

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
}
