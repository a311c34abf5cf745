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
    public abstract void init(Context context);
    public abstract void setAdapter(androidx.fragment.app.FragmentManager fragment, CalveRelMovieAdapter adapter);

    /**
     * Playback takes the same movie adapter type that setAdapter receives.
     */
    public abstract void playFile(CalveRelMovieAdapter adapter, Activity activity);

    public void downloadFiles(androidx.fragment.app.FragmentManager manager, CalveRelMovieAdapter adapter) {
        setAdapter(manager, adapter);
    }

    public void deleteFiles(CalveRelMovieAdapter adapter, Activity activity) {
        playFile(adapter, activity);
    }

    public void loadFiles(Context context) {
        init(context);
    }

    public void removeLocalFile(String path) {
        openFolder(path);
    }
}
