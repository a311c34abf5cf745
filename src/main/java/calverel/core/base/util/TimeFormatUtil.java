package calverel.core.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time of a local file as the album shows it, e.g. "2024-05-01 12:30:00": the part
 * before the space is the date header, the part after it the time.
 */
public class TimeFormatUtil {
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
