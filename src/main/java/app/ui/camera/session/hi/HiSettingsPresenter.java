/*
 * Presenter contract for the Hi settings tab; its members match HiPlaybackPresenter's, with
 * downloadFiles declared before deleteFiles.
 */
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

    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, PlaybackCallback callback);

    public abstract void deleteFiles(PlaybackCallback callback, Activity activity);

    public abstract void loadFiles();

    /**
     * loadFileList takes a connected flag, while loadFiles takes nothing.
     */
    public abstract void loadFileList(boolean connected);

    public void deleteLocalFile(String path) {
        // Passes the path unchanged to the inherited openFolder, as HiPlaybackPresenter does.
        openFolder(path);
    }
}
