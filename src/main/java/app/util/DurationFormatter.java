/*
 * Turns a count of seconds, or milliseconds in formatMinutes, into display strings; the two
 * second-based formatters share padTwoDigits and clamp at 99 hours.
 */
package app.util;

public final class DurationFormatter {
    /**
     * Example: 125 s gives "02'05''"; 3725 s gives min 62 and hour 1, so "01:02'05''".
     * Non-positive input gives all zeros, and 100 hours or more is clamped.
     */
    public static String formatDurationZh(long second) {
        if (0 >= second) {
            return "00'00''";
        }

        int sec = (int) second;
        int min = sec / 60;

        if (min < 60) {
            sec %= 60;
            return padTwoDigits(min) + "'" + padTwoDigits(sec) + "''";
        }

        int hour = min / 60;
        if (hour > 99) {
            return "99:59'59''";
        }

        min %= 60;
        // Seconds are recomputed from the full input after hours and minutes are removed: 3725 -
        // 3600 - 120 = 5.
        sec = (int) (second - hour * 3600 - min * 60);
        return padTwoDigits(hour) + ":" + padTwoDigits(min) + "'" + padTwoDigits(sec) + "''";
    }

    /**
     * Same steps with colons; under an hour the hour field is a fixed "00", e.g. 125 s gives
     * "00:02:05".
     */
    public static String formatHms(long second) {
        if (0 >= second) {
            return "00:00";
        }

        int sec = (int) second;
        int min = sec / 60;

        if (min < 60) {
            sec %= 60;
            return "00:" + padTwoDigits(min) + ":" + padTwoDigits(sec);
        }

        int hour = min / 60;
        if (hour > 99) {
            return "99:59:59";
        }

        min %= 60;
        sec = (int) (second - hour * 3600 - min * 60);
        return padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec);
    }

    /**
     * Returns the total in whole seconds as digits. For 125000 ms, second is 5 and minute is 2;
     * the intermediate "1205" is replaced by 120 + 5, giving "125". With no whole minute the
     * result is only the rounded seconds, e.g. 30000 ms gives "30", and 0 ms gives "".
     */
    public static String formatMinutes(long milliSecond) {
        String duration = "";
        int second = Math.round((int) (milliSecond % 60000) / 1000.0f);//四舍五入秒数
        int minute = (int) (milliSecond / 60000);

        if (minute != 0) {
            duration += (minute * 60) + "";
        }
        if (second != 0) {
            duration += second + "";
        }

        int m = minute * 60;

        if (m != 0) {
            m += second;
            duration = String.valueOf(m);
        }
        return duration;
    }

    /**
     * Pads 0 to 9 with a leading zero; larger or negative numbers pass through as they are.
     */
    private static String padTwoDigits(int num) {
        if (num >= 0 && num < 10) {
            return "0" + Integer.toString(num);
        } else {
            return num + "";
        }
    }
}
