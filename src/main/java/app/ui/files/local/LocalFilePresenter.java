package app.ui.files.local;

import base.mvp.BasePresenter;

/**
 * The generic bounds keep every local presenter paired with a LocalFileModel subtype and a
 * LocalFileView subtype.
 */
public abstract class LocalFilePresenter<M extends LocalFileModel, V extends LocalFileView> extends BasePresenter<M, V> {

    public abstract void loadFiles();

    public abstract void release();
}
