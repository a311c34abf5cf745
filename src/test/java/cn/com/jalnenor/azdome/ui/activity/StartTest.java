/*
 * Drives the program from its launcher through StartApp.openFromLauncher under Robolectric and
 * checks what starting leaves behind: the launcher class, deletion of the file named by the
 * download-in-progress setting, the started MessageService, the GPS dialog, the value stored under
 * "Domestic" for each channel, and the main screen's three tabs. Further tests tap a tab, post
 * RxBus code 10008 to toggle the album heading and confirm a delete, press back twice, and feed an
 * exception to the default uncaught handler to reach CustomErrorActivity.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.jalnenor.azdome.Await.idle;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import app.calverel.common.util.PreferenceStore;
import app.ui.tabs.album.AlbumTabFragment;
import app.ui.tabs.cam.CamTabFragment;
import app.ui.tabs.personal.PersonalTabFragment;
import cn.com.jalnenor.azdome.StartApp;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.error.CustomErrorActivity;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.fragment.album.child.AlbumFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.PersonalFragment;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

/** The program's start: application, splash, main screen and its tabs, and the crash screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registered on the default RxBus in the album test to record every Integer posted under code
     * 10008, so the test can see the value sent once the delete dialog is confirmed.
     */
    public static class AlbumEvents {
        final List<Integer> got = new ArrayList<>();

        @Subscribe(code = 10008)
        public void rxBusEvent(Integer event) {
            got.add(event);
        }
    }

    @Test
    public void theSplashLeadsToTheMainScreenWithItsThreeTabs() throws Exception {
        // A real temporary file plays the half-written download; the start is expected to delete
        // whatever path the setting names.
        File halfWritten = File.createTempFile("download", ".MP4");
        new PreferenceStore(app, true).put("arg_key_calverel_setting_video_down", halfWritten.getPath());

        MainActivity main = (MainActivity) StartApp.openFromLauncher();

        assertEquals(FlashActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        // The file is gone by the time the main screen is up, which depends on the setting being
        // written through the application's store before launch.
        assertFalse(halfWritten.exists());
        assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.dialog_activity_gps_tips), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // With no channel meta-data set, the start stores 3 under "Domestic"; the Domestic channel
        // test below expects 1 instead.
        assertEquals(3, new PreferenceStore(app, true).getInt("Domestic", 0));
        assertEquals(View.VISIBLE, main.bottomBar.getVisibility());
        assertEquals(3, main.bottomBar.getChildCount());
        // Each tab fragment holds its own child fragment, reached through findFragment and then
        // findChildFragment.
        assertNotNull(main.findFragment(CamTabFragment.class).findChildFragment(CamFragment.class));
        assertNotNull(main.findFragment(AlbumTabFragment.class).findChildFragment(AlbumFragment.class));
        assertNotNull(main.findFragment(PersonalTabFragment.class).findChildFragment(PersonalFragment.class));
        // The camera tab is the one shown first; the album tab is added but hidden.
        assertFalse(main.findFragment(CamTabFragment.class).isHidden());
        assertTrue(main.findFragment(AlbumTabFragment.class).isHidden());
    }

    @Test
    public void theDomesticChannelOpensTheDomesticHome() throws Exception {
        // Editing the package meta-data before launch makes the start read the channel as
        // "Domestic". That leads to DomesticMainActivity and sets the static
        // AppConstants.isDomestic.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("channel", "Domestic");

        assertTrue(StartApp.openFromLauncher() instanceof DomesticMainActivity);
        assertEquals(1, new PreferenceStore(app, true).getInt("Domestic", 0));
        assertTrue(AppConstants.isDomestic);
    }

    @Test
    public void aTabTapShowsItsFragment() throws Exception {
        MainActivity main = (MainActivity) StartApp.openFromLauncher();

        // Child 2 of the bottom bar is the personal tab; idle lets the fragment transaction run on
        // the main looper before the hidden states are read.
        main.bottomBar.getChildAt(2).performClick();
        idle();

        assertFalse(main.findFragment(PersonalTabFragment.class).isHidden());
        assertTrue(main.findFragment(CamTabFragment.class).isHidden());
    }

    @Test
    public void theAlbumHeadingComesOn10008AndDeleteAsksFirst() throws Exception {
        MainActivity main = (MainActivity) StartApp.openFromLauncher();
        AlbumEvents events = new AlbumEvents();
        // Registered before the first post so the later value 4 is captured; it is unregistered at
        // the end.
        RxBus.getDefault().register(events);

        // Posting 1 shows line_heading and hides the bottom bar; posting 0 later reverses both.
        RxBus.getDefault().post(10008, 1);
        idle();
        assertEquals(View.VISIBLE, main.line_heading.getVisibility());
        assertEquals(View.GONE, main.bottomBar.getVisibility());

        // Delete only opens a confirmation dialog: 4 is not posted until the positive button is
        // pressed and the looper has run.
        main.lien_del.performClick();
        assertFalse(events.got.contains(4));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(events.got.contains(4));

        RxBus.getDefault().post(10008, 0);
        idle();
        assertEquals(View.GONE, main.line_heading.getVisibility());
        assertEquals(View.VISIBLE, main.bottomBar.getVisibility());
        RxBus.getDefault().unregister(events);
    }

    @Test
    public void aSecondBackWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = (MainActivity) StartApp.openFromLauncher();

        // The first press shows the press-again toast and keeps the activity; a second press, with
        // no clock advance between them, finishes it.
        main.onBackPressed();
        assertEquals(app.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** System.exit, with which the crash handlers end the process, throws instead. */
    private static class NoExit extends SecurityManager {
        /**
         * Allowing every other permission keeps the rest of the test running once this manager is
         * installed.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The exit status only goes into the message; the test catches the exception and never
            // reads it.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void aCrashShowsTheCrashScreenThatCopiesTheDetailsAndCloses() throws Exception {
        // Launch comes first so that the default uncaught-exception handler called below is the
        // one the program's start puts in place.
        StartApp.openFromLauncher();
        // Installed only for this test, so a System.exit call becomes a SecurityException; the
        // finally block removes it.
        System.setSecurityManager(new NoExit());
        try {
            try {
                // The handler is called directly on the test thread with a made-up exception; it
                // must start CustomErrorActivity before it tries to exit.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
            } catch (SecurityException exit) {
                // the process would end here
            }
            Intent crash = shadowOf(app).getNextStartedActivity();
            assertEquals(CustomErrorActivity.class.getName(), crash.getComponent().getClassName());

            // The crash intent carries the details; both the text the screen shows and the text
            // the copy button puts on the clipboard must contain the exception message "boom".
            Activity screen = Robolectric.buildActivity(CustomErrorActivity.class, crash).setup().get();
            assertTrue(((TextView) screen.findViewById(R.id.error_details)).getText().toString().contains("boom"));
            screen.findViewById(R.id.copy_button).performClick();
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("boom"));
            try {
                // The screen must be finishing even though its exit call threw before returning.
                screen.findViewById(R.id.restart_button).performClick();
            } catch (SecurityException exit) {
                // closing ends the process
            }
            assertTrue(screen.isFinishing());
        } finally {
            // Clearing the manager restores normal exits for later tests, even when an assertion
            // above fails.
            System.setSecurityManager(null);
        }
    }
}
