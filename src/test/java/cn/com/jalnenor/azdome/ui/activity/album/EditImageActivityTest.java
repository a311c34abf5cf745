/*
 * Runs EditImageActivity on a small JPEG written into the app's external downloads folder and
 * walks the edit flow: open the filter strip, pick a filter, complete, save. Save must write a new
 * JPEG into the Photo folder under FileUtils.rootDir and show a toast naming that folder. It must
 * also start a chooser around an ACTION_SEND intent whose stream is a FileProvider content URI for
 * the saved file. The test advances the main looper in a loop because the chooser is not started
 * by the save click itself.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import calverel.core.base.util.FileUtils;

import cn.com.jalnenor.calverel.orbitcam.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {

    /** The editor offers the ten filters; with one chosen, Save writes a copy into the album's Photo folder and shares it. */
    @Test
    public void editorAppliesAFilterAndSharesTheSavedCopy() throws Exception {
        // In the app's own files (FileUtils.rootDir belongs to the first application of the test run).
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "2024_0501_120000.JPG");
        // An 8 by 8 bitmap keeps decoding cheap and gives a width the later checks compare
        // against.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The editor reads the photo's file path from this extra.
        Intent intent = new Intent().putExtra("arg_key_image_browse_url", photo.getPath());
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();

        editor.findViewById(R.id.edit_filter).performClick();
        RecyclerView filters = editor.findViewById(R.id.filter_listView);
        assertEquals(View.VISIBLE, filters.getVisibility());
        // RecyclerView creates no view holders until it is measured and laid out. The 2000 px wide
        // layout gives holders at positions 0 and 8 room to exist, so the lookups below do not
        // return null.
        filters.measure(0, 0);
        filters.layout(0, 0, 2000, 200);
        assertEquals(10, filters.getAdapter().getItemCount());
        TextView first = filters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_thumb_name);
        assertEquals(editor.getString(R.string.filter_none), first.getText().toString());
        // After the click the view still shows an 8 px wide bitmap, so the check only shows that
        // the picture keeps the photo's size.
        filters.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.filter_root).performClick(); // Warm
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.pv_pic)).getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth()); // the photo, unfiltered by the renderer's stand-in

        shadowOf(Looper.getMainLooper()).idle(); // the bound clicks are debounced until the looper runs
        editor.findViewById(R.id.edit_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.edit_save).performClick();
        // Polls at most 100 times, each time sleeping 10 ms of real time and advancing the looper
        // 100 ms, until a started activity appears; that is about one second of real waiting at
        // worst.
        for (int i = 0; i < 100 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The saved file gets a 13-digit name with a .JPG extension, so the test matches a pattern
        // instead of a fixed name.
        assertTrue(uri.getPath(), uri.getPath().matches(".*/Lingdu/Photo/\\d{13}\\.JPG"));
        // The file is rebuilt from the URI's last segment to check that the URI comes from the
        // package's fileprovider authority and that the saved JPEG decodes at the original 8 px
        // width.
        File saved = new File(FileUtils.rootDir + "/Photo", uri.getLastPathSegment());
        assertEquals(FileProvider.getUriForFile(editor, editor.getPackageName() + ".fileprovider", saved), uri);
        assertEquals(8, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // The toast text ends with the Photo folder path and a trailing slash.
        assertEquals("图片已保存到" + FileUtils.rootDir + "/Photo/", ShadowToast.getTextOfLatestToast());
    }
}
