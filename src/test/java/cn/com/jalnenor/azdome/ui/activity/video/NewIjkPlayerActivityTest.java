/*
 * Plays dash-cam videos in NewIjkPlayerActivity under Robolectric, both from a DashCamServer on
 * loopback and from the app's local album. Camera tests start a server over the temporary card
 * folder, aim cam.host at it, and open the player with the camera URL, camera path and list
 * position as extras. Local tests write a file under the Downloads "Lingdu" album and register its
 * length (and, for sharing, its frames) with ShadowMediaMetadataRetriever. Progress is checked by
 * polling through await, which idles the main looper between tries. Assertions read the player's
 * private URL, the map overlays, the result intent and the last FFmpeg command.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.Utils;
import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import calverel.core.base.util.FileUtils;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.calverel.orbitcam.R;
import dashcam.DashCamServer;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

/** The video player: a camera video against the dash-cam stand-in on loopback, and a local video with its GPS track. */
@RunWith(RobolectricTestRunner.class)
public class NewIjkPlayerActivityTest {
    /**
     * Read before any test changes it, so stopCamera can restore it or clear it.
     */
    private final String hostBefore = System.getProperty("cam.host");

    /**
     * The camera path, the album copy and the share source all use this one file name.
     */
    private static final String NAME = "2024_0101_120000F.MP4";

    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    /**
     * Only one server runs at a time: openCameraVideo stops the previous one before it starts
     * another.
     */
    private DashCamServer camera;

    /**
     * As a device starts the app: utilcode's provider sets the library up on the main thread (Robolectric creates no
     * provider), and FileProvider reads its roots afresh (it keeps them for the whole JVM; each test gets new folders).
     */
    @Before
    public void startAsADeviceDoes() {
        Utils.init(RuntimeEnvironment.getApplication());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopCamera() throws IOException {
        if (camera != null) {
            camera.stop();
        }
        // Clears the property when it was unset before the test, so no later test reaches this
        // test's stopped port.
        if (hostBefore == null) System.clearProperty("cam.host");
        else System.setProperty("cam.host", hostBefore); // the suite's closed port
    }

    /**
     * Opens the player for a file on a freshly started server of the given family. type sets
     * AppConstants.deviceType, url is what the player streams, and localFile is the camera-side
     * path that deletion reports back. The position extra 3 returns as "index" after a delete.
     */
    private NewIjkPlayerActivity openCameraVideo(String family, int type, String url, String localFile) throws IOException {
        // Needed by the delete test, which opens one server per family in a single loop.
        if (camera != null) {
            camera.stop();
        }
        camera = new DashCamServer(family, card.getRoot(), 0).start();
        System.setProperty("cam.host", "127.0.0.1:" + camera.port());
        AppConstants.deviceType = type;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 0)
                .putExtra("arg_key_file_browse_url", url)
                .putExtra("arg_key_file_browse_file", "Movie")
                .putExtra("arg_key_file_browse_local_file", localFile)
                .putExtra("arg_key_file_browse_name", NAME)
                .putExtra("arg_key_file_browse_file_pos", 3);
        NewIjkPlayerActivity activity = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup().get();
        // Runs the work the activity posted while starting, so the player and views are ready
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes content at root/path and creates the missing parent folders. For example
     * "CARDV/MOVIE/NAME" becomes a file the server can serve or delete.
     */
    private static File onCard(File root, String path, byte[] content) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Tries up to 500 times at 10 ms apiece, about 5 s, and idles the main looper each time so
     * posted results land. The final assertTrue makes a timeout fail the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a view bound through ButterKnife, whose taps are let through again once the main looper runs. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * IjkVideoView keeps its source in a private field named "url", so it is read by reflection.
     */
    private static String url(IjkVideoView player) {
        return ReflectionHelpers.getField(player, "url");
    }

    @Test
    public void cameraVideo_streamsThenDownloadsIntoTheAlbumAndPlaysTheCopy() throws Exception {
        byte[] video = "nova video".getBytes(StandardCharsets.UTF_8);
        onCard(card.getRoot(), "CARDV/MOVIE/" + NAME, video);
        String url = "http://192.168.1.254/CARDV/MOVIE/" + NAME;
        // Device type 2 with the nova server. The local path uses the "A:\" form, as in the delete
        // test's nova case.
        NewIjkPlayerActivity activity = openCameraVideo("nova", 2, url, "A:\\CARDV\\MOVIE\\" + NAME);

        assertEquals(url, url(activity.findViewById(R.id.video_view)));
        assertEquals(NAME, ((TextView) activity.findViewById(R.id.ijk_path_name)).getText().toString());

        click(activity, R.id.video_down);
        // The download lands under the app's Downloads/Lingdu/Movie folder. The wait ends once the
        // full byte count has arrived.
        File copy = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu/Movie/" + NAME);
        await(() -> copy.exists() && copy.length() == video.length);
        assertArrayEquals(video, Files.readAllBytes(copy.toPath()));

        NewIjkPlayerActivity again = openCameraVideo("nova", 2, url, "A:\\CARDV\\MOVIE\\" + NAME);
        assertEquals("file://" + copy.getPath(), url(again.findViewById(R.id.video_view)));
        assertEquals(activity.getResources().getColor(R.color.mask_color),
                ((TextView) again.findViewById(R.id.video_down_textimage)).getCurrentTextColor());
    }

    @Test
    public void cameraVideo_isDeletedOnTheCameraOfEachFamily() throws Exception {
        // Each row is family, device type, path on the card, and the camera path the activity
        // returns as "mLocal".
        String[][] cases = {
                {"hi", "1", "norm/" + NAME, "sd//norm/" + NAME},
                {"nova", "2", "CARDV/MOVIE/" + NAME, "A:\\CARDV\\MOVIE\\" + NAME},
                {"mstar", "3", "Normal/" + NAME, "/Normal/" + NAME}};
        for (String[] c : cases) {
            File file = onCard(card.getRoot(), c[2], new byte[]{1});
            NewIjkPlayerActivity activity = openCameraVideo(c[0], Integer.parseInt(c[1]), "http://192.168.1.254/" + c[2], c[3]);

            // The delete tap raises an androidx AlertDialog, and its positive button confirms the
            // delete.
            click(activity, R.id.video_del);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(activity::isFinishing);

            assertFalse(c[0], file.exists());
            // After the delete the player finishes with result code -8. The result carries the
            // camera path and the list position 3 given at open.
            assertEquals(-8, shadowOf(activity).getResultCode());
            assertEquals(c[3], shadowOf(activity).getResultIntent().getStringExtra("mLocal"));
            assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("index", -1));
        }
    }

