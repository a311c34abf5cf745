package calverel.core.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.calverel.common.util.ThreadUtils;

import java.io.File;

/**
 * The local album on the phone: downloads go to rootDir/Photo, rootDir/Movie and rootDir/Ro and the
 * album loaders list rootDir/folderName. rootDir is the app's external Download folder plus
 * "Lingdu"; baseDir and localDir are the names other callers use for it.
 */
public class FileUtils {
    public static final String rootDir = ThreadUtils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Lingdu";
    public static final String baseDir = rootDir;
    public static final String localDir = rootDir;
    /** The album folder the loaders list; each loader sets it before listing. */
    public static String folderName = "Photo";

    public static File getFolder() { return new File(rootDir, folderName); }

    /** A new file in the album folder dir (created if missing). */
    public static File createFile(String name, String dir) {
        File folder = new File(rootDir, dir);
        folder.mkdirs();
        return new File(folder, name);
    }

    /** Text shown in the album lists; null shows as empty. */
    public static String clean(String text) { return text == null ? "" : text; }

    public static boolean exists(String path) { return path != null && new File(path).exists(); }

    public static boolean fileExists(String path) { return exists(path); }

    public static File toFile(String path) { return new File(path); }

    public static File fromPath(String path) { return toFile(path); }

    public static File getFile(String path) { return toFile(path); }

    public static boolean delete(File file) { return file != null && file.delete(); }

    public static boolean deleteFile(File file) { return delete(file); }

    /** Deletes the file and tells the media scanner it is gone. */
    public static boolean delete(Context context, File file) {
        boolean deleted = delete(file);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return deleted;
    }

    public static boolean deleteFile(Context context, File file) { return delete(context, file); }
}
