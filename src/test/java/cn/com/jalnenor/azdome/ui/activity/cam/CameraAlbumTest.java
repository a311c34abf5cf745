/*
 * Runs the camera album screens of the hi, nova and mstar families against a DashCamServer on
 * loopback; the screens take its address from the cam.host system property. Each test writes small
 * JPEGs into a temporary card folder with chosen modification times and sets the static
 * AppConstants the screen reads. It opens screens through open, so their controllers are kept for
 * teardown, then waits with Await.waitFor while the screens and the server exchange requests. The
 * helpers read a grid's adapter back as a list of strings with "#" marking day headers, so a whole
 * listing is compared in one assertion. Teardown destroys each opened screen, restores cam.host
 * and stops the server.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.com.jalnenor.azdome.Await.idle;
import static cn.com.jalnenor.azdome.Await.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.album.mstar.MstarAlbumPresenter;
import app.calverel.gallery.adapter.CalveRelFileAdapter;
import app.calverel.gallery.adapter.CalveRelEmerAdapter;
import app.calverel.gallery.adapter.CalveRelMovieAdapter;
import app.common.hi.PlaybackCallback;
import app.ui.camera.CameraPhotoAdapter;

import calverel.core.base.util.FileUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.tabs.CameraImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import dashcam.DashCamServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The camera album of each family against the dash-cam stand-in: the camera's photos by day, select
 * all, download into the album folder, delete on the camera, a photo opened and paged, a second
 * Mstar page, and back to the live view.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAlbumTest {

    /**
     * The card root is the folder the server serves files from; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    /**
     * Read when JUnit builds the instance for each test method, so teardown can put back the value
     * the suite had, or clear it if there was none.
     */
    private final String hostBefore = System.getProperty("cam.host");
    private DashCamServer camera;
    /**
     * Each controller returned through open is kept here so teardown can take it through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreensAndStopCamera() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy(); // the tabs leave the RxBus
        }
        if (hostBefore == null) System.clearProperty("cam.host");
        else System.setProperty("cam.host", hostBefore); // the suite's closed port
        // camera stays null if a test fails before camera() runs, hence the check.
        if (camera != null) camera.stop();
    }

    @Test
    public void hiAlbumListsByDaySelectsAllDownloadsAndGoesBack() throws Exception {
        camera("hi");
        photo("front_photo/2024_01_15_103000_01.JPG", "2024-01-15 10:30:00");
        photo("front_photo/2024_01_15_113000_02.JPG", "2024-01-15 11:30:00");
        photo("back_photo/2024_01_16_090000_03.JPG", "2024-01-16 09:00:00");
        AppConstants.cameraModel = "HI-CAM";
        // The list includes both photo folders, where the three files are written; the other
        // folders stay empty.
        AppConstants.fileListTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo".split(",");
        HiCameraPhotosActivity album = open(HiCameraPhotosActivity.class, null);
        Fragment photos = tab(album, HiDashCameraFragment.class);
        // Five rows are two day headers and three photos, with the later day first and the later
        // photo first within a day.
        waitFor(() -> rows(photos).size() == 5);
        assertEquals(List.of("#2024-01-16", "2024_01_16_090000_03.JPG", "#2024-01-15", "2024_01_15_113000_02.JPG",
                "2024_01_15_103000_01.JPG"), rows(photos));

        // re_select turns on select mode before the select-all event is posted.
        album.findViewById(R.id.re_select).performClick();
        RxBus.getDefault().post(10007, 2); // select all: the three photos, not the day headers
        waitFor(() -> "3".equals(count(album)));
        photos.getView().findViewById(R.id.lien_down).performClick();
        // The download counts as done when both front photos are non-empty locally, the back photo
        // matches its card length, and line_display is hidden again.
        waitFor(() -> local("2024_01_15_103000_01.JPG").length() > 0 && local("2024_01_15_113000_02.JPG").length() > 0
                && local("2024_01_16_090000_03.JPG").length() == new File(card.getRoot(), "back_photo/2024_01_16_090000_03.JPG").length()
                && album.findViewById(R.id.line_display).getVisibility() == View.GONE);

        // Back is sent as a key event to onKeyDown. Leaving must write APP_SET_PAGE 0 and workmode
        // NORM_REC on the camera and start HiVideoActivity.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(album::isFinishing);
        assertEquals("0", camera.settings.get("APP_SET_PAGE"));
        assertEquals("NORM_REC", camera.settings.get("workmode"));
        assertEquals(HiVideoActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void novaAlbumListsByDayDownloadsDeletesBrowsesAndGoesBack() throws Exception {
        camera("nova");
        File a = photo("CARDV/PHOTO/A.JPG", "2024-02-01 10:00:00");
        File b = photo("CARDV/PHOTO/B.JPG", "2024-02-01 11:00:00");
        File c = photo("CARDV/PHOTO/C.JPG", "2024-02-02 09:00:00");
        AppConstants.deviceType = 2;
        CameraPhotosActivity album = open(CameraPhotosActivity.class, null);
        Fragment photos = tab(album, DashCameraFragment.class);
        waitFor(() -> rows(photos).size() == 5);
        assertEquals(List.of("#2024-02-02", "C.JPG", "#2024-02-01", "B.JPG", "A.JPG"), rows(photos));

        album.findViewById(R.id.re_select).performClick();
        idle();
        // Positions include headers: 0 is the first header, 1 is C, 2 the second header, 3 is B
        // and 4 is A.
        row(photos, 3).performClick(); // B
        waitFor(() -> "1".equals(count(album)));
        photos.getView().findViewById(R.id.lien_down).performClick();
        // Only B is selected, so only its local copy is awaited, at the card file's exact length.
        waitFor(() -> local("B.JPG").length() == b.length());

        // Clicking a selected row deselects it, so the count goes back to 1 with only C chosen.
        row(photos, 3).performClick(); // B off
        row(photos, 1).performClick(); // C on
        waitFor(() -> "1".equals(count(album)));
        photos.getView().findViewById(R.id.lien_del).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !c.exists() && !rows(photos).contains("C.JPG")
                && album.findViewById(R.id.line_display).getVisibility() == View.GONE); // the batch's end leaves select mode
        // B still exists after the delete, showing that the batch removed only the selected file.
        assertTrue(b.exists());

        // The browser opens at index 0; after paging to index 2, the hint reads position / total.
        CameraImageBrowseActivity browser = open(CameraImageBrowseActivity.class, pos(0));
        ((ViewPager) browser.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3 / 3", ((TextView) browser.findViewById(R.id.image_hint)).getText().toString());
        browser.findViewById(R.id.image_down).performClick(); // A
        waitFor(() -> local("A.JPG").length() == a.length());

        RxBus.getDefault().post(9002, "{\"cmd\":\"3020\",\"status\":8}"); // the camera's note, on the main thread
        idle();
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(album.getString(R.string.note_rear_camera), shadowOf(note).getMessage().toString());
        // Comparing the decor view handler's looper with the main looper is how the test checks
        // which thread built the dialog.
        assertEquals(android.os.Looper.getMainLooper(), note.getWindow().getDecorView().getHandler().getLooper());

        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(album::isFinishing);
        // Leaving must write "1" under setting 3001 on the camera and start IjkVideoActivity.
        assertEquals("1", camera.settings.get("3001"));
        assertEquals(IjkVideoActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mstarAlbumLoadsASecondPageAndBrowsesAndDeletesAPhoto() throws Exception {
        camera("mstar");
        // Photos 1 to 20 fall on the first day and 21 to 25 on the second, one minute apart
        // starting at 10:11, so IMG_0025 is the newest.
        for (int i = 1; i <= 25; i++) {
            photo(String.format(Locale.US, "Photo/IMG_%04d.JPG", i), (i > 20 ? "2024-03-02 10:" : "2024-03-01 10:") + (10 + i) + ":00");
        }
        // One video under DCIM and one clip under Event give the video and emergency tabs
        // something to show.
        File video = photo("DCIM/FILE0026.MP4", "2024-03-02 11:00:00"), clip = photo("Event/EMER0027.MP4", "2024-03-02 12:00:00");
        AppConstants.deviceType = 3;
        AppConstants.cameraModel = "MSTAR";
        MstarCameraPhotosActivity album = open(MstarCameraPhotosActivity.class, null);
        MstarDashCameraFragment photos = tab(album, MstarDashCameraFragment.class);
        // The 22 rows are two headers and the 20 newest photos: five from the later day, then a
        // header at index 6, then 15 from the earlier day.
        waitFor(() -> rows(photos).size() == 22);
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(1); // the video and emergency tabs cache thumbnails
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(2);
        // Selecting pages 1 and 2 makes those tabs load; each file must then appear in rootDir's
        // Video or Event folder at its card length.
        waitFor(() -> new File(FileUtils.rootDir, "Video/FILE0026.MP4").length() == video.length()
                && new File(FileUtils.rootDir, "Event/EMER0027.MP4").length() == clip.length());
        CameraPhotoAdapter clips = (CameraPhotoAdapter) grid(tab(album, MstarDashVideoFragment.class)).getAdapter();
        assertEquals("http://192.72.1.1/thumb/DCIM/FILE0026.MP4", clips.getDevices().get(1).getStrUrlImg()); // the tile shows the thumbnail
        assertEquals(List.of("#2024-03-02", "IMG_0025.JPG", "IMG_0024.JPG"), rows(photos).subList(0, 3));
        assertEquals("#2024-03-01", rows(photos).get(6));

        // The second page adds the five remaining photos, taking the list to 27 rows with the
        // oldest, IMG_0001, last at index 26.
        photos.onLoadMore((SmartRefreshLayout) photos.getView().findViewById(R.id.rv_ijk_swipere)); // the pull up
        waitFor(() -> rows(photos).size() == 27);
        assertEquals("IMG_0001.JPG", rows(photos).get(26));

        // The hint counts 25 with no headers, so after paging to 3 it shows photo 4 of 25, the
        // same entry read from MstarAlbumPresenter.devices.
        MstarCameraImageBrowseActivity browser = open(MstarCameraImageBrowseActivity.class, pos(0));
        ((ViewPager) browser.findViewById(R.id.viewPager)).setCurrentItem(3);
        assertEquals("4 / 25", ((TextView) browser.findViewById(R.id.image_hint)).getText().toString());
        // The name is taken before the delete so the card file can be checked afterwards.
        String shown = MstarAlbumPresenter.devices.get(3).getStrFileName();
        browser.findViewById(R.id.image_del).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(browser::isFinishing);
        assertFalse(new File(card.getRoot(), "Photo/" + shown).exists());
        // The browser finishes with the deleted index, 3, in its result intent under "index".
        assertEquals(3, shadowOf(browser).getResultIntent().getIntExtra("index", -1));
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume; keeping the controller lets
        // teardown destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The photo browsers' start: the photo at index. */
    private static Intent pos(int index) {
        return new Intent().putExtra("arg_key_file_browse_file_pos", index);
    }

    private void camera(String family) throws Exception {
        // The port is read back from the started server, so cam.host names whichever port it
        // bound.
        camera = new DashCamServer(family, card.getRoot(), 0).start();
        System.setProperty("cam.host", "127.0.0.1:" + camera.port());
    }

    private File photo(String path, String time) throws Exception {
        File file = new File(card.getRoot(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The modification time carries the photo's time, parsed in the default time zone; the
        // albums group and order rows by it, as the listings above show.
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime());
        return file;
    }

    /** The file of that name in the local album's Photo folder. */
    private static File local(String name) {
        // Built from FileUtils.rootDir at call time, so it follows wherever the app has put its
        // album root.
        return new File(FileUtils.rootDir + "/Photo", name);
    }

    private static String count(Activity album) {
        // text_digital holds the selected count as plain text, for example "3" after select all.
        return ((TextView) album.findViewById(R.id.text_digital)).getText().toString();
    }

    /**
     * Scans only the activity's top-level fragments and returns the first match; a missing tab
     * fails at once instead of timing out in waitFor.
     */
    private static <T extends Fragment> T tab(FragmentActivity album, Class<T> type) {
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView grid(Fragment tab) {
        RecyclerView grid = tab.getView().findViewById(R.id.rv_ijk_camera);
        // An exact 1080 by 8000 size is large enough for the rows used here, up to 27, to be laid
        // out, so holders deep in the list exist.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        return grid;
    }

    private static View row(Fragment tab, int position) {
        // The holder is null for a position that was not laid out, so the position must be within
        // the laid-out rows.
        return grid(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows the tab's grid shows: "#date" for a day's header, else the file name. */
    static List<String> rows(Fragment tab) {
        List<String> rows = new ArrayList<>();
        // Before the fragment has a view, the adapter is null and no branch matches, so an empty
        // list comes back and waitFor keeps polling.
        RecyclerView.Adapter<?> adapter = tab.getView() == null ? null : grid(tab).getAdapter();
        // Each adapter family is read through its own accessor and header flag: Hi devices through
        // PlaybackCallback, Mstar devices through CameraPhotoAdapter, and CalveRelFile lists for
        // the three CalveRel adapters.
        if (adapter instanceof PlaybackCallback) {
            for (HiCameraDevice device : ((PlaybackCallback) adapter).getData()) {
                rows.add(device.isTime() ? "#" + device.getStrNameTime() : device.getStrFileName());
            }
        } else if (adapter instanceof CameraPhotoAdapter) {
            for (MstarCameraDevice device : ((CameraPhotoAdapter) adapter).getDevices()) {
                rows.add(device.isTimeTitle() ? "#" + device.getStrTitleTime() : device.getStrFileName());
            }
        } else if (adapter instanceof CalveRelFileAdapter || adapter instanceof CalveRelEmerAdapter || adapter instanceof CalveRelMovieAdapter) {
            List<CalveRelFile> files = adapter instanceof CalveRelFileAdapter ? ((CalveRelFileAdapter) adapter).getFiles()
                    : adapter instanceof CalveRelEmerAdapter ? ((CalveRelEmerAdapter) adapter).getFiles() : ((CalveRelMovieAdapter) adapter).getFiles();
            for (CalveRelFile file : files) {
                rows.add(file.isHeader() ? "#" + file.getTime() : file.getName());
            }
        }
        return rows;
    }
}
