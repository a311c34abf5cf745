package app.ui.camera.session.files;

import android.app.Activity;
import android.content.Context;

import app.calverel.gallery.adapter.CalveRelFileAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * 文件列表管理Presenter抽象类
 */
public abstract class CamFilePresenter extends FileListPresenter<CamFileModel, CamFileView, CalveRelFile> {
    /**
     * The type arguments tie this presenter to CamFileModel, CamFileView and CalveRelFile items.
     */
    public abstract void loadFiles(Context context);
    /**
     * Takes a FragmentManager, together with a CalveRelFileAdapter.
     */
    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, CalveRelFileAdapter adapter);
    public abstract void stop(Context context);
    public abstract void deleteFiles(CalveRelFileAdapter adapter, Activity activity);
}
