/*
 * Lists the camera's normal recordings, downloads selected ones into the local Movie folder and
 * deletes selected ones on the camera. loadFiles narrows the command 3015 listing to Movie paths
 * without "ro", plus Video and Normal_recordings paths, then sorts them and appends them to the
 * view. refresh instead shows the application's static cachedFiles. deleteFiles uses the same
 * counted background-thread pattern as the photo album and closes the loading dialog after the
 * last reply.
 */
package app.calverel.album;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.calverel.gallery.adapter.CalveRelMovieAdapter;
import app.ui.camera.session.files.EventFileModel;
import app.ui.camera.session.files.EventFilePresenter;
import calverel.app.module.main.model.cam.nova.album.EventFileModelFactory;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.ui.widgets.VideoDownloadDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MovieAlbumPresenter extends EventFilePresenter {

    /**
     * Filled only by loadFiles, with a new list on each call.
     */
    private List<CalveRelFile> movieFiles;
    /**
     * Folder name passed to the download dialog. It matches the local Movie path checked in
     * downloadFiles.
     */
    private  String folderType = "Movie";
    /**
     * Reset at the start of each delete batch and read by finish to choose between full completion
     * and a plain dismiss.
     */
    private boolean deleting = false;

    public static MovieAlbumPresenter newInstance() {
        return new MovieAlbumPresenter();
    }

    @Override
    public void loadFiles(Context context) {
        movieFiles = new ArrayList<>();
        movieFiles.clear();
        mRxManager.add(mModel.loadFiles(1, 3015)
                .subscribe(camFileBean -> {
                    Log.d("ltnq path",camFileBean.toString());
                    List<CamFileALLFileBean> filterBeans = camFileBean.getALLFile();
                    for (CamFileALLFileBean filterBean : filterBeans) {
                        CalveRelFileBean bean = filterBean.getFile();
                        // Order matters: a Movie path is never tested against the Video or
                        // Normal_recordings rules. So a Movie path containing "ro", such as
                        // "A:\Movie\RO\x.MP4", is dropped here rather than kept as a video.
                        if (bean.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                            if (!bean.getFPATH().toLowerCase().contains("Ro".toLowerCase())) {
                                CalveRelFile file = new CalveRelFile(bean.getName(),
                                        bean.getFPATH(),
                                        Long.parseLong(bean.getSIZE()),
                                        bean.getTIME(),
                                        "Movie",
                                        false);
                                movieFiles.add(file);
                            }
                        }else if (bean.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(),
                                    bean.getFPATH(),
                                    Long.parseLong(bean.getSIZE()),
                                    bean.getTIME(),
                                    "Video",
                                    false);
                            movieFiles.add(file);
                        }else if (bean.getFPATH().toLowerCase().contains(("Normal_recordings".toLowerCase()))){
                            CalveRelFile file = new CalveRelFile(bean.getName(),
                                    bean.getFPATH(),
                                    Long.parseLong(bean.getSIZE()),
                                    bean.getTIME(),
                                    "Normal_recordings",
                                    false);
                            movieFiles.add(file);
                        }
                    }
                    // A new comparator on each load; the sorted list is appended to what the view
                    // already shows.
                    SortClass sort = new SortClass();
                    Collections.sort(movieFiles, sort);
                    mView.appendFiles(movieFiles);

                }, throwable -> {
                    Log.e("ltnq path",throwable.toString());
                    if (throwable instanceof NullPointerException) {
                        // On a null, the application's cached video list is emptied before
                        // refresh, so the view shows nothing.
                        CalveRelApplication.cachedFiles.clear();
                        refresh();
                    } else {
                        if (movieFiles != null) {
                            mView.showError();
                        }
                    }
                }));

    }

    @Override
    public void refresh() {
        // Shows the application's static cachedFiles, not movieFiles.
        mView.showFiles(CalveRelApplication.cachedFiles);
    }

    @Override
    public EventFileModel createModel() {
        return EventFileModelFactory.create();
    }

    @Override
    public void openFolder(String type) {
        // Sends command 4003 with the folder type as its argument, the same command number
        // deleteFiles sends with a file path. The reply or error is only logged and nothing
        // reaches the view.
        new CamCmdSender().send(1, 4003, type, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean beans) {
                Logger.log("nq", String.valueOf(beans));
            }

            @Override
            protected void onError(Throwable e) {
                Logger.log("nq", String.valueOf(e));
            }
        });
    }

    @Override
    public void downloadFiles(FragmentManager manager, final CalveRelMovieAdapter adapter) {
        List<DataFile> files = new ArrayList<>();

        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                String path = FileUtils.rootDir + "/Movie/"
                        + file.getName();
                if (!FileUtils.exists(path)) {
                    files.add(new DataFile(file.getName(), file.getUrl()));
                }
            }
        }

        if (files.size() >= 1) {
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            dialog.setDownloadSource(files, folderType);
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

    // Deletes the selected files on the camera (command 4003), one every 200 ms
    @Override
    public void deleteFiles(CalveRelMovieAdapter adapter, Activity activity) {
        // Shown before the worker starts; finish alone dismisses it.
        LoadingDialogUtil.show(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        new Thread(() -> {
            deleting = false;
            // One count per command, plus one for the end of the loop; the last to finish reports.
            final AtomicInteger pending = new AtomicInteger(1);
            final AtomicBoolean failed = new AtomicBoolean(false);
            final Runnable finish = () -> {
                // For example, 2 selected files raise pending to 3, and both replies plus the
                // final call after the loop must arrive before the dialog closes.
                if (pending.decrementAndGet() > 0) {
                    return;
                }
                if (deleting) {
                    activity.runOnUiThread(() -> {
                        LoadingDialogUtil.dismiss();
                        // Posted even if some deletes failed; only the done message depends on
                        // failed, and here hideLoading runs after it.
                        RxBus.getInstance().post(10004, 996);
                        if (!failed.get()) {
                            mView.showMessage(activity.getResources().getString(R.string.album_del_done));
                        }
                        mView.hideLoading();
                    });
                } else {
                    activity.runOnUiThread(() -> LoadingDialogUtil.dismiss());
                }
            };
            for (int i = adapter.getFiles().size(); i > 0; i--) {
                CalveRelFile itemFile = adapter.getFiles().get(i - 1);
                if (itemFile.isSelected()) {

                    // Set true once any file in this batch has been sent. It selects finish's completion
                    // branch.
                    deleting = true;
                    pending.incrementAndGet();
                    mRxManager.add(mModel.loadCommandList(1, 4003, itemFile.getPath())
                            .subscribe(bean -> {
                                // Removed from the adapter only on success.
                                adapter.getFiles().remove(itemFile);
                                adapter.notifyDataSetChanged();
                                finish.run();
                            }, throwable -> {
                                failed.set(true);
                                finish.run();
                            }));

                    // Deselected as soon as the command is sent, so a failed file stays listed but
                    // unselected.
                    itemFile.setSelected(false);
                    try {
                        // An interrupt is printed and the loop carries on with the next file.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Releases the loop's own count; with nothing selected this reaches zero at once and
            // only dismisses the dialog.
            finish.run();
        }).start();
    }

    @Override
    public void onDestroy() {

    }
}
