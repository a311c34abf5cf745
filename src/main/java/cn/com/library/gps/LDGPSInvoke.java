package cn.com.library.gps;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the GPS track a dash cam stores in its video file. Nothing in the app tells the layout of
 * that track, so this is a plain reader of the NMEA RMC sentences ($GPRMC / $GNRMC, one a record)
 * that the file holds as text: videoInfo(path) loads the track and returns its record count,
 * GpsInfoinvoke(index, callback) hands record index of the loaded track to the callback. A record
 * without a fix, or an index outside the track, has latitude and longitude 0.
 */
public class LDGPSInvoke {

    private static final String TAG = "LDGPSInvoke";
    private static final LDGPSInvoke INSTANCE = new LDGPSInvoke();

    private boolean debug;
    private String loadedPath;
    private List<GpsInfo> track = new ArrayList<>();

    public static LDGPSInvoke getInstance() {
        return INSTANCE;
    }

    /** Logs what the reader found. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Loads the track of the video at path (again only for another path); 0 when it has none. */
    public synchronized int videoInfo(String path) {
        if (path != null && !path.equals(loadedPath)) {
            List<GpsInfo> records = new ArrayList<>();
            try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
                StringBuilder sentence = null;
                for (int b = in.read(); b != -1; b = in.read()) {
                    if (b == '$') {
                        sentence = new StringBuilder();
                    } else if (sentence != null) {
                        if (b == '*' || b == '\r' || b == '\n' || sentence.length() > 100) {
                            addRecord(sentence.toString(), records);
                            sentence = null;
                        } else {
                            sentence.append((char) b);
                        }
                    }
                }
            } catch (IOException e) {
                if (debug) {
                    Log.d(TAG, "cannot read " + path, e);
                }
            }
            track = records;
            loadedPath = path;
            if (debug) {
                Log.d(TAG, path + ": " + records.size() + " records");
            }
        }
        return track.size();
    }

    public synchronized void GpsInfoinvoke(int index, GpsInfoCallback callback) {
        callback.onGpsInfo(index >= 0 && index < track.size() ? track.get(index) : new GpsInfo(0, 0));
    }

    /** RMC: name,time,status(A = fix),lat(ddmm.mmmm),N/S,lon(dddmm.mmmm),E/W,... */
    private static void addRecord(String sentence, List<GpsInfo> records) {
        String[] f = sentence.split(",", -1);
        if (f.length < 7 || !f[0].endsWith("RMC")) {
            return;
        }
        double latitude = 0;
        double longitude = 0;
        if ("A".equals(f[2])) {
            try {
                latitude = degrees(f[3], "S".equals(f[4]));
                longitude = degrees(f[5], "W".equals(f[6]));
            } catch (NumberFormatException e) {
                latitude = longitude = 0;
            }
        }
        records.add(new GpsInfo(latitude, longitude));
    }

    private static double degrees(String value, boolean negative) {
        double v = Double.parseDouble(value);
        double deg = Math.floor(v / 100);
        double result = deg + (v - deg * 100) / 60;
        return negative ? -result : result;
    }

    public interface GpsInfoCallback {
        void onGpsInfo(GpsInfo gpsInfo);
    }

    /** One record of the track, in degrees (WGS 84). */
    public static class GpsInfo {

        private final double latitude;
        private final double longitude;

        public GpsInfo(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
