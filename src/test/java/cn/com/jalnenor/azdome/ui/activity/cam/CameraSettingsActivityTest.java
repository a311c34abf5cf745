/*
 * Drives CameraSettingsActivity for four camera setups (nova, hi with a fixed page, hi with a menu
 * from the camera, and mstar) under Robolectric against a DashCamServer on a local port, and
 * checks each change by reading the server's settings map. open() starts the server on a temporary
 * card folder, points the "cam.host" property at it, seeds the static AppConstants and, for nova
 * and hi, preloads the application's setting caches through CamCmdSender before the page is built.
 * Screens the page starts are not built automatically: next() builds them from the recorded
 * intent, and their results are handed back through receiveResult. label, find and row locate
 * views by text or list position, laying out RecyclerViews first so that their rows exist.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.com.jalnenor.azdome.Await.idle;
import static cn.com.jalnenor.azdome.Await.started;
import static cn.com.jalnenor.azdome.Await.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.calverel.orbitcam.R;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import dashcam.DashCamServer;

/**
 * The settings page of each camera family against the dash-cam stand-in: a switch and an option reach the
 * camera and show on the page, format and reset run after the confirmation, the Wi-Fi name and password change.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {
    /**
     * Read when the test instance is created, before open changes the property, so stopCamera can
     * put back whatever value the rest of the suite expects.
     */
    private final String hostBefore = System.getProperty("cam.host");

    /**
     * Root of the server's card; open puts MOVIE/A.MP4 here so that format can be checked by the
     * file disappearing.
     */
    @Rule
    public TemporaryFolder card = new TemporaryFolder();

    /**
     * Null until a test calls open, which is why stopCamera checks it before stopping.
     */
    private DashCamServer camera;
    private File clip;
    private ActivityController<CameraSettingsActivity> controller;
    private CameraSettingsActivity page;

    /** The camera as the live view leaves it, then its settings page. */
    private void open(String family, int deviceType, String model) throws Exception {
        // Port 0 lets the server take any free port; camera.port() reports the one it got.
        camera = new DashCamServer(family, card.getRoot(), 0).start();
        System.setProperty("cam.host", "127.0.0.1:" + camera.port());
        // A 64-byte clip; each format step waits for this file to be deleted.
        clip = card.newFolder("MOVIE").toPath().resolve("A.MP4").toFile();
        Files.write(clip.toPath(), new byte[64]);
        // These are static fields, so every test sets all four rather than relying on what an
        // earlier test left behind.
        AppConstants.deviceType = deviceType;
        AppConstants.cameraModel = model;
        AppConstants.sdStatus = "1";
        AppConstants.sdCardReady = true;
        CamCmdSender sender = new CamCmdSender();
        // Device type 2 is passed with "nova" and 1 with "hi"; each preloads the caches the
        // settings page reads, while the mstar tests (type 3) get no preload and their page loads
        // its state itself.
        if (deviceType == 2) {
            // reply blocks the test thread until the server's answer reaches onSuccess, so the
            // cache is filled before the activity is built.
            CalveRelApplication.novaSettings = reply((CamCmdCallback<NovaCamBean> cb) -> sender.getSettings(1, 3031, "all", cb)).getItem();
        } else if (deviceType == 1) {
            CalveRelApplication.hiSettings = reply((CamCmdCallback<HiSettingListBean> cb) -> sender.fetchSettingList(cb)).getMainTopic();
            CalveRelApplication.hiCurrentValues = reply((CamCmdCallback<HiGetSettingBean> cb) -> sender.fetchSettings(cb)).getCurrentValues();
        }
        // setup runs create, start and resume; idle then lets the main-looper work the page queued
        // while starting finish.
        controller = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        page = controller.get();
        idle();
    }

    @After
    public void stopCamera() throws Exception {
        // Null when open never reached the build step, for example when the server failed to
        // start.
        if (controller != null) {
            controller.pause().stop().destroy(); // its settings page leaves the RxBus
        }
        // Put back the value read at construction, or remove the property if there was none.
        if (hostBefore == null) System.clearProperty("cam.host");
        else System.setProperty("cam.host", hostBefore); // the suite's closed port
        if (camera != null) {
            camera.stop();
        }
    }

    @Test
    public void novaRowsOptionsWifiFormatAndReset() throws Exception {
        open("nova", 2, "NOVA");
        // The switch sits beside the "MOVIE_AUDIO" label in the same row, hence the step up to the
        // parent; it starts checked from the camera's preloaded value.
        CompoundButton audio = ((View) label(page, "MOVIE_AUDIO").getParent()).findViewById(R.id.tv_nova_set);
        assertTrue(audio.isChecked());
        audio.performClick();
        // The click sends its request off the test thread, so waitFor polls the server until key
        // 2007 reads "0" before the switch is checked.
        waitFor(() -> "0".equals(camera.settings.get("2007")));
        assertFalse(audio.isChecked());

        ((View) label(page, "CYCLIC_REC").getParent()).performClick();
        // Tapping the CYCLIC_REC row only records an intent; next builds the option list from it,
        // and choosing row 3 must set key 2003 to "3".
        NovaSettinglistActivity options = next(NovaSettinglistActivity.class);
        row(options, 3).performClick();
        waitFor(() -> "3".equals(camera.settings.get("2003")));
        assertTrue(row(options, 3).findViewById(R.id.iv_Select).isSelected());

        page.findViewById(R.id.nova_setting_wifi).performClick();
        NovaWifiActivity wifi = next(NovaWifiActivity.class);
        // The password field is filled from the camera, so waiting for its current passphrase
        // shows the Wi-Fi page has its answer before editing starts.
        waitFor(() -> "12345678".contentEquals(((TextView) wifi.findViewById(R.id.hi_ssid_pass_get)).getText()));
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        // A null password changes only the name; the next save passes a null name to change only
        // the passphrase.
        save(next(NovaSSIDActivity.class), "NEWCAM", null);
        waitFor(() -> "NEWCAM".equals(camera.settings.get("ssid")));
        wifi.findViewById(R.id.hi_password_set).performClick();
        save(next(NovaSSIDActivity.class), null, "abcd1234");
        waitFor(() -> "abcd1234".equals(camera.settings.get("passphrase")));

        page.findViewById(R.id.nova_delsd_all).performClick();
        confirm();
        TextView free = page.findViewById(R.id.nova_sd_get);
        // Format passes only once the clip is gone and the free-space text has been filled again.
        waitFor(() -> !clip.exists() && free.getText().length() > 0);

        page.findViewById(R.id.nova_reset_device).performClick();
        confirm();
        // Reset puts key 2003 back to "1", undoing the row-3 choice above, and the page then
        // starts DomesticMainActivity.
        waitFor(() -> "1".equals(camera.settings.get("2003")));
        started(DomesticMainActivity.class);
    }

    @Test
    public void hiFixedPageSwitchOptionWifiFormatAndReset() throws Exception {
        // Set before open so the page is built with this value.
        AppConstants.CameraSettings.ldcEnabled = false;
        open("hi", 1, "GS63T-ZX");
        // Forced to OFF after the page loaded, so the ON seen after the click can only come from
        // the switch.
        camera.settings.put("NORM_REC.LDC", "OFF");
        CompoundButton ldc = page.findViewById(R.id.hi_ldc_set);
        ldc.performClick();
        waitFor(() -> "ON".equals(camera.settings.get("NORM_REC.LDC")));
        assertTrue(ldc.isChecked());

        page.findViewById(R.id.hi_sleep_set).performClick();
        // peekNextStartedActivity keeps the intent queued for next while keeping a copy, because
        // receiveResult needs this request intent.
        Intent request = peek();
        HiSettinglistActivity options = next(HiSettinglistActivity.class);
        row(options, 2).performClick();
        waitFor(() -> "3MIN".equals(camera.settings.get("SCREEN_DORMANT")));
        options.findViewById(R.id.ijk_back).performClick();
        // The options page and the settings page are built separately, so the result it set on
        // back is handed to the settings page by hand.
        shadowOf(page).receiveResult(request, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        idle();
        // Row 2 sent "3MIN", so the page must now show entry 2 of the sleep array.
        assertEquals(page.getResources().getStringArray(R.array.hi_cam_settings_sleep)[2],
                ((TextView) page.findViewById(R.id.hi_sleep_get)).getText().toString());

        page.findViewById(R.id.hi_ssid_set).performClick();
        save(next(HiSSIDActivity.class), "NEWHICAM", null);
        waitFor(() -> "NEWHICAM".equals(camera.settings.get("wifissid")));
        // Changing only the name leaves the key at its starting "12345678"; the password change
        // below likewise leaves the new name alone.
        assertEquals("12345678", camera.settings.get("wifikey"));
        page.findViewById(R.id.hi_password_set).performClick();
        save(next(HiSSIDActivity.class), null, "abcd1234");
        waitFor(() -> "abcd1234".equals(camera.settings.get("wifikey")));
        assertEquals("NEWHICAM", camera.settings.get("wifissid"));

        page.findViewById(R.id.hi_format_set).performClick();
        confirm();
        waitFor(() -> !clip.exists());

        page.findViewById(R.id.hi_reset_set).performClick();
        confirm();
        waitFor(() -> "OFF".equals(camera.settings.get("SCREEN_DORMANT")));
        // On this hi page reset ends in MainActivity, while the nova and mstar pages start
        // DomesticMainActivity.
        started(MainActivity.class);
    }

    @Test
    public void hiMenuFromTheCameraSwitchOptionWifiFormatAndReset() throws Exception {
        open("hi", 1, "HI-CAM");
        // On the "HI-CAM" model the rows come from the camera's menu, so they are found by their
        // string resources rather than fixed view ids.
        CompoundButton audio = ((View) label(page, page.getString(R.string.settings_mic)).getParent()).findViewById(R.id.sc_item);
        assertTrue(audio.isChecked());
        audio.performClick();
        waitFor(() -> "0".equals(camera.settings.get("AUDIO")));

        ((View) label(page, page.getString(R.string.settings_resolution)).getParent()).performClick();
        // The resolution row starts its option list; only the intent is checked here and no
        // activity is built from it.
        started(NewHiSettinglistActivity.class);
        assertNull(peek()); // opened once

        ((View) label(page, page.getString(R.string.settings_loop_recording)).getParent()).performClick();
        Intent request = peek();
        NewHiSettinglistActivity options = next(NewHiSettinglistActivity.class);
        // Row 0 of the loop-recording list must set REC_SPLIT_TIME to "1MIN"; after the result is
        // delivered, the row shows the one-minute label.
        row(options, 0).performClick();
        waitFor(() -> "1MIN".equals(camera.settings.get("REC_SPLIT_TIME")));
        options.findViewById(R.id.ijk_back).performClick();
        shadowOf(page).receiveResult(request, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        idle();
        assertNotNull(label(page, page.getString(R.string.settings_minute_1)));

        ((View) label(page, page.getString(R.string.settings_wifi)).getParent()).performClick();
        NewHiWifiActivity wifi = next(NewHiWifiActivity.class);
        waitFor(() -> "DASHCAM_HI".contentEquals(((TextView) wifi.findViewById(R.id.hi_ssid_get)).getText()));
        wifi.findViewById(R.id.hi_password_set).performClick();
        // The password button opens HiSSIDActivity marked with the "passwordactivity" extra; this
        // test stops there without saving.
        assertEquals("passwordactivity", started(HiSSIDActivity.class).getStringExtra("arg_key_hi_setting"));

        ((View) label(page, page.getString(R.string.settings_format_tf_card)).getParent()).performClick();
        confirm();
        waitFor(() -> !clip.exists());

        ((View) label(page, page.getString(R.string.settings_reset_device)).getParent()).performClick();
        confirm();
        // Reset is seen as AUDIO back at "1" after the click above set it to "0".
        waitFor(() -> "1".equals(camera.settings.get("AUDIO")));
    }

    @Test
    public void mstarMenuSwitchOptionWifiFormatResetAndBack() throws Exception {
        open("mstar", 3, "LAMAX_S9D");
        CompoundButton stamp = page.findViewById(R.id.sc_time);
        // The mstar page loads its values itself after opening, so the switch is checked only once
        // that answer has arrived.
        waitFor(stamp::isChecked);
        stamp.performClick();
        waitFor(() -> "OFF".equals(camera.settings.get("Camera.Menu.addDatestamp")));
        assertFalse(stamp.isChecked());

        page.findViewById(R.id.cl_loop).performClick();
        MstarSettinglistActivity options = next(MstarSettinglistActivity.class);
        row(options, 2).performClick();
        waitFor(() -> "5MIN".equals(camera.settings.get("Camera.Menu.LoopingVideo")));
        options.findViewById(R.id.ijk_back).performClick();
        // The mstar option list returns no result; pausing and resuming the page is what makes it
        // show the new loop length.
        controller.pause().resume();
        TextView loop = page.findViewById(R.id.tiv_loop);
        waitFor(() -> page.getString(R.string.settings_minute_5).contentEquals(loop.getText()));

        page.findViewById(R.id.tiv_wifi_star).performClick();
        // The mstar Wi-Fi page takes name and password in one save.
        save(next(HiSSIDActivity.class), "NEWMSTAR", "abcd1234");
        waitFor(() -> "abcd1234".equals(camera.settings.get("Net.WIFI_AP.CryptoKey")));
        assertEquals("NEWMSTAR", camera.settings.get("Net.WIFI_AP.SSID"));

        page.findViewById(R.id.tiv_format_star).performClick();
        confirm();
        waitFor(() -> !clip.exists());

        page.findViewById(R.id.tiv_reset_star).performClick();
        confirm();
        waitFor(() -> "ON".equals(camera.settings.get("Camera.Menu.addDatestamp")));
        started(DomesticMainActivity.class);

        // After reset, back finishes the page and starts the live view with the mstar RTSP
        // address.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertEquals("rtsp://192.72.1.1/liveRTSP/v1", peek().getStringExtra("arg_key_file_browse_url"));
    }

    /** An Mstar camera that reported no model name gets the older Mstar page. */
    @Test
    public void mstarWithoutAModelNameOpensTheOlderPage() throws Exception {
        open("mstar", 3, null);
        // Without a model name the container holds MstarSettingsFragment.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.settings_container) instanceof MstarSettingsFragment);
    }

    /** Types the name and/or the password (twice) and saves; the camera's reply ends the connection and opens home. */
    private static void save(Activity page, String name, String password) {
        EditText ssid = page.findViewById(R.id.ssid_edit);
        // On hi cameras the name field is filled from the camera; waiting means the typed name is
        // set after that fill.
        if (AppConstants.deviceType == 1) {
            waitFor(() -> ssid.getText().length() > 0); // the name the camera has now
        }
        if (name != null) {
            ssid.setText(name);
        }
        if (password != null) {
            ((EditText) page.findViewById(R.id.ssid_edit_pass)).setText(password);
            ((EditText) page.findViewById(R.id.ssid_edit_renew)).setText(password);
        }
        page.findViewById(R.id.ssid_settings).performClick();
        // Saving ends in MainActivity being started.
        started(MainActivity.class);
    }

    /** OK in the confirmation the page shows. */
    private static void confirm() {
        // Idling first lets the click put its dialog on screen before the latest one is taken.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        // Runs the work the OK click queued, such as the request to the camera.
        idle();
    }

    private static Intent peek() {
        // Peeking leaves the intent in the started-activity queue.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static <T extends Activity> T next(Class<T> screen) {
        Intent intent = started(screen);
        // The screen is built from the exact intent the page started, so its extras arrive as the
        // app sent them.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return opened;
    }

    /** The text view showing text, once the lists are laid out. */
    static View label(Activity screen, String text) {
        // Searches the whole window, so both fixed views and list rows can be matched; a miss
        // fails with "no row " and the text.
        View found = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no row " + text, found);
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof RecyclerView) {
            // Measuring and laying out at 1080 by 6000 pixels makes the list bind enough rows for
            // their text views to exist before the children are searched.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 6000);
        }
        // Matching is exact and depth-first, so the first TextView in tree order with this text
        // wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check in the loop condition skips views that have no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Row position of an option page's list. */
    private static View row(Activity options, int position) {
        RecyclerView list = options.findViewById(R.id.rv);
        // Called only to lay the list out; the match for "" is ignored.
        find(list, "");
        // Only rows bound by that layout have a view holder, so position must fall within the
        // 6000-pixel height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T> T reply(Consumer<CamCmdCallback<T>> command) {
        // Only onSuccess is overridden, so got stays null, and waitFor keeps polling, until a
        // non-null reply arrives.
        AtomicReference<T> got = new AtomicReference<>();
        command.accept(new CamCmdCallback<T>() {
            @Override
            protected void onSuccess(T reply) {
                got.set(reply);
            }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }
}