    @Test
    public void cameraVideo_clipsThePartBetweenTwoMarks() throws Exception {
        String url = "http://192.168.1.254/CARDV/MOVIE/" + NAME;
        NewIjkPlayerActivity activity = openCameraVideo("nova", 2, url, "A:\\CARDV\\MOVIE\\" + NAME);
        IjkVideoView player = activity.findViewById(R.id.video_view);
        // The controller is the player's first child, and its first child is the view tapped to
        // set the clip marks.
        ViewGroup controller = (ViewGroup) player.getChildAt(0);

        // Five seconds of clock before the first mark and seven more before the second set the
        // clip start to 00:00:05 and its length to 00:00:07. The confirm dialog that follows is a
        // platform AlertDialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        controller.getChildAt(0).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String command = String.join(" ", RxFFmpegInvoke.getInstance().getLastCommand());
        // Dots in the URL are escaped for the regex. The output name is "t_" plus 8 and 6 digits,
        // under FileUtils.rootDir/Movie.
        assertTrue(command, command.matches("ffmpeg -y -ss 00:00:05 -t 00:00:07 -i " + url.replace(".", "\\.")
                + " -vcodec copy -acodec copy " + FileUtils.rootDir + "/Movie/t_\\d{8}_\\d{6}\\.MP4"));
    }

    /** A video of the local album, its length known to the player (seconds). */
    private static File localVideo(byte[] content, int seconds) throws IOException {
        // Builds the same Downloads/Lingdu album that a camera download writes into.
        File album = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu");
        File video = onCard(album, "Movie/" + NAME, content);
        // The length is registered in milliseconds, so 5 seconds becomes "5000".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        return video;
    }

