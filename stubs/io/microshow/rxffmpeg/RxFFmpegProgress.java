// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: one progress report of a run
// (percent done, time taken in ms).
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {

    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
