/*
 * Formatting helpers for sizes, the current date and time, and media durations. getMediaDuration
 * reads a file's length through MediaPlayer and hands the milliseconds to formatDuration; the
 * other methods are independent.
 */
package app.util;

import android.media.MediaPlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MediaTimeUtil {
    /**
     * Divides by 1024 once and keeps two decimals through integer hundredths: 1536 gives K = 150,
     * so "1.50G". Fractions are truncated, not rounded.
     */
    public static String formatGigabytes(long kB) {
        long K = kB * 100 / 1024;
        return String.valueOf(K / 100) + "." + String.format(Locale.US, "%02d", K % 100) + "G";
    }

    public static String currentDateTimeStamp() {
        // Produces 14 digits in the default time zone, from year down to seconds. A new formatter
        // is created on each call, so no SimpleDateFormat instance is shared.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        return df.format(new Date(System.currentTimeMillis()));
    }

    public static String currentDate() {
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, hence the + 1; no field is zero-padded.
        return now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
    }

    public static String currentTime() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + ":" + now.get(Calendar.SECOND);
    }

    public static String timeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * Each step truncates. Example: 5242880 gives K = 5120, then 5, then 5242880 * 100 / 1024 /
     * 1024 = 500, so "5.00M".
     */
    public static String formatFileSize(long fTotal) {
        long K;
        if (fTotal < 1024) {
            return String.valueOf(fTotal) + "B";
        }
        K = fTotal / 1024;
        if (K < 1024) {
            return String.valueOf(K) + "KB";
        }
        K = K / 1024;
        if (K < 1024) {
            K = fTotal * 100 / 1024 / 1024;
            return String.format(Locale.US, "%d.%02dM", K / 100, K % 100);
        }
        // K holds whole megabytes here; 2048 becomes 200, giving "2.00G".
        K = K * 100 / 1024;
        return String.format(Locale.US, "%d.%02dG", K / 100, K % 100);
    }

    public static String getMediaDuration(String filepath) {
        if (null == filepath) {
            return null;
        }
        // prepare() runs synchronously, and the player is released on both the failure path and
        // the success path. A null path returns null; an IOException while loading returns "".
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(filepath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return "";
        }

        String mediaDuration = formatDuration(player.getDuration());
        player.release();

        return mediaDuration;
    }

    /**
     * Formats through a Calendar in UTC. 60 whole minutes or more uses HH:mm:ss,
     * otherwise mm:ss, e.g. 125000 ms -> "02:05".
     */
    public static String formatDuration(long milliSecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSecond);
        SimpleDateFormat simpleDateFormat = (60L <= milliSecond / 1000 / 60)
                ? new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                : new SimpleDateFormat("mm:ss", Locale.getDefault());
        // UTC keeps the local zone offset out, so the milliseconds read as elapsed time.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(calendar.getTime());
    }
}
