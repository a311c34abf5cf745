/*
 * Fetches the camera's file list, splits it into photo, normal video and emergency lists, stores
 * those on the application and shows them, and runs batch download and batch delete on whatever
 * the adapter has selected. loadFiles fills the three fields in one pass over the listing, sorts
 * each with the shared SortClass, hands them to the application and calls refresh. On a socket
 * timeout it passes to reloadFiles, which retries with its own rules. stop fetches again but keeps
 * photos only and appends them to the view. deleteFiles runs on a background thread and counts
 * outstanding commands, so the loading dialog closes only after the last reply.
 */
package app.calverel.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.calverel.gallery.adapter.CalveRelFileAdapter;
import app.ui.camera.session.files.CamFileModel;
import app.ui.camera.session.files.CamFilePresenter;
import calverel.app.module.main.model.cam.nova.album.CamFileModelFactory;

import calverel.core.base.util.FileUtils;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.azdome.ui.widgets.VideoDownloadDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AlbumPresenter extends CamFilePresenter {

    private CalveRelApplication app;
    //获取网络文件列表
    private List<CalveRelFile> photoFiles;
    /**
     * Recordings the path rules class as normal video (tags Movie, Video or Normal_recordings),
     * replaced by a new list on each loadFiles.
     */
    private List<CalveRelFile> videoFiles;
    /**
     * Recordings the path rules class as emergency (tags Ro, Emergency, EMR or Event_recordings),
     * filled in the same pass as the other two lists.
     */
    private List<CalveRelFile> emergencyFiles;
    /**
     * Becomes true once any selected file has been sent for deletion. It picks the completion
     * branch in deleteFiles.
     */
    private boolean deleting = false;
    /**
     * The one comparator behind every sort here, shared by loadFiles, reloadFiles and stop.
     */
    private SortClass sortClass;

    public static AlbumPresenter newInstance() {
        return new AlbumPresenter();
    }

    public AlbumPresenter() {
        sortClass = new SortClass();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadFiles(Context context) {
        // The cast needs the app's Application class to be CalveRelApplication. Taking it from the
        // application context keeps the reference independent of the calling screen.
        app = (CalveRelApplication) context.getApplicationContext();
        // New lists on each call, so files from an earlier load are not mixed into this one's
        // lists.
        photoFiles = new ArrayList<>();
        videoFiles = new ArrayList<>();
        emergencyFiles = new ArrayList<>();
        photoFiles.clear();
        videoFiles.clear();
        emergencyFiles.clear();
        // 3015 requests the camera's file list
        mRxManager.add(mModel.loadFiles(1, 3015)
                .subscribe(camFileBean -> {
                    List<CamFileALLFileBean> fileFilterBeans = camFileBean.getALLFile();
                    for (CamFileALLFileBean fileBean : fileFilterBeans) {
                        CalveRelFileBean bean = fileBean.getFile();
                        // Rules are tried in order and the first match wins; each is a
                        // case-insensitive substring test on the full path. For example
                        // "A:\Movie\RO\x.MP4" lowercases to contain "movie" and then "ro", so it
                        // goes to emergencyFiles tagged Ro. A path containing both "photo" and
                        // "movie" is always a photo, and a path matching no rule is dropped.
                        if (bean.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                            // SIZE arrives as a string and is parsed to a long, and Long.parseLong
                            // throws NumberFormatException on text that is not a whole number;
                            // TIME is passed through as is.
                            CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                    parseLong(bean.getSIZE()), bean.getTIME(), "Photo", false);
                            photoFiles.add(file);
                        } else if (bean.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                            // Inside Movie, "ro" or "emr" anywhere in the path marks emergency.
                            // Because this is a substring test, "ro" also matches those letters
                            // inside any folder or file name in the path.
                            if (bean.getFPATH().toLowerCase().contains("Ro".toLowerCase())
                                    || bean.getFPATH().toLowerCase().contains("EMR".toLowerCase())) {
                                CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                        parseLong(bean.getSIZE()), bean.getTIME(), "Ro", false);
                                emergencyFiles.add(file);
                            } else {
                                CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                        parseLong(bean.getSIZE()), bean.getTIME(), "Movie", false);
                                videoFiles.add(file);
                            }
                        } else if (bean.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                            // Inside Video, "emergency" or "emr" marks emergency; every other
                            // Video path is a normal video.
                            if (bean.getFPATH().toLowerCase().contains("Emergency".toLowerCase())
                                    || bean.getFPATH().toLowerCase().contains("EMR".toLowerCase())) {
                                CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                        parseLong(bean.getSIZE()), bean.getTIME(), "Emergency", false);
                                emergencyFiles.add(file);
                            } else {
                                CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                        parseLong(bean.getSIZE()), bean.getTIME(), "Video", false);
                                videoFiles.add(file);
                            }
                        } else if (bean.getFPATH().toLowerCase().contains("EMR".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                    parseLong(bean.getSIZE()), bean.getTIME(), "EMR", false);
                            emergencyFiles.add(file);
                        } else if (bean.getFPATH().toLowerCase().contains("Normal_recordings".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                    parseLong(bean.getSIZE()), bean.getTIME(), "Normal_recordings", false);
                            videoFiles.add(file);

                        } else if (bean.getFPATH().toLowerCase().contains("Event_recordings".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                    parseLong(bean.getSIZE()), bean.getTIME(), "Event_recordings", false);
                            emergencyFiles.add(file);
                        }
                    }

                    // Each list is sorted on its own, so order holds within a category only.
                    Collections.sort(photoFiles, sortClass);
                    Collections.sort(videoFiles, sortClass);
                    Collections.sort(emergencyFiles, sortClass);

                    // refresh() reads the static CalveRelApplication.calveRelFiles, so the lists are
                    // handed over before it runs.
                    app.setCalveRelFiles(photoFiles);
                    app.setCachedFiles(videoFiles);
                    app.setRemoteFiles(emergencyFiles);

                    refresh();
                }, throwable -> {
                    // A null in the reply is treated as no files: this call's lists are emptied,
                    // and the view is then refreshed from what the application holds.
                    if (throwable instanceof NullPointerException) {
                        photoFiles.clear();
                        videoFiles.clear();
                        emergencyFiles.clear();
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        // A timeout starts a fresh fetch through reloadFiles, which adds to the
                        // lists filled so far.
                        reloadFiles();
                    } else {
                        // Any other failure shows the error view without refreshing.
                        mView.showError();
                    }
                }));

    }

    @Override
    public void refresh() {
        // Reads the application's static photo list, not the fields here, so it shows whatever was
        // last stored there.
        mView.showFiles(CalveRelApplication.calveRelFiles);
    }

    /**
     * Retry fetch after a timeout, with narrower keyword rules than loadFiles. Within Movie only
     * "ro" marks emergency, and every Video path counts as a normal video. "Emergency" matters only
     * outside Photo/Movie/Video, and EMR and *_recordings paths are dropped. The lists are not
     * cleared first, so entries add to what they already hold.
     */
    protected void reloadFiles() {
        mRxManager.add(mModel.loadFiles(1, 3015)
                .subscribe(camFileBean -> {
                    List<CamFileALLFileBean> fileFilterBeans = camFileBean.getALLFile();
                    for (CamFileALLFileBean fileBean : fileFilterBeans) {
                        CalveRelFileBean bean = fileBean.getFile();
                        if (bean.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                    parseLong(bean.getSIZE()), bean.getTIME(), "Photo", false);
                            photoFiles.add(file);
                        } else if (bean.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                            if (bean.getFPATH().toLowerCase().contains("Ro".toLowerCase())) {
                                CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                        parseLong(bean.getSIZE()), bean.getTIME(), "Ro", false);
                                emergencyFiles.add(file);
                            } else {
                                CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                        parseLong(bean.getSIZE()), bean.getTIME(), "Movie", false);
                                videoFiles.add(file);
                            }
                        } else if (bean.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                    parseLong(bean.getSIZE()), bean.getTIME(), "Video", false);
                            videoFiles.add(file);
                        } else if (bean.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                    parseLong(bean.getSIZE()), bean.getTIME(), "Emergency", false);
                            emergencyFiles.add(file);
                        }
                    }
                    Collections.sort(photoFiles, sortClass);
                    Collections.sort(videoFiles, sortClass);
                    Collections.sort(emergencyFiles, sortClass);
                    app.setCalveRelFiles(photoFiles);
                    app.setCachedFiles(videoFiles);
                    app.setRemoteFiles(emergencyFiles);
                    refresh();
                }, throwable -> {
                    if (throwable instanceof NullPointerException) {
                        // Unlike loadFiles, the lists are left as they are before refreshing.
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        // A further timeout repeats this same fetch.
                        reloadFiles();
                    } else {
                        mView.showError();
                    }
                }));
    }

    /**
     * Fetches the listing again and keeps only photo paths. It appends them to the view instead of
     * replacing it, and leaves videoFiles, emergencyFiles and the application's lists untouched.
     */
    @Override
    public void stop(Context context) {
        photoFiles = new ArrayList<>();
        photoFiles.clear();
        mRxManager.add(mModel.loadFiles(1, 3015)
                .subscribe(camFileBean -> {
                    List<CamFileALLFileBean> filterBeans = camFileBean.getALLFile();
                    for (CamFileALLFileBean filterBean : filterBeans) {
                        CalveRelFileBean bean = filterBean.getFile();
                        if (bean.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                            CalveRelFile file = new CalveRelFile(bean.getName(), bean.getFPATH(), Long.
                                    parseLong(bean.getSIZE()), bean.getTIME(), "Photo", false);
                            photoFiles.add(file);
                        }
                    }
                    Collections.sort(photoFiles, sortClass);
                    // Only the photos found by this fetch are passed on.
                    mView.appendFiles(photoFiles);
                }, throwable -> {
                    if (throwable instanceof NullPointerException) {
                        // On a null, the application's static photo list is emptied before
                        // refresh, so the view shows no files.
                        CalveRelApplication.calveRelFiles.clear();
                        refresh();
                    } else {
                        mView.showError();
                    }
                }));
    }

    @Override
    public CamFileModel createModel() {
        return CamFileModelFactory.create();
    }


    @Override
    public void downloadFiles(FragmentManager manager, final CalveRelFileAdapter adapter) {
        List<DataFile> files = new ArrayList<>();

        for (int i = adapter.getFiles().size(); i > 0; i--) {
            CalveRelFile file = adapter.getFiles().get(i - 1);
            if (file.isSelected()) {
                // A local file counts as present by name alone: a file of the same name already in
                // the Photo folder is skipped whatever its size.
                String path = FileUtils.rootDir + "/Photo/"
                        + file.getName();
                if (!FileUtils.exists(path)) {
                    files.add(new DataFile(file.getName(), file.getUrl()));
                }
            }
        }

        if (files.size() >= 1) {
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            // The "Photo" folder name given to the dialog matches the folder checked above.
            dialog.setDownloadSource(files, "Photo");
            dialog.setDownloadListener(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onComplete() {
                    // Only a completed download shows a message; cancelling shows nothing.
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
    @SuppressLint("CheckResult")
    @Override
    public void deleteFiles(final CalveRelFileAdapter adapter, Activity activity) {
        // Shown before the worker starts; finish is the only place that dismisses it.
        LoadingDialogUtil.show(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        new Thread(() -> {
            // Reset for each batch; the loop sets it once it sends at least one command.
            deleting = false;
            // One count per command, plus one for the end of the loop; the last to finish reports.
            final AtomicInteger pending = new AtomicInteger(1);
            final AtomicBoolean failed = new AtomicBoolean(false);
            final Runnable finish = () -> {
                // Worked case: with 3 selected files, pending rises from 1 to 4. The three replies
                // and the loop's own final call bring it to 0, and only the caller that reaches 0
                // goes on. The loop's own count keeps early replies from closing the dialog while
                // commands are still being sent.
                if (pending.decrementAndGet() > 0) {
                    return;
                }
                // With nothing selected, deleting stays false and only the dialog is dismissed,
                // with no bus event or message.
                if (deleting) {
                    activity.runOnUiThread(() -> {
                        LoadingDialogUtil.dismiss();

                        mView.hideLoading();
                        // Event 10004 with 996 is posted even when some deletes failed; only the
                        // done message is held back by a failure.
                        RxBus.getInstance().post(10004, 996);
                        if (!failed.get()) {
                            mView.showMessage(activity.getResources().getString(R.string.album_del_done));
                        }

                    });
                } else {
                    activity.runOnUiThread(() -> LoadingDialogUtil.dismiss());
                }
            };
            // Walks the adapter list from the end to the start.
            for (int i = adapter.getFiles().size(); i > 0; i--) {
                CalveRelFile itemFile = adapter.getFiles().get(i - 1);
                if (itemFile.isSelected()) {

                    deleting = true;
                    pending.incrementAndGet();
                    Log.d("ltnq 删除地址",itemFile.getPath());
                    mRxManager.add(mModel.loadCommandList(1, 4003, itemFile.getPath())
                            .subscribe(bean -> {
                                // Only a confirmed deletion takes the file out of the adapter; a
                                // failed one stays listed.
                                adapter.getFiles().remove(itemFile);
                                adapter.notifyDataSetChanged();
                                finish.run();
                            }, throwable -> {
                                failed.set(true);
                                finish.run();
                            }));

                    // Cleared as soon as the command is sent, whatever the reply turns out to be.
                    itemFile.setSelected(false);
                    try {
                        // The 200 ms pause spaces the commands out; an interrupt is only printed
                        // and the loop goes on to the next file.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
            // Releases the loop's own count; if every reply has already come in, this call is the
            // one that reaches zero.
            finish.run();
        }).start();
    }

    @Override
    public void onDestroy() {

    }
}
