/*
 * Presenter contract for the Hi live tab, binding HiLiveModel and HiLiveView over CalveRelFile
 * items; subclasses supply deletion, download and loading.
 */
package app.ui.camera.session.hi;

import android.app.Activity;

import app.common.hi.PlaybackCallback;
import app.ui.camera.session.files.FileListPresenter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Extends session.files.FileListPresenter, not app.ui.files.FileListPresenter; CalveRelFile is the
 * third type argument.
 */
public abstract class HiLivePresenter extends FileListPresenter<HiLiveModel, HiLiveView, CalveRelFile> {

    /**
     * The callback comes first here, ahead of the Activity.
     */
    public abstract void deleteFiles(PlaybackCallback callback, Activity activity);

    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, PlaybackCallback callback);

    /**
     * There are two loading entry points: loadFiles takes no arguments, and loadFileList takes a
     * connected flag.
     */
    public abstract void loadFiles();

    public abstract void loadFileList(boolean connected);
}
