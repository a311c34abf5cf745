/*
 * Shows a non-cancelable progress dialog that downloads a list of camera files one after another
 * and adds each finished file to the device media collections. The caller sets the source list,
 * save directory, adapter and callback before the dialog is created, because onCreate starts the
 * batch at once on a background scheduler. downloadFile streams each file to disk and posts
 * percent updates through DownloadHandler to the ring bar, while the stream emits "n/total"
 * strings to the text view. The cancel button and onDestroy stop the batch through the shared
 * disposable, call and cancelled flag.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.camera.CameraPhotoAdapter;

import app.util.MediaTimeUtil;

import core.common.base.net.RxSchedulers;
import calverel.core.base.util.FileUtils;
import core.common.base.util.ToastUtils;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.jalnenor.calverel.orbitcam.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import core.common.base.net.ApiClient;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载弹窗
 */

public class VideoDownloadDialog extends DialogFragment {
    private OkHttpClient httpClient;
    private Call call;
    private Handler handler;
    private RingProgressBar progressBar;
    /**
     * Checked before each file starts; once cancel or onDestroy sets it, the loop ends and no
     * later file is fetched.
     */
    private boolean cancelled = false;
    /**
     * The file being written now, kept in a field so the cancel and error paths can delete it.
     */
    private File currentFile = null;
    private TextView progressText;
    private List<DataFile> dataFiles;
    private String saveDirectory;
    private CameraPhotoAdapter recorder;
    private Disposable disposable;
    private DownloadCallback callback;
    /**
     * Last percent posted to the handler; it is not reset between files, so it only suppresses
     * repeat messages of the same value.
     */
    private float lastProgress = 0;//上一次下载进度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new DownloadHandler(this);

        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // dataFiles is dereferenced here, so setDownloadSource must have been called before
            // onCreate, or this throws inside the stream and ends in onError.
            Logger.e(String.valueOf(dataFiles.size()));
            int current = 0;
            for (DataFile dataFile : dataFiles) {
                Logger.e(dataFile.getmRemoteRawUrl());
                if (cancelled)
                    break;
                current++;
                // The counter is raised before the download, so the text reads 1/3 while the first
                // of three files is fetched.
                emitter.onNext(current + "/" + dataFiles.size());
                // 下载文件，并更新 downloadIcon 为已下载
                if (downloadFile(dataFile.getmRemoteRawUrl(), dataFile.getmFileName())) {
                    // Reached only when downloadFile returned true, meaning the file still exists;
                    // a failed file is skipped and the loop moves on.
                    if (recorder != null) {
                        recorder.updateDownloadIcon(dataFile.getmFileName(), true);
                    }
                }
            }
            emitter.onComplete();

        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        progressText.setText(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from the stream removes the partial file that was last being
                        // written; the callback is not told.
                        FileUtils.deleteFile(currentFile);
                        Logger.e(String.valueOf(e));
                    }

