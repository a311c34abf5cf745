// Stand-in for RxFFmpeg (io.microshow.rxffmpeg), which no registry serves: there is no FFmpeg and no
// transcoding. runCommandRxJava records the command line (getLastCommand) and, once subscribed, copies the
// input file (the argument after "-i") to the output path (the last argument), replacing it, so the job's
// later steps find a file there; as with FFmpeg, a missing input or output folder fails, reported to the
// subscriber as an error. Then it reports progress 100 and finishes. It runs on the subscribing thread, so
// exit() finds nothing running to stop.
package io.microshow.rxffmpeg;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private boolean debug = true;
    private String[] lastCommand;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The command line of the last runCommandRxJava call, or null. */
    public String[] getLastCommand() {
        return lastCommand;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        lastCommand = command;
        if (debug) Log.d("RxFFmpeg", String.join(" ", command));
        return Flowable.create(emitter -> {
            long begin = SystemClock.uptimeMillis();
            int input = Arrays.asList(command).indexOf("-i");
            try {
                if (input >= 0 && input + 1 < command.length - 1) {
                    Files.copy(new File(command[input + 1]).toPath(), new File(command[command.length - 1]).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }
            emitter.onNext(new RxFFmpegProgress(100, SystemClock.uptimeMillis() - begin));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }

    public void exit() {
    }
}
