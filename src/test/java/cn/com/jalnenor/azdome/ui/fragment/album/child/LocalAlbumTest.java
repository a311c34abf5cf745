/*
 * Drives the album tab inside a bare AppCompatActivity under Robolectric over three small JPEG
 * photos and two MP4 files whose modification times are set by hand, then checks the grid's rows,
 * select mode, share, deselect and delete, and afterwards the photo browser's paging, editor
 * hand-off and delete. Setup empties the Photo folder, writes the files, attaches the tab and
 * polls until the current tab's grid has an adapter; teardown destroys the host. The helpers
 * list(), items(), rows() and row() all read the grid of whichever fragment class the tab field
 * holds, so changing that field points every later lookup at another tab.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.com.jalnenor.azdome.Await.idle;
import static cn.com.jalnenor.azdome.Await.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.calverel.gallery.adapter.LocalFileAdapter;
import app.ui.tabs.album.AlbumTabFragment;
import app.util.NetworkUtils;

import calverel.core.base.util.FileUtils;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.album.EditImageActivity;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The album tab (AlbumTabFragment, as MainActivity hosts it) over photos placed in the album's Photo
 * folder: A taken on 2024-05-02, B and C on 2024-05-01; and two videos in its Movie folder.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the share first: FileUtils.rootDir is the first test's, the FileProvider the current one's
public class LocalAlbumTest {

    /**
     * Set again by each setup. a, b and c go to the Photo folder and v1 and v2 to the Movie
     * folder; later assertions compare exists() and share URIs against these exact files.
     */
    private File a, b, c, v1, v2;
    /**
     * JUnit builds a new instance for each test, so every test starts on the camera tab. The first
     * test changes this to the video fragment class before it pages the ViewPager.
     */
    private Class<?> tab = LocalCameraFragment.class; // the tab whose grid list() finds
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;
    /**
     * The host window's decor view, used to find views that belong to the album tab rather than to
     * one child tab, such as the selection count and the select bar.
     */
    private View album;

    @Before
    public void placePhotosAndOpenTheAlbumTab() throws Exception {
        // FileUtils.getFolder() depends on this static name, so it is set before the listing.
        // Emptying the folder keeps photos left by an earlier test out of the exact row lists
        // expected below.
        FileUtils.folderName = "Photo";
        File[] old = FileUtils.getFolder().listFiles();
        // listFiles() returns null when the folder is missing or cannot be read; the guard treats
        // that case as nothing to delete.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // The times fix the expected order: A is alone on the later day, and on the earlier day B
        // at 18:00 sorts before C at 08:00. That gives the rows header, A, header, B, C.
        a = file("Photo", "A.JPG", "2024-05-02 09:00:00");
        b = file("Photo", "B.JPG", "2024-05-01 18:00:00");
        c = file("Photo", "C.JPG", "2024-05-01 08:00:00");
        // v1 is an hour newer than v2, so on the videos tab it should sit at row 1 and come first
        // in the share list.
        v1 = file("Movie", "2024_0501_110000F.MP4", "2024-05-01 11:00:00");
        v2 = file("Movie", "2024_0501_100000F.MP4", "2024-05-01 10:00:00");
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() runs onCreate, because AppCompat views
        // need an AppCompat theme when they are inflated.
        controller.get().setTheme(R.style.AppTheme);
        host = controller.setup().get();
        // commitNow() attaches the tab synchronously, so its child fragments can be looked up at
        // once. The grid may get its adapter later, which is why setup polls for it.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AlbumTabFragment.newInstance()).commitNow();
        album = host.getWindow().getDecorView();
        waitFor(() -> list() != null && list().getAdapter() != null);
    }

    @After
    public void closeTheAlbumTab() {
        controller.pause().stop().destroy(); // the tabs leave the RxBus
    }

    /**
     * Photos show newest first under a header per day; select all counts the photos only; the heading's
     * share sends the two picked, its deselect clears them; delete removes the selected one. The same
     * share and deselect on the Videos tab.
     */
    @Test
    public void albumShowsPhotosByDaySelectsSharesAndDeletes() throws Exception {
        // These positions are used for the rest of the test: 0 and 2 are headers, 1 is A, 3 is B
        // and 4 is C.
        assertEquals(List.of("#2024-05-02", "A.JPG", "#2024-05-01", "B.JPG", "C.JPG"), rows());
        assertEquals("2024-05-02", ((TextView) row(0).findViewById(R.id.item_title_time)).getText().toString());
        // Records every value the selection count shows, so the end of the test can check that two
        // particular strings never appeared there.
        List<String> counts = new ArrayList<>();
        TextView count = album.findViewById(R.id.text_digital);
        count.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int n, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int n) {}
            public void afterTextChanged(Editable s) { counts.add(s.toString()); }
        });

        row(1).performLongClick(); // A: select mode starts with A picked
        idle();
        assertEquals(View.VISIBLE, album.findViewById(R.id.line_display).getVisibility());
        assertEquals("1", count.getText().toString());

        RxBus.getDefault().post(10008, 2); // select all
        idle();
        assertEquals("3", count.getText().toString());
        // The header at position 0 stays unchecked after select all, which is why the count reads
        // three photos and not five rows.
        assertFalse(items().get(0).isChecked());
        RxBus.getDefault().post(10008, 2); // and none
        idle();
        assertEquals("0", count.getText().toString());
        row(1).performClick(); // every photo picked by hand is all of them
        row(3).performClick();
        row(4).performClick();
        idle();
        RxBus.getDefault().post(10008, 2); // so select all clears them
        idle();
        assertEquals("0", count.getText().toString());

        row(1).performClick(); // A
        row(4).performClick(); // C
        idle();
        RxBus.getDefault().post(10008, 3); // MainActivity's share
        idle();
        // shared() requires exactly one started activity, a chooser around ACTION_SEND_MULTIPLE.
        // The URIs must come in the order A then C.
        assertEquals(List.of(uri(a), uri(c)), shared());
        RxBus.getDefault().post(10008, 5); // MainActivity's deselect
        idle();
        assertEquals("0", count.getText().toString());
        // Deselect must reset each row's check icon as well as the count. C's icon is identified
        // by the resource it was created from.
        assertEquals(R.mipmap.ic_uncheck, shadowOf(((ImageView) row(4).findViewById(R.id.gallery_selected)).getDrawable()).getCreatedFromResId());

        row(3).performClick(); // B
        idle();
        assertEquals("1", count.getText().toString());
        RxBus.getDefault().post(10008, 4); // MainActivity's delete, after its confirm
        // Polls until B's row is gone and the five rows have become four. Without this wait, the
        // checks below would run before the reload.
        waitFor(() -> rows().size() == 4);

        assertFalse(b.exists());
        assertTrue(a.exists() && c.exists());
        assertEquals(List.of("#2024-05-02", "A.JPG", "#2024-05-01", "C.JPG"), rows());
        assertEquals(View.GONE, album.findViewById(R.id.line_display).getVisibility());
        // Neither string may have reached the count view at any point during the whole sequence.
        assertFalse(counts.contains("9999") || counts.contains("8888"));

        // From here on every helper looks inside the video fragment. The grid is awaited again
        // because the second page's fragment may not have a view yet.
        tab = LocalVideoFragment.class;
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        waitFor(() -> list() != null && list().getAdapter() != null);
        row(1).performLongClick(); // select mode
        idle();
        // The long click already picked row 1, so picking row 2 brings the count to two.
        row(2).performClick();
        idle();
        assertEquals("2", count.getText().toString());
        RxBus.getDefault().post(10008, 3); // the photos tab, also listening, has none picked
        idle();
        assertEquals(List.of(uri(v1), uri(v2)), shared());
        RxBus.getDefault().post(10008, 5);
        idle();
        assertEquals("0", count.getText().toString());
        // For videos the test checks isSelected on both rows, where the photo checks above used
        // isChecked.
        assertFalse(items().get(1).isSelected() || items().get(2).isSelected());
    }

    /** A tap opens the photo browser; paging shows the next photo, share opens it in the editor, delete removes it. */
    @Test
    public void photoBrowserPagesSharesAndDeletes() throws Exception {
        row(1).performClick(); // A
        // getNextStartedActivity() takes the intent that the tap fired. The browser is then built
        // from that same intent, so it opens on A.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(LocalImageBrowseActivity.class.getName(), open.getComponent().getClassName());
        LocalImageBrowseActivity browser = Robolectric.buildActivity(LocalImageBrowseActivity.class, open).setup().get();
        assertEquals("A.JPG", ((TextView) browser.findViewById(R.id.local_file_name)).getText().toString());

        androidx.viewpager.widget.ViewPager pager = browser.findViewById(R.id.viewPager);
        // The browser starts at page 0 on A, and page 1 should be B. This matches the grid's photo
        // order with the headers left out.
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        idle();
        assertEquals("B.JPG", ((TextView) browser.findViewById(R.id.local_file_name)).getText().toString());

        // The share button passes the current photo, B after paging, to the editor as a file path
        // in an extra.
        browser.findViewById(R.id.local_file_share).performClick();
        Intent edit = shadowOf(browser).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(b.getPath(), edit.getStringExtra("arg_key_image_browse_url"));
        idle();

        // Delete asks for confirmation first. Pressing the latest dialog's positive button should
        // remove B and finish the browser.
        browser.findViewById(R.id.local_file_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(b.exists());
        assertTrue(browser.isFinishing());
        // The album tab's host is still alive, so its grid is expected to reload to four rows once
        // the file is gone.
        waitFor(() -> rows().size() == 4); // the album tab reloads
        assertEquals(List.of("#2024-05-02", "A.JPG", "#2024-05-01", "C.JPG"), rows());
    }

    /**
     * Writes an 8 by 8 JPEG so the file decodes as an image, then sets its modification time. The
     * time string is parsed in the JVM's default time zone, so day boundaries follow that zone.
     */
    private static File file(String dir, String name, String time) throws Exception {
        File file = FileUtils.createFile(name, dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime());
        return file;
    }

    /** The share sheet's files: exactly one was started since the last look. */
    private List<Uri> shared() {
        // The first pending intent must be the chooser. The assertNull proves that no second
        // activity was started since the last look.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertNull(shadowOf(host).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The files are carried as EXTRA_STREAM on the SEND_MULTIPLE intent nested in the
        // chooser's EXTRA_INTENT.
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    private Uri uri(File file) {
        // Expected values come from NetworkUtils.getUriForFile for the host, so the assertions
        // compare URIs and not file paths.
        return NetworkUtils.getUriForFile(host, file);
    }

    /** The grid of the tab in tab. */
    private RecyclerView list() {
        // Walks from the first top-level fragment to the fragment in fl_container, then searches
        // that fragment's children for one that is of the tab class and has a view.
        Fragment albumFragment = host.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentById(R.id.fl_container);
        for (Fragment tab : albumFragment.getChildFragmentManager().getFragments()) {
            if (this.tab.isInstance(tab) && tab.getView() != null) {
                RecyclerView list = tab.getView().findViewById(R.id.rv_local);
                // The grid is measured and laid out at 1080 by 4000 on every call, so each row the
                // tests use has a bound view holder. Without a layout,
                // findViewHolderForAdapterPosition finds no holder.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                return list;
            }
        }
        // Returns null until the tab's view exists, which is the condition the waitFor calls poll.
        return null;
    }

    private List<CalveRelFileLocal> items() {
        // Reads the adapter's model list directly, so checks can see selection state even for rows
        // that are not on screen.
        return ((LocalFileAdapter) list().getAdapter()).getItems();
    }

    /** The rows the grid shows: "#date" for a day's header, else the file name. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (CalveRelFileLocal item : items()) {
            rows.add(item.isHeader() ? "#" + item.getTitle() : item.getName());
        }
        return rows;
    }

    private View row(int position) {
        // Throws a NullPointerException if the position has no bound holder, for example a
        // position past the last row.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }
}
