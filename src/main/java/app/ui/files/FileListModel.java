/*
 * Model contract for the plain file list, returning file paths as a String array.
 */
package app.ui.files;

import base.mvp.BaseModel;

public interface FileListModel extends BaseModel {

    String[] getFilePaths();
}
