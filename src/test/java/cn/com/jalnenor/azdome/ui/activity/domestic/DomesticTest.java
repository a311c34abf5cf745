/*
 * Drives the domestic-channel screens under Robolectric against a local DashCamServer of the nova,
 * hi or mstar family and, in one test, a loopback HttpServer that serves a store page. Setup sets
 * static AppConstants flags, a preference and a shadow Wi-Fi connection. Each test starts its
 * server, points the cam.host or store.url system property at the server's loopback port, and
 * opens screens through open so that teardown can destroy them. Taps go through click, which idles
 * the main looper around each tap, and assertions wait on the camera's settings map or on view
 * text. Teardown dismisses the tip dialog, destroys the screens, restores both properties and
 * stops the camera.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.com.jalnenor.azdome.Await.idle;
import static cn.com.jalnenor.azdome.Await.started;
import static cn.com.jalnenor.azdome.Await.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.v3.TipDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.calverel.common.util.PreferenceStore;
import calverel.core.base.util.FileUtils;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.LiveViewTest;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import dashcam.DashCamServer;

/**
 * The domestic channel: its home screen against the Nova stand-in and a stand-in store page, the three
 * live views as their connect chain and the album / settings screens return to them, and the local album.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = LiveViewTest.NoGifLibrary.class)
public class DomesticTest {

    /**
     * Gives each test an empty folder, which the camera server is given as its card root.
     */
    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, before any test changes it, so stopCamera can put the
     * value back or clear it.
     */
    private final String hostBefore = System.getProperty("cam.host");
    private final String storeBefore = System.getProperty("store.url");
    /**
     * Every controller built by open is kept here, so teardown can pause, stop and destroy each
     * screen.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private DashCamServer camera;

    @Before
    public void homeOnTheCamerasWifi() throws Exception {
        // AppConstants fields are static, so these values carry into the next test unless it sets
        // them again.
        AppConstants.videoMode = true;
        AppConstants.isDomestic = true;
        AppConstants.cameraModel = "DASHCAM";
        new PreferenceStore(app, true).putInt("Domestic", 1);
        // The shadow connection reports this SSID and address. The home screen shows the SSID cut
        // to "DASHCAM-N1", as the first test checks.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("DASHCAM-N1-9F2A");
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.100"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Location services and the GPS provider are turned on, since the platform ties reading
        // the Wi-Fi SSID to location being enabled.
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopCamera() throws Exception {
        TipDialog.dismiss(); // its window belongs to this test's looper
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy(); // the screens leave the RxBus
        }
        // Each property is restored only if it had a value before the test, and is cleared
        // otherwise, so no port from this test leaks into later ones.
        if (storeBefore != null) {
            System.setProperty("store.url", storeBefore);
        } else {
            System.clearProperty("store.url");
        }
        if (hostBefore != null) {
            System.setProperty("cam.host", hostBefore);
        } else {
            System.clearProperty("cam.host");
        }
        if (camera != null) {
            camera.stop();
        }
    }

    /**
     * setup() takes the activity through create, start and resume. Adding the controller to
     * screens is what lets stopCamera tear it down.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /**
     * The server gets port 0 and reports its real port through port(), so cam.host sends the app's
     * camera requests to loopback.
     */
    private void camera(String family) throws Exception {
        camera = new DashCamServer(family, card.getRoot(), 0).start();
        System.setProperty("cam.host", "127.0.0.1:" + camera.port());
    }

    @Test
    public void connectOpensTheNovaLiveViewWhereRecordModeAndSnapshotReachTheCamera() throws Exception {
        camera("nova");
        camera.settings.put("1002", "0"); // the camera takes photos: the mode button is offered
        DomesticMainActivity home = open(DomesticMainActivity.class, null);
        assertEquals("DASHCAM-N1", home.tvDomesticAdd.getText().toString());

        // Tapping the Wi-Fi card starts the connect chain. started returns the intent that
        // launched LiveNovaActivity, with its extras.
        click(home, R.id.cv_domestic_wifi);
        Intent live = started(LiveNovaActivity.class);
        assertEquals("rtsp://192.168.1.254/xxx.mov", live.getStringExtra("arg_key_file_browse_url"));
        assertEquals("noRecording", live.getStringExtra("nova_recording_status"));
        assertEquals("1", camera.settings.get("3001")); // movie mode

        // currentTime is static, so it is cleared here to keep a value left by an earlier screen
        // or test from ending the next wait too early.
        LiveNovaActivity.currentTime = null;
        LiveNovaActivity screen = open(LiveNovaActivity.class, live);
        waitFor(() -> LiveNovaActivity.currentTime != null); // the start queries are through (3017 last)
        assertEquals("1", camera.settings.get("2001")); // a card and not recording: it records
        // The mode switch is enabled because the camera reported photo capability ("1002" set to
        // "0" above).
        assertTrue(screen.mSwitch.isEnabled());
        click(screen, R.id.cv_live_record);
        waitFor(() -> "0".equals(camera.settings.get("2001")) && screen.linear_rec.getVisibility() == View.GONE); // and the reply is in
        assertEquals(screen.getString(R.string.live_video_start), screen.ijk_record.getText().toString());

        click(screen, R.id.cv_live_s_mode);
        waitFor(() -> "0".equals(camera.settings.get("3001"))); // photo mode
        // The folder must be absent before the snapshot, so that exactly one file in it after the
        // tap proves this snapshot reached the camera.
        File photos = new File(card.getRoot(), "CARDV/PHOTO");
        assertFalse(photos.exists());
        click(screen, R.id.tv_live_snap);
        waitFor(() -> photos.list() != null && photos.list().length == 1);
    }

    @Test
    public void theHiLiveViewFollowsTheCameraOnReturnFromSettings() throws Exception {
        camera("hi");
        // deviceType 1 together with the hi server selects the hi camera family. With sdStatus "1"
        // the card is reported present.
        AppConstants.deviceType = 1;
        AppConstants.cameraModel = "HI-CAM";
        AppConstants.sdStatus = "1";
        CameraSettingsActivity settings = open(CameraSettingsActivity.class, null);
        // A back key on the settings screen is what starts LiveHiActivity, and this test opens
        // that screen from the intent it started.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        LiveHiActivity screen = open(LiveHiActivity.class, started(LiveHiActivity.class));
        waitFor(() -> "true".equals(camera.settings.get("brecing"))); // leaving settings restarts recording
        waitFor(() -> "1080P30".contentEquals(screen.tvRes.getText()));
        click(screen, R.id.cv_live_record);
        waitFor(() -> "false".equals(camera.settings.get("brecing")));
        waitFor(() -> screen.getString(R.string.live_video_start).contentEquals(screen.ijk_record.getText()));

        waitFor(() -> AppConstants.CameraSettings.audioEnabled); // the camera's AUDIO "1"
        click(screen, R.id.cv_live_mic_v);
        waitFor(() -> "0".equals(camera.settings.get("AUDIO")));
        waitFor(() -> !AppConstants.CameraSettings.audioEnabled);
    }

    @Test
    public void theMstarLiveViewRecordsOnReturnFromTheAlbum() throws Exception {
        camera("mstar");
        // Writes the "channel" meta-data into the app's package info, so the album reads the
        // Domestic channel when it leaves.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("channel", "Domestic");
        AppConstants.deviceType = 3;
        MstarCameraPhotosActivity album = open(MstarCameraPhotosActivity.class, null);
        // Leaving the album with the back key launches LiveMStarActivity, and that screen then has
        // to start recording on the camera.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        LiveMStarActivity screen = open(LiveMStarActivity.class, started(LiveMStarActivity.class));
        waitFor(() -> "1080P".contentEquals(screen.mRes.getText()));
        waitFor(() -> "Recording".equals(camera.settings.get("Camera.Preview.MJPEG.status.record")));
        waitFor(() -> screen.getString(R.string.live_video_stop).contentEquals(screen.tivRecordV.getText()));
        click(screen, R.id.cv_live_record);
        waitFor(() -> "Standby".equals(camera.settings.get("Camera.Preview.MJPEG.status.record")));
        waitFor(() -> screen.getString(R.string.live_video_start).contentEquals(screen.tivRecordV.getText()));
    }

    @Test
    public void theAlbumShowsTheLocalPhotosAndAboutOpens() throws Exception {
        // getFolder is not inside the temporary folder, so files left by earlier runs are deleted
        // first. Otherwise the adapter count below would not be 2.
        FileUtils.folderName = "Photo";
        File[] old = FileUtils.getFolder().listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // A real 8×8 JPEG is written, so the album can decode the file as a photo.
        File photo = FileUtils.createFile("A.JPG", "Photo");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        DomesticMainActivity home = open(DomesticMainActivity.class, null);
        click(home, R.id.cv_domestic_about);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalAboutActivity.class.getName(), about.getComponent().getClassName());
        // Defaults to true, so reading false proves the home screen set the extra to false.
        assertFalse(about.getBooleanExtra("NovaAbout", true));
        click(home, R.id.cv_domestic_local_album);

        LocalVideoActivity album = open(LocalVideoActivity.class, started(LocalVideoActivity.class));
        waitFor(() -> !album.getSupportFragmentManager().getFragments().isEmpty());
        RecyclerView photos = album.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_local);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2); // a day's header and A
        List<String> counts = new ArrayList<>();
        // Records every value the counter text takes, so the test can check what was shown in
        // between, not only the final state.
        album.text_digital.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int n, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int n) {}
            public void afterTextChanged(Editable s) { counts.add(s.toString()); }
        });
        // Posts on event 10009: 8888 and 9999 switch the selection bar on and off, and any other
        // value is a count. The counter must show 1 but never either marker value.
        RxBus.getDefault().post(10009, 8888); // a tab entered selection
        idle();
        assertEquals(View.VISIBLE, album.line_display.getVisibility());
        RxBus.getDefault().post(10009, 1);
        RxBus.getDefault().post(10009, 9999); // and left it
        idle();
        assertEquals(View.GONE, album.line_display.getVisibility());
        assertTrue(counts.contains("1"));
        assertFalse(counts.contains("8888") || counts.contains("9999"));
    }

    @Test
    public void aNewerVersionOnTheStorePageIsOffered() throws Exception {
        // The handler reads the version at request time, so the second screen sees "V2.0" without
        // restarting the server. asked counts the requests made.
        AtomicReference<String> version = new AtomicReference<>("V1.0");
        AtomicInteger asked = new AtomicInteger();
        HttpServer store = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        store.createContext("/", exchange -> {
            asked.incrementAndGet();
            // A page whose fourth "hAyfc" block holds the version inside a nested "htlgb" span.
            byte[] page = ("<html><body><div><div class='hAyfc'></div><div class='hAyfc'></div><div class='hAyfc'></div>"
                    + "<div class='hAyfc'><span class='htlgb'><div><span class='htlgb'>" + version.get()
                    + "</span></div></span></div></div></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        store.start();
        System.setProperty("store.url", "http://127.0.0.1:" + store.getAddress().getPort() + "/");
        try {
            open(DomesticMainActivity.class, null);
            // After the page has been fetched once, the sleep and idle give a version check time
            // to post a dialog, so the null check below is meaningful.
            waitFor(() -> asked.get() == 1);
            Thread.sleep(500);
            idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the installed version

            version.set("V2.0");
            // A second home screen fetches the page again and now finds a version above the
            // installed one.
            Activity home = open(DomesticMainActivity.class, null);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.album_note_upgrade_title), shadowOf(offer).getMessage().toString());
            // Accepting the offer must start a view of the app's Play Store details page.
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                    shadowOf(home).getNextStartedActivity().getDataString());
        } finally {
            // Runs even when an assertion fails, so the port is released.
            store.stop(0);
        }
    }

    /**
     * Taps a view by id on the given screen. The 1.1 s idle before the tap and the idle after it
     * keep consecutive taps from being dropped.
     */
    private static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // past the screens' fast-tap guard
        screen.findViewById(id).performClick();
        idle(); // lets the views take taps again (ButterKnife's debounce)
    }

}
