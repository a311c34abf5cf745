/*
 * Grid view for local files that shows and hides lists of CalveRelFileLocal items.
 */
package app.ui.files.local;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;

import java.util.List;

public interface LocalFileGridView extends LocalFileView {

    void showFiles(List<CalveRelFileLocal> files);

    void hideFiles(List<CalveRelFileLocal> files);
}
