package core.module.base.download;

import java.io.File;

/** Progress and result of a Downloader download, on the main thread. */
public interface DownloadListener {

    void onProgress(int progress, long total, long done);

    void onError(Throwable e);

    void onComplete(File file);
}
