/*
 * Thumbnail list presenter bound to ThumbnailModel, ThumbnailView and CalveRelFile items;
 * subclasses load the list with a Context and download through a CalveRelEmerAdapter.
 */
package app.ui.camera.session.files;

import android.content.Context;

import app.calverel.gallery.adapter.CalveRelEmerAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * 文件列表管理Presenter抽象类
 */
public abstract class ThumbnailPresenter extends FileListPresenter<ThumbnailModel, ThumbnailView, CalveRelFile>{
    public abstract void loadFiles(Context context);
    public abstract void downloadFiles(androidx.fragment.app.FragmentManager fragmentManager, CalveRelEmerAdapter adapter);
}
