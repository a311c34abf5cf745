/*
 * Exercises the personal tab and the screens it leads to under Robolectric. For each test, an
 * AccountServer is started on a free loopback port and its address is published through the
 * api.host system property. Navigation is checked by clicking a view, reading the next started
 * intent, and building the target activity from that intent with open(). Account flows wait with
 * await(), which drains the main looper between short sleeps until the server or a toast shows the
 * expected result, failing after 20 seconds. Teardown stops the server and restores api.host.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.calverel.common.util.PreferenceStore;
import app.ui.tabs.personal.PersonalTabFragment;

import cn.com.jalnenor.azdome.StartApp;
import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.test.PasswordForgetActivity;
import cn.com.jalnenor.azdome.test.PasswordResetActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.AboutProtocolActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalSettingActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import account.AccountServer;
import me.yokeyword.fragmentation.SupportActivity;

/** The personal tab and the screens it leads to; the account pages against the account API stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Read when the test instance is built, before setup overwrites the property, so teardown can
     * restore or clear it.
     */
    private final String apiHost = System.getProperty("api.host");
    private AccountServer server;

    /**
     * A bare SupportActivity that hosts only the personal tab, so the tab can be driven without
     * the app's launch path.
     */
    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the tab inflates with it. commitNow
            // attaches the tab synchronously, so its views exist once setup() returns.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, PersonalTabFragment.newInstance()).commitNow();
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, which server.port() then reports.
        server = new AccountServer(0).start();
        System.setProperty("api.host", "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
        // The property is cleared when it had no value before, so this test's address does not
        // reach later tests.
        if (apiHost == null) System.clearProperty("api.host");
        else System.setProperty("api.host", apiHost); // the suite's closed port
    }

    @Test
    public void personalTabOpensItsScreens() {
        Activity host = Robolectric.buildActivity(Host.class).setup().get();
        // Drains posted work so the tab's views are attached before anything is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PersonalLogActivity.class.getName(), clickAndNext(host, R.id.personal_account).getComponent().getClassName());
        assertEquals(PersonalAboutActivity.class.getName(), clickAndNext(host, R.id.personal_about).getComponent().getClassName());

        // Robolectric only records started activities, so open() builds the settings screen from
        // the captured intent.
        Activity settings = open(clickAndNext(host, R.id.personal_setting), PersonalSettingActivity.class);
        assertEquals(PersonalSettingLanguageActivity.class.getName(),
                clickAndNext(settings, R.id.settings_language).getComponent().getClassName());

        // The account screen pages between log-in and register, by tab and by swipe.
        Activity log = open(new Intent(), PersonalLogActivity.class);
        ViewPager pager = log.findViewById(R.id.personal_viewpager);
        View center = log.findViewById(R.id.relative_center);
        // The register tab moves the pager to page 1 and swaps the centre background. Setting page
        // 0 in code must swap it back, which shows the background follows the page and not only
        // the click.
        log.findViewById(R.id.personal_registered).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.ic_personalreg_bg, shadowOf(center.getBackground()).getCreatedFromResId());
        pager.setCurrentItem(0);
        assertEquals(R.mipmap.ic_personallog_bg, shadowOf(center.getBackground()).getCreatedFromResId());

        // About: a protocol page opens the asset it names.
        Activity about = open(new Intent(), PersonalAboutActivity.class);
        // The protocol link's intent is used as is, so the asset URL the page loads must come from
        // that intent's contents.
        Intent protocol = clickAndNext(about, R.id.about_protocol);
        Activity page = open(protocol, AboutProtocolActivity.class);
        assertEquals("file:///android_asset/sample.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void traditionalChineseIsStoredAndTheAppRelaunchedInIt() throws Exception {
        // Starts from the launcher path. Bottom bar child 2 is the personal tab.
        Activity main = StartApp.openFromLauncher();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity settings = open(clickAndNext(main, R.id.personal_setting), PersonalSettingActivity.class);
        Activity screen = open(clickAndNext(settings, R.id.settings_language), PersonalSettingLanguageActivity.class);
        RecyclerView list = screen.findViewById(R.id.language_recycler);
        // Three languages are listed. The row at index 2 is picked, and the same index is what
        // should be stored.
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(2).performClick();

        assertEquals(2, new PreferenceStore(screen, true).getInt("Language", -1));
        Intent relaunch = shadowOf(screen).getNextStartedActivity();
        // The relaunch must clear the task and target the launcher activity, so the old screens
        // are dropped and the app restarts.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(screen.getPackageManager().getLaunchIntentForPackage(screen.getPackageName()).getComponent(), relaunch.getComponent());
        // A fresh launch should read the stored setting; the first tab's label and the settings
        // row are then checked for their traditional Chinese text.
        Activity relaunched = StartApp.openFromLauncher();
        ViewGroup tabs = relaunched.findViewById(R.id.bottomBar);
        assertEquals("相機", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("設定", ((TextView) ((ViewGroup) relaunched.findViewById(R.id.personal_setting)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aboutCleansTheCache() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // 4096 bytes in a subfolder of the cache; 4096 / 1024 gives the 4.00K the size label
        // should show before cleaning.
        File cached = new File(app.getCacheDir(), "thumbs/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Activity about = open(new Intent(), PersonalAboutActivity.class);
        TextView size = about.findViewById(R.id.about_clear_size);
        assertEquals("4.00K", size.getText().toString());

        about.findViewById(R.id.about_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the looper so work posted by the confirm has run before the file and the label,
        // now 0K, are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals("0K", size.getText().toString());
    }

    @Test
    public void registerLogInAndResetAgainstTheAccountApi() {
        Activity log = open(new Intent(), PersonalLogActivity.class);

        // Register: a short phone number is refused before anything is sent; a wrong code by the API.
        type(log, R.id.et_register_phone, "1380013");
        log.findViewById(R.id.cv_register_countdown).performClick();
        assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
        type(log, R.id.et_register_phone, "13800138000");
        log.findViewById(R.id.cv_register_countdown).performClick();
        // The server keeps the code it issued for the number, and the test reads it back from
        // there.
        await(() -> server.code("13800138000") != null);
        // The x prefix makes the code wrong, so the API refuses and no password is stored.
        type(log, R.id.et_register_code, "x" + server.code("13800138000"));
        type(log, R.id.et_register_password1, "secret1");
        type(log, R.id.et_register_password2, "secret1");
        log.findViewById(R.id.btn_register_commit).performClick();
        await(() -> ShadowToast.showedToast("注册失败"));
        assertNull(server.password("13800138000"));
        // The same code without the prefix is correct, so this submit registers secret1.
        type(log, R.id.et_register_code, server.code("13800138000"));
        log.findViewById(R.id.btn_register_commit).performClick();
        await(() -> ShadowToast.showedToast("注册成功"));
        assertEquals("secret1", server.password("13800138000"));

        // Log in: a wrong password is refused, the right one accepted.
        type(log, R.id.et_login_phone, "13800138000");
        type(log, R.id.et_login_password, "wrong");
        log.findViewById(R.id.btn_login_commit).performClick();
        await(() -> ShadowToast.showedToast("登录失败"));
        type(log, R.id.et_login_password, "secret1");
        log.findViewById(R.id.btn_login_commit).performClick();
        await(() -> ShadowToast.showedToast("登录成功"));

        // Reset the password: forgotten → a code → the new password twice → back at log-in.
        Activity forget = open(clickAndNext(log, R.id.tv_login_forget), PasswordForgetActivity.class);
        type(forget, R.id.et_password_forget_phone, "13800138000");
        forget.findViewById(R.id.cv_password_forget_countdown).performClick();
        await(() -> server.code("13800138000") != null);
        type(forget, R.id.et_password_forget_code, server.code("13800138000"));
        // The forget screen hands off to the reset screen through an intent, which open() builds.
        Activity reset = open(clickAndNext(forget, R.id.btn_password_forget_commit), PasswordResetActivity.class);
        type(reset, R.id.et_password_reset_password1, "secret2");
        type(reset, R.id.et_password_reset_password2, "secret2");
        reset.findViewById(R.id.btn_password_reset_commit).performClick();
        // The wait ends when the reset screen finishes. By then the server must hold secret2, and
        // the screen must have started the log-in activity.
        await(reset::isFinishing);
        assertEquals("secret2", server.password("13800138000"));
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns null if the click started nothing, so a caller that reads the component would then
     * fail.
     */
    private static Intent clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sets the class on the given intent in place, then creates, starts and resumes the screen and
     * drains the main looper so its posted work has run.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Each round fails once the deadline has passed, drains the looper, sleeps 20 ms and only then
     * tests the condition. The looper is therefore drained at least once, even when the condition
     * is already true.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        do {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        } while (!done.getAsBoolean());
    }
}
