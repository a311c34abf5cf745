/*
 * Supplies the replay file list. The model is the ReplayFileFactory singleton, and refresh pushes
 * its file paths to the view only after both view and model are set.
 */
package app.presenter;

import app.ui.files.FileListModel;
import app.ui.files.FileListPresenter;
import calverel.core.app.main.model.camera.ReplayFileFactory;

public class PlaybackPresenter extends FileListPresenter {
    public static PlaybackPresenter createInstance() {
        return new PlaybackPresenter();
    }

    @Override
    public FileListModel createModel() {
        return ReplayFileFactory.getInstance();
    }

    @Override
    public void refresh() {
        if (view == null || model == null) {
            return;
        }

        view.showFiles(model.getFilePaths());
    }

    @Override
    public void onRelease() {

    }
}
