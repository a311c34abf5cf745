package app.ui.files.local;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

/**
 * View side of LocalFileListPresenter; shows and hides CalveRelFileLocal lists.
 */
public interface LocalFileListView extends LocalFileView {

    void showFiles(List<CalveRelFileLocal> files);

    void hideFiles(List<CalveRelFileLocal> files);
}
