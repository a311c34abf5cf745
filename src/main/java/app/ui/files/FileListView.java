/*
 * View contract that displays file paths given as a String array.
 */
package app.ui.files;

import base.mvp.BaseView;

public interface FileListView extends BaseView {

    void showFiles(String[] filePaths);
}
