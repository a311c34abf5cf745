/*
 * Compresses a Bitmap to JPEG at quality 50 in memory, then writes all the bytes to the given file
 * in one call.
 */
package app.video.clip;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Android压缩图片同时保存到本地
 */
public class ImageSaver {

    public static void saveAsJpeg(Bitmap mBitmap, File outputFile) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        try {
            FileOutputStream fos = new FileOutputStream(outputFile);
            try {
                fos.write(bos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Write errors, such as a missing parent folder, are only printed, so callers cannot
            // tell whether the file exists.
            e.printStackTrace();
        }
    }
}
