/*
 * Shows a non-cancelable dialog that downloads one file to a given directory while a ring bar
 * tracks the percent. onCreate starts the download at once on a background scheduler. downloadFile
 * writes the body to disk and posts progress through DownloadHandler. A false result becomes an
 * IOException in the stream, which leads to onDownloadFailed, while a true result leads to
 * onDownloadSuccess. Either path dismisses the dialog when it is visible.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import core.common.base.net.RxSchedulers;
import calverel.core.base.util.FileUtils;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;
import cn.com.jalnenor.calverel.orbitcam.R;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import core.common.base.net.ApiClient;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载弹窗
 */

public class WinVideoDownloadDialog extends DialogFragment {
    private OkHttpClient httpClient;
    private Call call;
    private Handler handler;
    private RingProgressBar progressBar;
    /**
     * The file being written; the result of downloadFile depends on it still existing after the
     * copy.
     */
    private File currentFile = null;
    private String downloadUrl;
    private String fileName;
    private String saveDirectory;
    private WinDownloadCallback callback;
    /**
     * Last percent posted; repeats of the same value are skipped.
     */
    private float lastProgress = 0;//上一次下载进度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new DownloadHandler(this);
        // Downloads a single file. setDownloadParams must be called before the dialog is created.
        // A failed download ends in onError, a complete one in onComplete.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Throwing turns a false result into onError, with the failed URL as the message.
            if (!downloadFile(downloadUrl, fileName)) throw new IOException(downloadUrl);
            emitter.onComplete();
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onDownloadFailed();
                        }
                        Logger.e(String.valueOf(e));
                        // Dismisses only when visible, since the dialog may already be gone when
                        // the background work ends.
                        if (isVisible())
                            dismiss();
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onDownloadSuccess();
                        }
                        if (isVisible())
                            dismiss();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // There is no cancel button, so with back and outside taps disabled the dialog stays open
        // until the download ends.
        setCancelable(false);

        View view = inflater.inflate(R.layout.windialog_downloadvideo, null);

        progressBar = view.findViewById(R.id.progress_bar);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued progress and error messages so none are handled after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    public void setDownloadParams(String downloadUrl, String fileName, String directory) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.saveDirectory = directory;
    }


    /**
     * 开启下载
     */
    public boolean downloadFile(String path, String fileName) {
        if (httpClient == null) {
            httpClient = ApiClient.client();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(path);

        Request request = builder.build();
        try {
            call = httpClient.newCall(request);//同步调用，返回Response，会抛出IO异常
            Response response = call.execute();

            // A non-2xx status closes the response and returns false, which the stream reports as
            // a failure.
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            // A missing body only logs an error through the handler before failing.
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
                long sum = 0;
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // The percent is computed before the length check: 1024 of 4096 bytes gives
                    // 25; with an unknown length of -1 the value is negative, but the total > 0
                    // test below keeps it from being posted.
                    int progress = (int) (sum * 1.0f / total * 100);
                    //下载中
                    if (total > 0 && lastProgress != progress) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = progress;
                        handler.sendMessage(message);
                        lastProgress = progress;
                    }

                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed read deletes the partial file, so the exists check below returns false.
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
            }

            // Unlike the batch dialog, no media store entry or scan is made here; success simply
            // means the file exists.
            return currentFile.exists();
        } catch (IOException e) {
            // Request failures such as timeouts or refused connections are logged, and the method
            // falls through to false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 处理下载进度条
     */
    public static class DownloadHandler extends Handler {
        /**
         * The weak reference stops queued messages from holding the dialog.
         */
        WeakReference<WinVideoDownloadDialog> activityRef;

        DownloadHandler(WinVideoDownloadDialog activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 logs an error string; what 2 sets the ring bar to the Integer percent.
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

    public void setDownloadListener(WinDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Alias of setDownloadListener.
     */
    public void setCallback(WinDownloadCallback callback) {
        setDownloadListener(callback);
    }

    /**
     * Alias of setDownloadParams with the same argument order.
     */
    public void setDownloadInfo(String downloadUrl, String fileName, String directory) {
        setDownloadParams(downloadUrl, fileName, directory);
    }

    /**
     * onDownloadSuccess fires after a complete download, onDownloadFailed after a failed one.
     */
    public interface WinDownloadCallback {
        /**
         * Both methods default to no-ops, so a caller can override only the outcome it needs.
         */
        default void onDownloadSuccess() { }

        default void onDownloadFailed() { }
    }
}
