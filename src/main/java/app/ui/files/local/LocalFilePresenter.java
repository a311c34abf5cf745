package app.ui.files.local;

import base.mvp.BasePresenter;

/**
 * The generic bounds keep every local presenter paired with a LocalFileModel subtype and a
 * LocalFileView subtype.
 */
public abstract class LocalFilePresenter<M extends LocalFileModel, V extends LocalFileView> extends BasePresenter<M, V> {

    public abstract void loadFiles();

    public abstract void release();

    /** The names the album tabs use: loadData and start load, refreshFiles, reloadFiles and refresh re-read. */
    public void loadData() { loadFiles(); }

    public void start() { loadFiles(); }

    public void refreshFiles() { release(); }

    public void reloadFiles() { release(); }

    public void refresh() { release(); }
}
