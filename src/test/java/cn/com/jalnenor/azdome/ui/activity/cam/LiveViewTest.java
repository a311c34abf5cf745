/*
 * Exercises the cam tab's Connect, each camera setup's live view, album and settings page, and the
 * no-camera case, with a JDK HttpServer between app and DashCamServer that logs every request URI
 * into received and relays the answer. camera() starts both servers and points "cam.host" at the
 * relay; tearDown destroys every activity built through open or connectScreen, restores the
 * property and stops both servers. Tests tap Connect, build the live view from the intent it
 * started, tap controls, then check the server's settings map or the logged requests. settle()
 * uses the log as its clock: it idles the main looper until the request count stops changing.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalnenor.azdome.ui.activity.cam.CameraAlbumTest.rows;
import static cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivityTest.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.jalnenor.azdome.Await;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import dashcam.DashCamServer;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * The cam tab's connect and the live view of each camera family, against the dash-cam stand-in on loopback.
 * A recorder between app and camera keeps every request the camera received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = LiveViewTest.NoGifLibrary.class)
public class LiveViewTest {

    /** Robolectric has no native GIF library: the live view's flash animation fails to load, as it allows. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class NoGifLibrary {
        /**
         * An empty body replaces the native library load, so loading does nothing.
         */
        @Implementation
        protected static void loadLibrary() {
        }
    }

    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    private final String hostBefore = System.getProperty("cam.host");
    /**
     * The relay's server thread adds entries while the test thread reads them, so a copy-on-write
     * list is used.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Every controller built here, destroyed in order by tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private DashCamServer camera;
    private HttpServer recorder;

    /**
     * Hosts CamFragment on its own; commitNow attaches it synchronously, so its views exist as
     * soon as setup returns.
     */
    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the fragment's views inflate with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, CamFragment.newInstance()).commitNow();
        }
    }

    /** The camera of this family behind the recorder, where the app's camera addresses lead. */
    private void camera(String family) throws IOException {
        camera = new DashCamServer(family, card.getRoot(), 0).start();
        // Both ports are picked by the system; a backlog of 0 means the default.
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The context for "/" catches every path, and the full URI with its query is logged before
        // the call is relayed.
        recorder.createContext("/", ex -> {
            received.add(ex.getRequestURI().toString());
            // The same path and query go on to the camera server's port.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + camera.port() + ex.getRequestURI()).openConnection();
            int code = c.getResponseCode();
            byte[] body;
            // Codes of 400 and above carry their body on the error stream; a missing stream
            // becomes an empty body.
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                body = in == null ? new byte[0] : in.readAllBytes();
            }
            // For HttpExchange, -1 means no body, while 0 would mean a chunked body of unknown
            // length, so an empty answer sends -1.
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        recorder.start();
        // The app's camera requests now go to the relay, which forwards them to the camera.
        System.setProperty("cam.host", "127.0.0.1:" + recorder.getAddress().getPort());
    }

    @After
    public void tearDown() throws IOException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (hostBefore == null) {
            System.clearProperty("cam.host");
        } else {
            System.setProperty("cam.host", hostBefore);
        }
        // camera() sets camera and recorder together; the no-camera test sets neither, so both
        // stay null.
        if (camera != null) {
            recorder.stop(0);
            camera.stop();
        }
    }

    @Test
    public void hiAnswersItsLiveViewRecordsSnapsSwitchesAndUnregisters() throws IOException {
        camera("hi");
        // Sound recording is turned off before Connect so the audio button starts unselected.
        camera.settings.put("AUDIO", "0");
        Intent live = tapConnect();
        assertEquals(HiVideoActivity.class.getName(), live.getComponent().getClassName());
        // The live view URL is the stream prefix followed by the camera's camchnl value.
        assertEquals(AppConstants.StreamUrls.prefix + camera.settings.get("camchnl"), live.getStringExtra("arg_key_file_browse_url"));
        Activity view = open(live, HiVideoActivity.class);
        assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());
        assertEquals("true", camera.settings.get("brecing"));

        // Each tap on this button flips brecing, from "true" to "false" and back.
        tap(view, R.id.ijk_snap_shot);
        assertEquals("false", camera.settings.get("brecing"));
        tap(view, R.id.ijk_snap_shot);
        assertEquals("true", camera.settings.get("brecing"));
        tap(view, R.id.ijk_img_capture);
        assertTrue(received.contains("/cgi-bin/hisnet/workmodecmd.cgi?-cmd=trigger"));
        // The audio button follows the camera's sound recording (off here), so a tap turns it on.
        assertFalse(view.findViewById(R.id.ijk_record).isSelected());
        tap(view, R.id.ijk_rel_record);
        assertEquals("1", camera.settings.get("AUDIO"));
        assertTrue(view.findViewById(R.id.ijk_record).isSelected());
        tap(view, R.id.rl_mode);
        // The mode button sets previewcamid to "1".
        assertEquals("1", camera.settings.get("previewcamid"));

        // The camera's push messages (MessageService posts them on 9002) change the record controls.
        push("{\"eventid\":\"STATEMNG_STOP\",\"arg1\":\"0\"}");
        assertEquals(View.VISIBLE, view.findViewById(R.id.ijk_snap_img_start).getVisibility());
        push("{\"eventid\":\"STATEMNG_START\",\"arg1\":\"1\"}");
        assertEquals(View.VISIBLE, view.findViewById(R.id.ijk_snap_img_stop).getVisibility());

        // Its Wi-Fi button shows the camera's access point.
        tap(view, R.id.ijk_switch);
        // nextStarted takes the Wi-Fi screen's intent off the queue to build it.
        Activity ap = open(nextStarted(), NewHiWifiActivity.class);
        assertEquals(camera.settings.get("wifissid"), ((TextView) ap.findViewById(R.id.hi_ssid_get)).getText().toString());

        tap(view, R.id.ijk_back);
        // Back must log the unregister request, matched by its prefix because more parameters
        // follow.
        assertTrue(received.stream().anyMatch(r -> r.startsWith("/cgi-bin/hisnet/client.cgi?-operation=unregister")));
        assertTrue(view.isFinishing());
    }

    /** A camera whose status leaves out its card: the record button sends nothing. */
    @Test
    public void hiWithoutACardStatusIgnoresTheRecordButton() throws IOException {
        camera("hi");
        // With sdstatus missing, brecing must keep the value it had before the tap.
        camera.settings.remove("sdstatus");
        Activity view = open(tapConnect(), HiVideoActivity.class);
        String recording = camera.settings.get("brecing");
        tap(view, R.id.ijk_snap_shot);
        assertEquals(recording, camera.settings.get("brecing"));
    }

    @Test
    public void novaAnswersItsLiveViewPlaysTheCamerasLinkAndRecords() throws IOException {
        camera("nova");
        Intent live = tapConnect();
        assertEquals(IjkVideoActivity.class.getName(), live.getComponent().getClassName());
        // Connect on nova gives this RTSP address and sets key 3001 to "1".
        assertEquals("rtsp://192.168.1.254/xxx.mov", live.getStringExtra("arg_key_file_browse_url"));
        assertEquals("1", camera.settings.get("3001"));
        Activity view = open(live, IjkVideoActivity.class);
        assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());

        tap(view, R.id.ijk_snap_shot);
        // The same button writes "1" and then "0" to key 2001.
        assertEquals("1", camera.settings.get("2001"));
        tap(view, R.id.ijk_snap_shot);
        assertEquals("0", camera.settings.get("2001"));

        // Status 1 of message 3020 shows the stop control, status 2 the start control.
        push("{\"cmd\":\"3020\",\"status\":1}");
        assertEquals(View.VISIBLE, view.findViewById(R.id.ijk_snap_img_stop).getVisibility());
        push("{\"cmd\":\"3020\",\"status\":2}");
        assertEquals(View.VISIBLE, view.findViewById(R.id.ijk_snap_img_start).getVisibility());

        tap(view, R.id.ijk_back);
        assertTrue(view.isFinishing());
    }

    @Test
    public void mstarAnswersItsLiveViewRecordsAndSnaps() throws IOException {
        camera("mstar");
        Intent live = tapConnect();
        assertEquals(IjkVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", live.getStringExtra("arg_key_file_browse_url"));
        // Connect on mstar selects the front camera as preview source.
        assertEquals("front", camera.settings.get("Camera.Preview.Source.1.Camid"));
        Activity view = open(live, IjkVideoActivity.class);
        assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());

        tap(view, R.id.ijk_snap_shot);
        assertEquals("Recording", camera.settings.get("Camera.Preview.MJPEG.status.record"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ijk_snap_img_stop).getVisibility());
        tap(view, R.id.ijk_img_capture);
        // Capture is seen only in the logged request, not in the settings map.
        assertTrue(received.contains("/cgi-bin/Config.cgi?action=set&property=Video&value=capture"));
    }

    @Test
    public void hiFixedPageModelListsTheCardOnEveryTabAndItsSettings() throws Exception {
        camera("hi");
        // The Wi-Fi name is the only input that differs from the next test; here the page shown
        // has the fixed LDC switch.
        CameraSettingsActivity page = albumThenSettings("W2-K4-4C1D", HiVideoActivity.class, HiCameraPhotosActivity.class,
                "photo/2024_01_15_103000_01.JPG", "front_norm/2024_01_15_103100_02.MP4", "front_emr/2024_01_15_103200_03.MP4");
        assertEquals(camera.settings.get("wifissid"), ((TextView) page.findViewById(R.id.hi_ssid_get)).getText().toString());
        CompoundButton ldc = page.findViewById(R.id.hi_ldc_set);
        assertTrue(ldc.isChecked());
        ldc.performClick();
        // settle rather than waitFor: it returns once the click's request and its answer have gone
        // through.
        settle();
        assertEquals("OFF", camera.settings.get("NORM_REC.LDC"));
    }

    @Test
    public void hiMenuModelListsTheCardOnEveryTabAndTheCamerasMenu() throws Exception {
        camera("hi");
        CameraSettingsActivity page = albumThenSettings("HI-CAM-4C1D", HiVideoActivity.class, HiCameraPhotosActivity.class,
                "front_photo/2024_01_15_103000_01.JPG", "front_norm/2024_01_15_103100_02.MP4", "front_emr/2024_01_15_103200_03.MP4");
        CompoundButton audio = ((View) label(page, page.getString(R.string.settings_mic)).getParent()).findViewById(R.id.sc_item);
        assertTrue(audio.isChecked());
        audio.performClick();
        settle();
        assertEquals("0", camera.settings.get("AUDIO"));
    }

    @Test
    public void mstarListsTheCardOnEveryTabAndItsSettings() throws Exception {
        camera("mstar");
        CameraSettingsActivity page = albumThenSettings("LAMAX_S9D_77", IjkVideoActivity.class, MstarCameraPhotosActivity.class,
                "photo/IMG_0001.JPG", "video/FILE0002.MP4", "Event/EMER0003.MP4");
        CompoundButton stamp = page.findViewById(R.id.sc_time);
        assertTrue(stamp.isChecked());
        stamp.performClick();
        settle();
        assertEquals("OFF", camera.settings.get("Camera.Menu.addDatestamp"));
    }

    @Test
    public void novaListsTheCardOnEveryTabAndTheCamerasSettingsAndVersion() throws Exception {
        camera("nova");
        // Key 2007 starts at "0", so the switch starts unchecked and one click must send "1".
        camera.settings.put("2007", "0");
        CameraSettingsActivity page = albumThenSettings("NOVA-CAM-4C1D", IjkVideoActivity.class, CameraPhotosActivity.class,
                "CARDV/PHOTO/A.JPG", "CARDV/MOVIE/B.MP4", "CARDV/MOVIE/RO/C.MP4");
        // The About text shows the camera's version value.
        assertEquals(camera.settings.get("version"), ((TextView) page.findViewById(R.id.nova_get_about)).getText().toString());
        CompoundButton audio = ((View) label(page, "MOVIE_AUDIO").getParent()).findViewById(R.id.tv_nova_set);
        assertFalse(audio.isChecked());
        audio.performClick();
        settle();
        assertEquals("1", camera.settings.get("2007"));
    }

    @Test
    public void noCameraAnsweringOpensTheWifiPickerOncePerTap() {
        // No server is started, and nothing in this test listens on this address, so Connect gets
        // no answer.
        System.setProperty("cam.host", "127.0.0.1:9");
        Activity host = connectScreen();
        // Two rounds show that each tap starts exactly one picker; after settle no further
        // activity is queued.
        for (int i = 0; i < 2; i++) {
            host.findViewById(R.id.isonline).performClick();
            Intent picker = nextStarted();
            assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, picker.getAction());
            assertEquals(host.getString(R.string.dash_connect_error), ShadowToast.getTextOfLatestToast());
            settle();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // The link button opens CameraLinkActivity instead of trying to connect.
        host.findViewById(R.id.cam_link).performClick();
        assertEquals(CameraLinkActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private Activity connectScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Reports a connected Wi-Fi network before the tab is built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        screens.add(host);
        settle();
        return host.get();
    }

    private Intent tapConnect() {
        Activity host = connectScreen();
        host.findViewById(R.id.isonline).performClick();
        return nextStarted();
    }

    /**
     * On a Wi-Fi of that name with these files on the card (photo, video, emergency), Connect opens the live view,
     * whose Album shows each file on its tab; the live view's Settings then opens the settings page.
     */
    private CameraSettingsActivity albumThenSettings(String wifi, Class<? extends Activity> live, Class<? extends Activity> album,
            String... files) throws IOException {
        for (String file : files) {
            // Paths can be nested, like CARDV/MOVIE/RO/C.MP4, so parent folders are created first.
            new File(card.getRoot(), file).getParentFile().mkdirs();
            Files.write(new File(card.getRoot(), file).toPath(), new byte[64]);
        }
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(wifi);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Intent connected = tapConnect();
        tap(open(connected, live), R.id.ijk_gallery);
        ViewPager tabs = open(Await.started(album), album).findViewById(R.id.vp_fragment);
        // File i is expected on tab i, so files must come in the order photo, video, emergency.
        for (int i = 0; i < files.length; i++) {
            tabs.setCurrentItem(i);
            Fragment tab = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(i);
            String name = new File(files[i]).getName();
            Await.waitFor(() -> rows(tab).contains(name));
        }
        // A fresh live view is built from the same Connect intent to reach its Settings button.
        tap(open(connected, live), R.id.ijk_settings);
        return open(Await.started(CameraSettingsActivity.class), CameraSettingsActivity.class);
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        // Registering before settle means teardown destroys the screen even if a later step fails.
        settle();
        return controller.get();
    }

    private void tap(Activity view, int id) {
        // Moves the main looper's clock two seconds ahead so delayed work the screen posted within
        // that time runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.findViewById(id).performClick();
        settle();
    }

    private void push(String message) {
        // Posts straight onto the bus under code 9002, with no network involved.
        RxBus.getDefault().post(9002, message);
        settle();
    }

    private static Intent nextStarted() {
        // A one-element array lets the lambda store the intent it took; getNextStartedActivity
        // removes it from the queue.
        Intent[] next = new Intent[1];
        Await.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the camera has had no request for a while and its answers are in. */
    private void settle() {
        // seen starts at -1 so the first round never counts as quiet; with no requests, the size 0
        // first matches on round two and quiet reaches 8 on round nine, about 225 ms of sleeping,
        // while any new request resets the count to 0.
        int seen = -1;
        for (int quiet = 0; quiet < 8; ) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
            quiet = received.size() == seen ? quiet + 1 : 0;
            seen = received.size();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            // Sets the interrupt flag again; settle keeps looping regardless.
            Thread.currentThread().interrupt();
        }
    }
}
