package app.ui.camera.session.files;

import android.app.Activity;
import android.content.Context;

import app.calverel.gallery.adapter.CalveRelMovieAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * 事件文件列表Presenter抽象类
 */
public abstract class EventFilePresenter extends FileListPresenter<EventFileModel, EventFileView, CalveRelFile> {
    /**
     * The type arguments tie this presenter to EventFileModel, EventFileView and CalveRelFile
     * items.
     */
    public abstract void loadFiles(Context context);
    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, CalveRelMovieAdapter adapter);

    /**
     * Deletion takes the same movie adapter type that downloadFiles receives.
     */
    public abstract void deleteFiles(CalveRelMovieAdapter adapter, Activity activity);

    public void removeLocalFile(String path) {
        openFolder(path);
    }
}
