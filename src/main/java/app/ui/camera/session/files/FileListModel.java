/*
 * Empty model shared by the file list models and FileListPresenter's bound.
 */
package app.ui.camera.session.files;

import base.mvp.BaseModel;

public interface FileListModel extends BaseModel {

}
