/*
 * Shows one photo from the camera at a remote URL and lets the user download it or delete it on
 * the device. initViews reads the position, URL, name and two path extras, loads the image with
 * Glide, and builds the loading dialog that the download branch of onViewClicked later updates.
 * Delete sends one of three requests chosen by AppConstants.deviceType and, on success, returns
 * result -8 with the position. Download saves the file under FileUtils.rootDir + "/Photo/" and
 * asks the media scanner to index it.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.cam.api.CameraApi;
import core.module.base.download.DownloadListener;
import core.module.base.download.Downloader;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;
import calverel.core.base.util.FileUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

public class NewCameraImageActivity extends BaseCompatActivity {
    Toolbar toolbar;
    ImageView imageView;
    LinearLayout image_down;
    LinearLayout image_del;
    ProgressBar pbPicBrowse;
    TextImageView imageViewdown;
    TextView ijk_path_name;
    RelativeLayout ijk_back;
    /**
     * Index of this file in the caller's list; it defaults to 0 when the extra is missing and is
     * sent back under "index" after a delete.
     */
    private int position;
    private String fileUrl;
    private String fileName;
    /**
     * Device-side path passed to the deviceType 1 and 2 delete requests.
     */
    private  String filePath;
    /**
     * Used only to dismiss the loading dialog 2000 ms after a download completes.
     */
    private Handler handler = new Handler();
    /**
     * Built at the end of initViews, so the download branch depends on initViews having run before
     * any click.
     */
    private CommonDialog loadingDialog;
    /**
     * Read from the "StrNamePath" extra and used only by the deviceType 3 delete. Models 1 and 2
     * delete by filePath.
     */
    private String fileNamePath;
    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }
    public void onViewClicked(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ijk_back:
                finish();
                break;
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The request starts only from the positive button; the negative button passes a
                // null listener, so it just closes the dialog.
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                //删除
                builder.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> {
                    // Each deviceType value uses a different delete request, and any other value
                    // makes the confirm button do nothing. Every success path returns result -8
                    // with the position under "index", so the caller can drop that entry.
                    switch (AppConstants.deviceType) {
                        case 3:
                            // On failure the error is logged under "nq" and toasted, and the
                            // screen stays open so the delete can be tried again.
                            ApiClient.create("http://192.72.1.1" + "/cgi-bin/", CameraApi.class).getConfigProperty("del", fileNamePath)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(s -> {
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index",position);
                                        setResult(-8,intent);
                                        finish();
                                    }, throwable -> {
                                        Logger.error("nq",String.valueOf(throwable));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    });
                            break;
                        case 1:
                            // Model 1 deletes by filePath through deleteFile under the hisnet CGI
                            // path.
                            ApiClient.create("http://192.168.0.1" + "/cgi-bin/hisnet/", CameraApi.class).deleteFile(filePath)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(s -> {
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index",position);
                                        setResult(-8,intent);
                                        finish();
                                    }, throwable -> {
                                        Logger.error("nq",String.valueOf(throwable));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    });
                            break;
                        case 2:
                            // Model 2 sends command 4003 with filePath; the reply bean is not
                            // inspected, so any successful response counts as a delete.
                            ApiClient.create("http://192.168.1.254", CameraApi.class).sendCmdWithString(1, 4003, filePath)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(camListCmdBean -> {
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index",position);
                                        setResult(-8,intent);
                                        finish();
                                    }, throwable -> {
                                        Logger.error("nq",String.valueOf(throwable));
                                        ToastUtils.showToast(getResources().getString(R.string.album_del_failed));
                                    });
                            break;
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
                  case R.id.image_down:
                // The local target is FileUtils.rootDir + "/Photo/" + fileName. If a file already
                // exists there, no download starts and only a toast is shown, so an existing copy
                // is not replaced.
                if (!FileUtils.exists(FileUtils.rootDir + "/Photo/"+fileName)) {
                    // Shows the dialog at 0 before the first progress callback arrives.
                    loadingDialog.updateProgress(0, R.string.main_loading, true);
                    //下载到本地
                    Downloader.download(fileUrl,FileUtils.rootDir + "/Photo/",fileName,new DownloadListener() {
                        @Override
                        public void onProgress(int progress, long current, long total) {
                            loadingDialog.updateProgress(progress, R.string.Downloading, true);
                        }
                        @Override
                        public void onError(Throwable error) {
                            // A failed download only closes the dialog, with no toast or message.
                            loadingDialog.dismiss();
                        }
                        @Override
                        public void onComplete(File file) {
                            // On completion the dialog shows the saved text at 100 and stays up
                            // for 2000 ms before the handler dismisses it. The scan broadcast that
                            // follows makes the new file visible to the media library.
                            loadingDialog.updateProgress(100, R.string.album_download_saved, true);
                            handler.postDelayed(() -> {
                                loadingDialog.dismiss();
                            }, 2000);
                            //媒体库更新
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        }
                    });
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.album_file_exist));
                }
                break;
        }
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent  = getIntent();
        if (intent != null){
            // Missing extras leave the string fields null and position at 0.
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            fileUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            fileName = intent.getStringExtra("arg_key_file_browse_file_name");
            filePath = intent.getStringExtra("arg_key_file_browse_file_name_path");
            fileNamePath = intent.getStringExtra("StrNamePath");
        }
        // The download label is tinted mask_color only by this check, which runs once; a download
        // finishing later does not change the tint.
        ijk_path_name.setText(fileName);
        //是否已经存在
        if (FileUtils.exists(FileUtils.rootDir + "/Photo/"+fileName)){
            imageViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }
        // centerCrop fills the view, DiskCacheStrategy.ALL keeps both the original and the
        // transformed image on disk, and skipMemoryCache(false) keeps the memory cache in use, so
        // reopening the same URL can be served without another fetch from the camera.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Logger.info("ltnq",fileUrl);
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext)
                .load(fileUrl);
        requestBuilder.apply(options);
        // The listener hides the progress bar on success and on failure. Returning false lets
        // Glide continue its normal handling in both cases.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }
        });
        // into() starts the load; pbPicBrowse stays visible until one of the listener callbacks
        // above runs.
        requestBuilder.into(imageView);
        //加载diaolog
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(this);
        // The dialog is built as non-cancelable. In this class only onError and the delayed task
        // after onComplete dismiss it.
        dialogBuilder.setStyle(0);
        dialogBuilder.setCancelable(false);
        loadingDialog = dialogBuilder.build();
        loadingDialog.setListener(new NewCameraImageDialogCallback(this));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image;
    }
}