    private static NewIjkPlayerActivity openLocalVideo(File video, int seconds) {
        // Device 1 marks a local file. Its length in seconds is passed as videotime.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 1)
                .putExtra("arg_key_file_browse_local", video.getPath())
                .putExtra("arg_key_file_browse_videotime", seconds)
                .putExtra("arg_key_file_browse_file", "Movie");
        NewIjkPlayerActivity activity = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void localVideo_showsItsGpsTrackOnTheMapInStepWithThePlayer() throws Exception {
        StringBuilder track = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // Five sentences follow, one per second. Point i has latitude 3112.i000 in
            // degrees-and-minutes form: for i=1 that is 31 + 12.1/60 ≈ 31.2017. Longitude
            // 12130.0000 is 121 + 30/60 = 121.5.
            track.append("$GPRMC,12000").append(i).append(",A,3112.").append(i).append("000,N,12130.0000,E,0.0,0.0,010124,,,A*00\r\n");
        }
        File video = localVideo(track.toString().getBytes(StandardCharsets.US_ASCII), 5);
        Activity activity = openLocalVideo(video, 5);
        BaiduMap map = ((MapView) activity.findViewById(R.id.bdmap_view)).getMap();

        await(() -> map.getOverlays().stream().anyMatch(o -> o instanceof PolylineOptions));
        List<LatLng> line = map.getOverlays().stream().filter(o -> o instanceof PolylineOptions)
                .map(o -> ((PolylineOptions) o).getPoints()).findFirst().get();
        // One polyline point per sentence, in file order.
        assertEquals(5, line.size());
        assertEquals(31 + 12.1 / 60, line.get(1).latitude, 1e-9);
        assertEquals(121.5, line.get(1).longitude, 1e-9);

        // After three seconds of playback clock, the map's location must sit on point 3, one point
        // per second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> map.getLocationData() != null && Math.abs(map.getLocationData().latitude - line.get(3).latitude) < 1e-9);
    }

    @Test
    public void localVideo_longOneIsSharedAsTheClipPickedInVideoShareActivity() throws Exception {
        byte[] content = "local video".getBytes(StandardCharsets.US_ASCII);
        File video = localVideo(content, 30);
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Ten frames at 3333 ms apart cover the 30 s video. The times are given in microseconds,
        // hence the factor of 1000.
        for (int i = 0; i < 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.fromFile(video), i * 3333 * 1000L, frame);
        }
        NewIjkPlayerActivity player = openLocalVideo(video, 30);
        click(player, R.id.ijk_share);
        Intent toShare = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), toShare.getComponent().getClassName());

        // Opens the share screen from the exact intent the player started.
        VideoShareActivity share = Robolectric.buildActivity(VideoShareActivity.class, toShare).setup().get();
        RecyclerView frames = share.findViewById(R.id.video_frames_recyclerView);
        // Start 20 and end 5 are set after the frames load. The tip shows 00:00:05 as start and
        // 00:00:20 as end, the earlier time first.
        await(() -> frames.getAdapter().getItemCount() == 10);
        ((SeekBar) share.findViewById(R.id.video_share_start)).setProgress(20);
        ((SeekBar) share.findViewById(R.id.video_share_end)).setProgress(5);
        assertEquals(share.getString(R.string.video_ijk_edittitle_starttime, "00:00:05") + "  "
                        + share.getString(R.string.video_ijk_edittitle_endtime, "00:00:20"),
                ((TextView) share.findViewById(R.id.video_shoot_tip)).getText().toString());
        click(share, R.id.ijk_complete);

        // The chooser wraps the send intent, which carries the clip's URI as EXTRA_STREAM. Its
        // last segment names the file under Lingdu/VideoShare.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Uri clip = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        File shared = new File(video.getParentFile().getParentFile(), "VideoShare/" + clip.getLastPathSegment());
        // The clip file is named "c_" plus 8 and 6 digits, and its bytes must match the source
        // video.
        assertTrue(shared.getName(), shared.getName().matches("c_\\d{8}_\\d{6}\\.MP4"));
        assertArrayEquals(content, Files.readAllBytes(shared.toPath()));
    }
}
