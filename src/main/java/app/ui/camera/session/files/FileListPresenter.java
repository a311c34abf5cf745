package app.ui.camera.session.files;

import base.mvp.BasePresenter;

/**
 * 基础列表Presenter抽象类
 * 定义基础操作方法
 */
public abstract class FileListPresenter<M extends FileListModel, V extends FileListView, T>
        extends BasePresenter<M, V> {
    /**
     * 根据路径打开文件夹
     * @param path 文件夹路径
     */
    public void openFolder(String path) {
    }
    /**
     * 刷新列表
     */
    public abstract void refresh();
}