                    @Override
                    public void onComplete() {
                        // Removes the key under which downloadFile stored the path of the file
                        // being written.
                        CalveRelApplication.appHelper.remove("arg_key_calverel_setting_video_down");
                        if (callback != null) {
                            callback.onComplete();
                        }
                        // dismiss() is called only while the dialog is visible. An IllegalStateException
                        // from it is logged instead of thrown.
                        try {
                            if (isVisible())
                                dismiss();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps cannot close the dialog, so the cancel button is the only
        // way to close it before completion.
        setCancelable(false);

        View view = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
        // Keeps the screen on for as long as this view is attached, which covers the whole batch.
        view.setKeepScreenOn(true);

        progressText = view.findViewById(R.id.tv_progress);
        progressBar = view.findViewById(R.id.progress_bar);

        LinearLayout certainLayout = view.findViewById(R.id.certain);
        certainLayout.setOnClickListener(view1 -> {

            // Disposing first stops further progress text and completion from reaching the
            // observer; then the flag and call.cancel stop the loop and abort the blocking read on
            // the worker thread.
            disposable.dispose();
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
            //删除已下载文件
            if (currentFile != null) {
                FileUtils.deleteFile(currentFile);
            }

            if (callback != null) {
                callback.onCancel();
            }
            CalveRelApplication.appHelper.remove("arg_key_calverel_setting_video_down");
            dismiss();
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // The same stop steps as the cancel button, without the file deletion and callbacks, for
        // when the dialog is torn down.
        cancelled = true;
        if (disposable != null) {
            disposable.dispose();
        }
        if (call != null) {
            call.cancel();
        }
    }

    public void setDownloadRecorder(CameraPhotoAdapter recorder) {
        this.recorder = recorder;
    }

    public void setDownloadSource(List<DataFile> dataList, String saveDirectory) {
        this.dataFiles = dataList;
        this.saveDirectory = saveDirectory;
    }

    /**
     * 开启下载
     */
    private boolean downloadFile(String path, String fileName) {
        // The client is fetched lazily and reused for every file in the batch.
        if (httpClient == null) {
            httpClient = ApiClient.client();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(path);

        Request request = builder.build();
        try {
            call = httpClient.newCall(request);
            // execute blocks the worker thread until the response arrives; a connection failure
            // surfaces as an IOException handled at the end.
            Response response = call.execute();
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            // A missing body posts an error string to the handler, which only logs it, and the
            // file counts as failed.
            if (response.body() == null) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = getResources().getString(R.string.dash_download_error);
                handler.sendMessage(message);
                return false;
            }

            InputStream inputStream = null;
            FileOutputStream fos = null;

            byte[] buf = new byte[2048];
            try {
                inputStream = response.body().byteStream();
                long total = response.body().contentLength();
                currentFile = FileUtils.createFile(fileName, saveDirectory);
                fos = new FileOutputStream(currentFile);
                // Records the path of the file now being written under a shared key; completion
                // and cancel remove it.
                CalveRelApplication.appHelper.put("arg_key_calverel_setting_video_down", currentFile.getPath());

                long sum = 0;
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // Percent from the bytes read so far: 512 of 2048 bytes gives 25; when the
                    // length is unknown (zero or negative) it stays 0.
                    int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;

                    // A message is posted only when the percent changes, so each 2048-byte read
                    // does not post its own update.
                    if (lastProgress != progress) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = progress;
                        handler.sendMessage(message);
                        lastProgress = progress;
                    }
                }
                fos.flush();
            } catch (Exception e) {
                // A SocketException, which call.cancel can raise, disposes the stream so no
                // further text or completion reaches the observer; the partial file is then
                // deleted.
                if (e instanceof SocketException) {
                    disposable.dispose();
                }
                e.printStackTrace();
                FileUtils.deleteFile(currentFile);
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The finally block runs after both a full read and a failed read; a failed read has
                // deleted the file, so only a complete file is published.
                CalveRelApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(currentFile)));
                // 录像文件时长为空时删除该文件
                if (path.toUpperCase().contains("FILE") || path.toUpperCase().contains("EMER")) {
                    // For paths containing FILE or EMER, a file whose measured duration is empty
                    // or 00:00 is deleted, so it is neither published nor counted as downloaded.
                    String duration = MediaTimeUtil.getMediaDuration(String.valueOf(currentFile));
                    if ("".equals(duration) || "00:00".equals(duration)) {
                        FileUtils.deleteFile(currentFile);
                    }
                }
                // Paths containing "MP4" in any case go to the video collection. Other existing
                // files are decoded as a bitmap and inserted as an image.
                if (currentFile.exists() && currentFile.getAbsolutePath().toUpperCase().contains("MP4")) {
                    //加到媒体库
                    saveToMediaStore(currentFile, currentFile.getName());
                } else if (currentFile.exists()) {
                    // Files that are not MP4 are decoded into a bitmap and inserted as images,
                    // then scanned again by path.
                    MediaStore.Images.Media.insertImage(CalveRelApplication.getContext().getContentResolver(), BitmapFactory.decodeFile(currentFile.getAbsolutePath()), currentFile.getName(), null);
                    Intent intentscan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intentscan.setData(Uri.fromFile(currentFile));
                    CalveRelApplication.getContext().sendBroadcast(intentscan);
                }
            }

            // True only if the file survived every deletion above; the loop in onCreate uses this
            // to mark the download icon.
            return currentFile.exists();
        } catch (IOException e) {
            // Only a connection failure shows the user a toast and removes the file; other IO
            // errors are just logged and return false.
            if (e instanceof ConnectException) {
                ToastUtils.show(R.string.dialog_activity_content);
                if (currentFile != null) {
                    FileUtils.deleteFile(currentFile);
                }
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理下载进度条
     */
    public static class DownloadHandler extends Handler {
        /**
         * The weak reference stops pending messages from keeping the dialog alive, and onDestroy
         * also clears the queue.
         */
        WeakReference<VideoDownloadDialog> activityRef;

        DownloadHandler(VideoDownloadDialog activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 carries an error string to log; what 2 carries an Integer percent for the
            // ring bar.
            switch (msg.what) {
                case 1:
                    //error
                    Logger.e((String) msg.obj);
                    break;
                case 2:
                    Integer progress = (Integer) msg.obj;
                    activityRef.get().progressBar.setProgress(progress);
                    break;
            }
        }
    }

    public void setDownloadListener(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * onComplete fires once the whole batch has been processed. onCancel fires when the cancel
     * button is pressed.
     */
    public interface DownloadCallback {
        /**
         * onComplete delegates to onSuccess by default, so an implementer may override either one;
         * onCancel has no default and must be written.
         */
        default void onComplete() { onSuccess(); }

        default void onSuccess() { }

        void onCancel();
    }

    /**
     * Copies a finished video into the shared video collection under Movies/ExampleCam through a
     * pending entry: the row stays pending while IS_PENDING is 1, is filled through a file
     * descriptor, and is published by setting it to 0; a failed copy deletes the row.
     */
    private void saveToMediaStore(File file, String fileName) {
        ContentValues values = new ContentValues();

        // 准备写入 MediaStore 的内容
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES+"/ExampleCam");
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_ADDED is given in seconds and DATE_TAKEN in milliseconds, the units MediaStore uses
        // for each column.
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Video.Media.IS_PENDING, 1);

        // 插入到 MediaStore
        Uri uri = CalveRelApplication.getContext().getContentResolver().insert(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                values
        );
        // No row was created, so there is nothing to fill or clean up.
        if (uri == null) {
            return;
        }

        // 写入文件内容
        try (ParcelFileDescriptor pfd = CalveRelApplication.getContext().getContentResolver().openFileDescriptor(uri, "w");
             FileOutputStream out = new FileOutputStream(pfd.getFileDescriptor());
             FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = fis.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Removes the half-filled pending row so no broken entry is left behind.
            CalveRelApplication.getContext().getContentResolver().delete(uri, null, null);
            return;
        }

        // Values are cleared so the update changes only IS_PENDING. This runs only when the copy
        // succeeded.
        values.clear();
        values.put(MediaStore.Video.Media.IS_PENDING, 0);
        CalveRelApplication.getContext().getContentResolver().update(uri, values, null, null);
    }
}
