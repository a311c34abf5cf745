package app.ui.camera.session.files;

import base.mvp.BaseView;

import java.util.List;

/**
 * 基础列表View接口
 * 定义基础操作方法
 */
public interface FileListView<L> extends BaseView {

    /**
     * L is the list item type; the camera file views bind it to CalveRelFile.
     */
    void showFiles(List<L> files);
    void showLoading();
    void appendFiles(List<L> files);
    void hideLoading();
    void showError();

}
