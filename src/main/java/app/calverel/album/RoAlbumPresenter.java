/*
 * Lists the camera's emergency recordings and downloads selected ones into the local Ro folder.
 * loadFiles keeps paths from the command 3015 listing that contain "ro" or "emergency", sorts them
 * and appends them to the view. refresh shows the application's static remoteFiles, which nothing
 * in this class writes.
 */
package app.calverel.album;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.calverel.gallery.adapter.CalveRelEmerAdapter;
import app.ui.camera.session.files.ThumbnailModel;
import app.ui.camera.session.files.ThumbnailPresenter;
import calverel.app.module.main.model.cam.nova.album.ThumbnailModelFactory;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.ui.widgets.VideoDownloadDialog;
import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoAlbumPresenter extends ThumbnailPresenter {

    /**
     * Filled only by loadFiles, with a new list on each call.
     */
    private List<CalveRelFile> roFiles;

    public static RoAlbumPresenter newInstance() {
        return new RoAlbumPresenter();
    }

    @Override
    public void loadFiles(Context context) {
        roFiles = new ArrayList<>();
        roFiles.clear();
        mRxManager.add(mModel.loadFiles(1, 3015)
                .subscribe(camFileBean -> {
                    List<CamFileALLFileBean> filterBeans = camFileBean.getALLFile();
                    for (CamFileALLFileBean filterBean : filterBeans) {
                        CalveRelFileBean bean = filterBean.getFile();
                        // Unlike the other albums, this test is not limited to Movie paths: any
                        // path with "ro" anywhere matches, such as "A:\Movie\RO\x.MP4" or a Video
                        // path whose folder or file name holds those letters. "emergency" is
                        // tested only when "ro" is absent, and other paths are dropped.
                        if (bean.getFPATH().toLowerCase().contains("Ro".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(),
                                    bean.getFPATH(),
                                    Long.parseLong(bean.getSIZE()),
                                    bean.getTIME(),
                                    "Ro",
                                    false);
                            roFiles.add(file);
                        } else if (bean.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(),
                                    bean.getFPATH(), Long.parseLong(bean.getSIZE()),
                                    bean.getTIME(),
                                    "Emergency",
                                    false);
                            roFiles.add(file);
                        }
                    }
                    SortClass sort = new SortClass();
                    // The sorted list is appended to the view and is not stored on the
                    // application.
                    Collections.sort(roFiles, sort);
                    mView.appendFiles(roFiles);

                }, throwable -> {
                    if (throwable instanceof NullPointerException) {
                        // On a null, refresh shows remoteFiles as it stands; unlike the movie
                        // album, nothing is cleared first.
                        refresh();
                    } else {
                        Logger.log("ltnq", String.valueOf(throwable));
                        // Any other failure is logged and the error view shown.
                        mView.showError();
                    }
                }));
    }

    @Override
    public void refresh() {
        mView.showFiles(CalveRelApplication.remoteFiles);
    }

    @Override
    public ThumbnailModel createModel() {
        return ThumbnailModelFactory.create();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void downloadFiles(FragmentManager manager, final CalveRelEmerAdapter adapter) {
        List<DataFile> files = new ArrayList<>();

        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                String path = FileUtils.rootDir + "/Ro/"
                        + file.getName();
                if (!FileUtils.exists(path)) {
                    files.add(new DataFile(file.getName(), file.getUrl()));
                }
            }
        }

        if (files.size() >= 1) {
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            // The folder name matches the local path checked above.
            dialog.setDownloadSource(files, "Ro");
            dialog.setDownloadListener(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onComplete() {
                    ToastUtils.show(R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(manager, "dialog");
        }
    }
}
