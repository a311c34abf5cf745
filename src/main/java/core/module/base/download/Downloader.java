/*
 * Streams an HTTP body into dir/name through ApiClient's shared client, so the cam.host redirect
 * applies, and posts progress, completion or error to the main looper. The static current holds
 * only the last call, and cancel acts on that call alone; the cancelled call then ends in
 * onFailure or in the IOException branch.
 */
package core.module.base.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import core.common.base.net.ApiClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file (a camera's photo or video) over HTTP into a local folder; cancel() stops the one started
 * last. A failed or cancelled download leaves no partial file behind.
 */
public class Downloader {

    private static Call current;

    public static void download(String url, String dir, String name, DownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        current = ApiClient.client().newCall(new Request.Builder().url(url).build());
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    // The folder is made just before the file is opened; a folder that already
                    // exists is fine.
                    new File(dir).mkdirs();
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // An unknown length (-1) keeps the percentage at 0. With a total of
                            // 1,000,000 bytes: after 8,192 bytes, 819,200 / 1,000,000 gives 0;
                            // after 16,384 bytes it gives 1.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a change of percentage is posted, so a known length gives at
                            // most 101 progress posts.
                            if (progress != shown) {
                                shown = progress;
                                // A fixed copy, because the lambda cannot capture done while the
                                // loop still changes it.
                                long sofar = done;
                                main.post(() -> listener.onProgress(progress, total, sofar));
                            }
                        }
                    }
                    main.post(() -> listener.onComplete(file));
                } catch (IOException e) {
                    // This branch also gets an unsuccessful status and a cancel during the read,
                    // and it removes any partial file before reporting.
                    file.delete();
                    main.post(() -> listener.onError(e));
                }
            }
        });
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
        }
    }
}
