/*
 * Cuts a range out of a video with ffmpeg commands run through RxFFmpegInvoke, and samples evenly
 * spaced thumbnail frames from it. A ClipBuilder holds the input: a Uri for extractFrames and
 * trimVideo, or a file path for trimVideoToDir and clip. build creates the clipper together with
 * its progress CommonDialog. Each trim writes a t_ file named by timestamp into the caller's
 * directory, trimVideo can re-encode it into a c_ file, and the outcome reaches the ClipListener.
 * outputDir and outputName are shared between a trim and its compression pass.
 */
package app.video.clip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import app.util.DeviceIconMap;
import app.util.DurationFormatter;

import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;

import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;
import cn.com.jalnenor.azdome.ui.widgets.video.DimenUtils;
import cn.com.jalnenor.azdome.ui.widgets.video.ThumbnailCallback;
import cn.com.jalnenor.azdome.ui.widgets.video.VideoUtils;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.kongzue.dialog.v3.TipDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoClipper {

    private final static int screenWidth = VideoUtils.getScreenWidth();
    public static final int framePadding = DimenUtils.dpToPx(35);
    public static final int usableWidth = screenWidth - framePadding*2;
    /**
     * These values are computed once when the class loads: if 35 dp converts to 105 px on a 1080
     * px screen, usableWidth is 1080 - 210 = 870 and each thumbnail is 87 px wide.
     */
    private final static int frameWidth = usableWidth / 10;
    private final static int frameHeight = DimenUtils.dpToPx(50);


    private Context context;
    /**
     * 视频裁切配置
     */
    private ClipBuilder options;

    private String outputDir;
    private String outputName;

    private CommonDialog dialog;



    /**
     * new Handler() binds to the Looper of the thread that builds the clipper, so build must run
     * on a thread with a Looper; the delayed dialog dismiss is posted here.
     */
    private Handler handler = new Handler();



    /**
     * Reached only through ClipBuilder.build; a null builder is replaced by an empty one, whose
     * uri and path stay null.
     */
    private VideoClipper(Context context, ClipBuilder builder) {
        this.context = context;
        this.options = builder;

        if (this.options == null) {
            this.options = new ClipBuilder(this.context);
        }

        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // Each run builds a new dialog with a new ClipDialogListener and drops the reference to
        // the previous one.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setStyle(0);
        dialog = builder.build();
        dialog.setListener(new ClipDialogListener(this));
    }

    @SuppressLint("CheckResult")
    public void extractFrames(final int frames ,long begin, long end, ThumbnailCallback<Bitmap, Integer> thumbnailCallback) {

        // This is the spacing that puts the first sample on begin and the last on end: 10 frames
        // over 0 to 9000 ms gives 1000 ms. frames must be at least 2, since 1 divides by zero.
        long intervalMs = (end - begin)/(frames - 1);

        // The whole decode runs inside the Observable; errors are printed there and stop emission
        // without reaching the subscriber. The subscriber passes each bitmap to thumbnailCallback
        // along with the spacing cast to int.
        Observable.<Bitmap>create(
                emitter -> {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                        retriever.setDataSource(context, options.uri);

                        for (long i = 0; i < frames; ++i) {
                            long frameTime = begin + intervalMs * i;
                            // getFrameAtTime takes microseconds, hence the factor 1000;
                            // OPTION_CLOSEST_SYNC returns the sync frame nearest that time, not
                            // the exact frame.
                            Bitmap bitmap = retriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            // Times with no decodable frame are skipped, so the callback can fire
                            // fewer than frames times.
                            if (bitmap != null) {
                                try {
                                    // If scaling throws, the unscaled frame is still emitted.
                                    bitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, frameHeight, false);
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                                emitter.onNext(bitmap);
                            }
                        }
                        } finally {
                            // Released in finally so the retriever is freed even when decoding
                            // throws partway.
                            retriever.release();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }).compose(RxSchedulers.applySchedulers())
                .subscribe(timeLabel -> thumbnailCallback.onThumbnail(timeLabel, (int) intervalMs));

    }

    /**
     * 裁切指定范围视频
     */
    public void trimVideo(boolean compress, String outputDir, long startMs, long endMs) {
        // A fresh dialog is built whenever the current one is not on screen.
        if (!dialog.isShowing()) initDialog();
        this.outputDir = outputDir;

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        // A Uri without a path ends the call before any command runs, after outputDir has already
        // been stored.
        if (options.uri.getPath() == null) {
            return;
        }
        String cmd = "";
        // The match is case-sensitive and looks anywhere in the path, so a name ending in .mov
        // takes the MP4 branch. MOV input never gets the compression pass.
        if (options.uri.getPath().contains(".MOV")) {
            compress = false;
            outputName = "t_" + timeStamp + ".MOV";

            /**cut
             *-ss 指定从什么时间开始  12.12 表示从12.12秒开始截取
             *-t 截取多长时间        12.12 表示截取12.12秒
             *-i inuput
             *-vcodec copy  原视频编码
             */
            cmd = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy %s";

        } else {
            outputName = "t_" + timeStamp + ".MP4";

            /**cut
             *-ss 指定从什么时间开始  12.12 表示从12.12秒开始截取
             *-t 截取多长时间        12.12 表示截取12.12秒
             *-i inuput
             *-vcodec copy  原视频编码
             */
            cmd = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s";
        }

        // outputDir is joined without a separator, so it has to end with one.
        String outputPath =  outputDir + outputName;
        // Milliseconds become whole seconds by truncation: startMs 5500 and endMs 12300 give 5 s
        // and 6 s, dropping 0.5 s from the start and 0.8 s from the length.
        String timeStart = DurationFormatter.formatHms(startMs / 1000);
        String timeTotal = DurationFormatter.formatHms((endMs - startMs) / 1000);
        // The command is split on single spaces, so input and output paths must contain no spaces
        // or they become several arguments.
        String[] command = String.format(cmd, timeStart, timeTotal, options.uri.getPath(), outputPath).split(" ");

        Logger.log("ltnq FFmpeg path" ,String.format(cmd, timeStart, timeTotal, options.uri.getPath(), outputPath));

        runFfmpeg(compress, command, outputPath);
    }

    /**
     * 裁切指定时间
     */
    public void trimVideoToDir(String outputDir,String timeStart,String timeTotal) {
        // Unlike trimVideo, this creates the output folder first and reads the input from
        // options.path.
        File mediaStorageDir = new File(outputDir);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        if (!dialog.isShowing()) initDialog();


        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        Logger.log("ltnq FFmpeg timeStamp" ,timeStamp);

        // Without setPath the call returns here, after the folder may have been created and the
        // dialog rebuilt.
        if (options.path == null) {
            return;
        }

        String cmd = "";
        if (options.path.contains(".MOV")) {
            outputName = "t_" + timeStamp + ".MOV";

            /**cut
             *-ss 指定从什么时间开始  12.12 表示从12.12秒开始截取
             *-t 截取多长时间        12.12 表示截取12.12秒
             *-i inuput
             *-vcodec copy  原视频编码
             */
            cmd = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy %s";

        } else {
            outputName = "t_" + timeStamp + ".MP4";

            /**cut
             *-ss 指定从什么时间开始  12.12 表示从12.12秒开始截取
             *-t 截取多长时间        12.12 表示截取12.12秒
             *-i inuput
             *-vcodec copy  原视频编码
             */
            cmd = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s";
        }


        String outputPath =  outputDir + outputName;
        // timeStart and timeTotal go into the command as given, so they must already be in a form
        // ffmpeg accepts for -ss and -t.
        String[] command = String.format(cmd, timeStart, timeTotal, options.path, outputPath).split(" ");

        Logger.log("ltnq FFmpeg path" ,String.format(cmd, timeStart, timeTotal, options.path, outputPath));

        // This path never compresses, whatever the file type.
        runFfmpeg(false, command, outputPath);
    }

    /**
     * Clips the part between two marks ("hh:mm:ss", the earlier first) into outputDir: ffmpeg
     * takes the start and the length, e.g. 00:00:05 to 00:00:12 gives -ss 00:00:05 -t 00:00:07.
     */
    public void clip(String outputDir, String start, String end) {
        trimVideoToDir(outputDir, start, DurationFormatter.formatHms(seconds(end) - seconds(start)));
    }

    /**
     * Folds each colon-separated field into a running total times 60: 01:02:03 gives (1*60+2)*60+3
     * = 3723. Any non-numeric field throws NumberFormatException.
     */
    private static long seconds(String time) {
        long seconds = 0;
        for (String part : time.split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds;
    }

    private void runFfmpeg(boolean compress, String[] command, String outputPath) {
        // Runs one ffmpeg command and routes its callbacks. A finished pass with compress true
        // chains a second pass with compress false, so the dialog and listener see completion only
        // at the end of that last pass.
        RxFFmpegInvoke.getInstance().runCommandRxJava(command).subscribe(new RxFFmpegSubscriber() {

            @Override
            public void onFinish() {
                if (compress) {

                    // The input of the compression pass is rebuilt from the outputDir and
                    // outputName fields as they stand when the first pass finishes, with a new
                    // timestamp for the c_ name.
                    String compress_outputName = "c_" + new SimpleDateFormat("yyyyMMdd_HHmmss",
                            Locale.getDefault()).format(new Date()) + ".MP4";

                    String outputPath_ = outputDir
                            + compress_outputName;
                    // Re-encodes the video with libx264 at 4096k and 30 fps into the same
                    // directory.
                    String compress_cmd = "ffmpeg -y -i %s -b 4096k -r 30 -vcodec libx264 -preset superfast %s";
                    String[] compress_command_ = String.format(compress_cmd, outputDir + outputName,outputPath_).split(" ");

                    runFfmpeg(false, compress_command_, outputPath_);
                } else {
                    // Shows 100% with the completion text, keeps the dialog up for one second
                    // through handler, and hands outputPath (the c_ file after compression) to the
                    // listener at once.
                    dialog.updateProgress(100, R.string.video_shoot_edit_complete, true);
                    handler.postDelayed(() -> dialog.dismiss(), 1000);
                    listener.onComplete(outputPath);
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // Any TipDialog still showing is closed as soon as ffmpeg reports progress.
                TipDialog.dismiss();

                if (compress) {
                    // During a pass that will be followed by compression, the bar stays at 0 with
                    // the editing message; real percentages appear only in the final pass.
                    dialog.updateProgress(0, R.string.video_shoot_edit_processing, true);
                } else {
                    if(DeviceIconMap.isNumeric(String.valueOf(progress))) {
                        dialog.updateProgress(progress, R.string.video_shoot_compress_processing, true);
                    }
                }
            }

            // Cancel and error go straight to the listener without touching the dialog.
            @Override
            public void onCancel() {
                Logger.log("ltnq onCancel" , "已取消");
                listener.onCancel();
            }

            @Override
            public void onError(String message) {
                Logger.log("ltnq onError" , message);
                listener.onError(message);
            }


        });
    }

    /**
     * 视频裁切配置
     */
    public static final class ClipBuilder {
        private Context context;
        /**
         * 截图等视频输入
         */
        private Uri uri;
        /**
         * Input for trimVideoToDir and clip, while uri serves extractFrames and trimVideo; the two
         * are set independently.
         */
        private String path;
        /**
         * 截取的帧数
         */
        private int frameCount = 10;

        public ClipBuilder(Context context) {

            this.context = context;
        }

        public ClipBuilder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public ClipBuilder setPath(String path) {
            Log.d("ltnq uri ********" , path);
            this.path = path;
            return this;
        }

        /**
         * The clipper keeps this builder itself, so setUri or setPath called afterwards also
         * changes that clipper's input.
         */
        public VideoClipper build() {
            return new VideoClipper(context, this);
        }
    }

    private ClipListener listener;


    /**
     * A trim ends in onComplete with the final file path, in onCancel, or in onError with the
     * message passed up from ffmpeg.
     */
    public interface ClipListener {
        void onComplete(String outputPath);

        void onCancel();

        void onError(String message);
    }

    /**
     * Must be set before a trim reaches its end, since the callbacks call listener without a null
     * check.
     */
    public void setListener(ClipListener listener) {
        this.listener = listener;
    }
}
