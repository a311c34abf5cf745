package app.ui.files;

import base.mvp.BasePresenter;

/**
 * Binds FileListModel to FileListView; this is a different class from
 * session.files.FileListPresenter.
 */
public abstract class FileListPresenter extends BasePresenter<FileListModel, FileListView> {

    public abstract void refresh();
}
