/*
 * Thumbnail grid view that shows and hides CalveRelFileLocal lists, like LocalFileGridView.
 */
package app.ui.files.local;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

public interface ThumbnailGridView extends LocalFileView {

    void showFiles(List<CalveRelFileLocal> files);

    void hideFiles(List<CalveRelFileLocal> files);
}
