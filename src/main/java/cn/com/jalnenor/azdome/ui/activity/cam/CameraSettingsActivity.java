/*
 * Shows the settings page for the connected dash camera and, on the way out, returns to its
 * live-video page. initContent picks a settings fragment by AppConstants.deviceType, and for
 * deviceType 1 also by AppConstants.cameraModel, then adds it to R.id.settings_container. For
 * deviceType 1 it also sends APP_SET_PAGE "1" to the camera under a loading dialog. On leaving,
 * goToVideoPage may send more camera requests, starts the next activity from their callbacks, and
 * then finishes. All requests share one CamCmdSender, and prefStore and loadingDialog must be set
 * up in initPresenterAndViews before initContent or goToVideoPage use them.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.util.DeviceIconMap;
import core.common.base.util.Logger;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiFullSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiGs63SettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiLdcMonitorHiddenAltFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiLdcMonitorHiddenFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiModelSpecificSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

/**
 * Settings screen for the connected camera. The settings fragment placed in
 * R.id.settings_container depends on AppConstants.deviceType (1, 2 or 3). Leaving always goes through
 * goToVideoPage, whether by the back key or by the ijk_back view.
 */
public class CameraSettingsActivity extends BaseCompatActivity {

    /**
     * Assigned by CameraSettingsActivity_ViewBinding, which is why these two fields are
     * package-private rather than private; applyToolbarColors reads both.
     */
    Toolbar toolbar;
    TextView tvTitle;
    /**
     * One sender carries every camera request made here: APP_SET_PAGE on entry, and on exit the
     * start action, APP_SET_PAGE "0" or the 3001 command.
     */
    private CamCmdSender camCommander = new CamCmdSender();
    /**
     * Created in initPresenterAndViews and read only for the "Domestic" int when goToVideoPage
     * chooses a live page.
     */
    private PreferenceStore prefStore;
    /**
     * Built once by initLoadingDialog and shared by every showLoading and hideLoading call; it is
     * null until then, so hideLoading must not run earlier.
     */
    private CommonDialog loadingDialog;

    /**
     * For deviceType 2 the fragment is shown straight away, with no camera request and no loading
     * dialog.
     */
    private void loadNovaSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        NovaSettingsFragment settingsF = new NovaSettingsFragment();
        // The fragment is added, not swapped in: initContent only gets here when there is no saved
        // state, so the container is still empty.
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * For deviceType 1. initContent shows the loading dialog before calling this, and only the
     * APP_SET_PAGE reply hides it again.
     */
    private void initSettingsFragment() {

        // Sent before the fragment is added, and the fragment choice below does not wait for the
        // reply. The page is shown even if this request fails, and in that case the error toast
        // appears as well. goToVideoPage later sends APP_SET_PAGE "0".
        camCommander.setParameter("APP_SET_PAGE","1",new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                hideLoading();

            }

            @Override
            protected void onError(Throwable throwable) {
                // Both replies dismiss the dialog that initContent opened; without this the
                // loading dialog would stay over the settings page.
                ToastUtils.show(R.string.dash_setting_error);
                hideLoading();
            }
        });
        Logger.debug("ltnq setting", AppConstants.cameraModel);

        // A model this helper accepts gets a fragment chosen by exact name below, and one it
        // rejects always gets NewHiSettingsFragment. Example: an accepted "GS63S-V380" reaches
        // HiModelSpecificSettingsFragment through the switch, and a rejected name never reaches
        // the switch.
        if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
            Logger.debug("ltnq setting", "old");
            Logger.debug("ltnq setting", AppConstants.cameraModel);

            // The settings page depends on the reported model name
            if (AppConstants.cameraModel == null) {
                showHiSettings();
            } else {
                // Several names share one fragment: "GS63S-ZX", "GS63S-V380" and "W2-K4" all use
                // showModelSpecificSettings. An unknown name falls to showM06pSettings.
                switch (AppConstants.cameraModel) {
                    case "GS63S-ZX":
                        showModelSpecificSettings();
                        break;
                    case "GS63T-ZX":
                        showGs63tZxSettings();
                        break;
                    case "GS63S-V380":
                        showModelSpecificSettings();
                        break;
                    case "GS63E-KAPTURE":
                        showFullSettings();
                        break;
                    case "GS63S-KAPKAM":
                        showLdcMonitorHiddenSettings();
                        break;
                    case "GS63S-UNIDEN":
                        showLdcMonitorHiddenAltSettings();
                        break;
                    case "M06P-ZX":
                        showM06pSettings();
                        break;
                    case "W2-K4":
                        showModelSpecificSettings();
                        break;
                    case "GS63T-DA380B-ZX-BE":
                        showGs63tDa380bSettings();
                        break;
                    case "GS63E-Xblitz":
                        showGs63eXblitzSettings();
                        break;
                    // Matching uses String.equals, so it is exact and case-sensitive. "gs63s-zx",
                    // or a name with a trailing space, lands here and gets HiGs63SettingsFragment.
                    default:
                        showM06pSettings();
                        break;
                }
            }
        } else {
            Logger.debug("ltnq setting", "new");
            // Each call of initSettingsFragment adds exactly one fragment, here or through one of
            // the show...Settings methods, so the container holds a single settings page.
            FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
            NewHiSettingsFragment settingsF = new NewHiSettingsFragment();
            fmTransition.add(R.id.settings_container, settingsF);
            fmTransition.commit();
        }
    }

    /**
     * Each show...Settings method below creates a new fragment of one class for
     * R.id.settings_container. showGs63tZxSettings, showM06pSettings, showGs63tDa380bSettings and
     * showGs63eXblitzSettings all create HiGs63SettingsFragment, so each model name can still be
     * pointed elsewhere without touching the others.
     */
    private void showModelSpecificSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiModelSpecificSettingsFragment settingsF = new HiModelSpecificSettingsFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        // commit() only schedules the transaction, so the fragment is attached after this method
        // returns, not right away.
        fmTransition.commit();
    }

    /**
     * Reached only for "GS63T-ZX".
     */
    private void showGs63tZxSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiGs63SettingsFragment settingsF = new HiGs63SettingsFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * Reached only for "GS63E-KAPTURE".
     */
    private void showFullSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiFullSettingsFragment settingsF = new HiFullSettingsFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * Reached only for "GS63S-KAPKAM".
     */
    private void showLdcMonitorHiddenSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiLdcMonitorHiddenFragment settingsF = new HiLdcMonitorHiddenFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * Reached only for "GS63S-UNIDEN".
     */
    private void showLdcMonitorHiddenAltSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiLdcMonitorHiddenAltFragment settingsF = new HiLdcMonitorHiddenAltFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * Reached for "M06P-ZX" and for any accepted model name that the switch does not list.
     */
    private void showM06pSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiGs63SettingsFragment settingsF = new HiGs63SettingsFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * Reached only for "GS63T-DA380B-ZX-BE".
     */
    private void showGs63tDa380bSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiGs63SettingsFragment settingsF = new HiGs63SettingsFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * Reached only for "GS63E-Xblitz".
     */
    private void showGs63eXblitzSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiGs63SettingsFragment settingsF = new HiGs63SettingsFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * Reached only when AppConstants.cameraModel is null and DeviceIconMap.isSupportedModel
     * accepted it.
     */
    private void showHiSettings() {
        FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
        HiSettingsFragment settingsF = new HiSettingsFragment();
        fmTransition.add(R.id.settings_container, settingsF);
        fmTransition.commit();
    }

    /**
     * For deviceType 3 the Wi-Fi SSID, not the model name, decides between the new and the old MStar
     * settings fragment.
     */
    private void loadMstarSettings() {
        Logger.debug("test", "DF_SSID = "+AppConstants.cameraModel);
        // The test reads AppConstants.cameraModel, the same value the log line prints. Only the
        // exact names "LAMAX_S9D" and "DT380" get MStarNewSettingsFragment. Calling equals on the
        // literal means a null model does not throw; it falls through to MstarSettingsFragment.
        if ("LAMAX_S9D".equals(AppConstants.cameraModel) || "DT380".equals(AppConstants.cameraModel)) {
            FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
            MStarNewSettingsFragment settingsF = new MStarNewSettingsFragment();
            fmTransition.add(R.id.settings_container, settingsF);
            fmTransition.commit();
        } else {
            FragmentTransaction fmTransition = getSupportFragmentManager().beginTransaction();
            MstarSettingsFragment settingsF = new MstarSettingsFragment();
            fmTransition.add(R.id.settings_container, settingsF);
            fmTransition.commit();
        }
    }

    /**
     * Leaves settings for the live-video page of the current camera type. The activity finishes
     * only after the next page has been started, so for deviceType 1, and for deviceType 2 while not
     * connected, it stays open until the camera replies. For any other deviceType nothing is started
     * and the activity stays open.
     */
    private void goToVideoPage() {
        Intent intent;
        // The two branches of this if handle deviceType 2, 1 and 3 identically, step for step, so
        // isDomestic does not change which page opens. An edit to one branch has no effect on the
        // other.
        if (AppConstants.isDomestic) {
            // For deviceType 2 and 1, the "Domestic" preference value picks the page: 1 or 2 opens
            // the Live* activity. Any other value opens the *VideoActivity, and that includes the
            // default of 0 when the key is absent.
            switch (AppConstants.deviceType) {
                case 2:
                    // If already connected, the stored liveViewUrl is reused and no command is
                    // sent.
                    if (AppConstants.novaConnected) {
                        intent = new Intent();
                        // This class never writes AppConstants.liveViewUrl; whatever value was
                        // stored elsewhere is passed on unchanged.
                        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewUrl);
                        int tag = prefStore.getInt("Domestic", 0);
                        if (tag == 1 || tag == 2) {
                            startActivity(LiveNovaActivity.class, intent);
                        } else {
                            startActivity(IjkVideoActivity.class, intent);
                        }
                        // finish() right after startActivity takes settings off the back stack, so
                        // pressing back on the live page does not come back here.
                        finish();
                    } else {
                        // The dialog is visible only while the 3001 request is outstanding; both
                        // of its callbacks dismiss it.
                        loadingDialog.showLoading(getResources().getString(R.string.main_loading));
                        // Success and failure open the same page with the same fixed URL. They
                        // differ only in novaConnected, which decides whether the next exit skips
                        // this request. Example: if the first exit fails, novaConnected stays
                        // false and the next exit sends the request again.
                        camCommander.sendCommand(1, 3001, 1, new CamCmdCallback<CamListCmdBean>() {
                            @Override
                            protected void onSuccess(CamListCmdBean camListCmdBean) {
                                hideLoading();
                                AppConstants.novaConnected = true;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");

                                // The preference is read when the reply arrives, not when back was
                                // pressed, so a value changed in between is the one used.
                                int tag = prefStore.getInt("Domestic", 0);
                                if (tag == 1 || tag == 2) {
                                    startActivity(LiveNovaActivity.class, intent);
                                } else {
                                    startActivity(IjkVideoActivity.class, intent);
                                }
                                finish();
                            }

                            @Override
                            protected void onError(Throwable throwable) {
                                hideLoading();
                                // Resetting the flag means the next exit retries the request
                                // instead of reusing liveViewUrl.
                                AppConstants.novaConnected = false;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                int tag = prefStore.getInt("Domestic", 0);
                                if (tag == 1 || tag == 2) {
                                    startActivity(LiveNovaActivity.class, intent);
                                } else {
                                    startActivity(IjkVideoActivity.class, intent);
                                }
                                finish();
                            }
                        });
                    }
                    break;
                case 1:
                    // The dialog covers only the start action. It is dismissed before APP_SET_PAGE
                    // "0" goes out, so the second request runs with no dialog shown.
                    loadingDialog.showLoading(getResources().getString(R.string.main_loading));
                    // Two requests run in sequence: start, then APP_SET_PAGE "0", which reverses
                    // the "1" sent by initSettingsFragment. If start fails, APP_SET_PAGE "0" is
                    // never sent, yet the same live page still opens.
                    camCommander.sendAction("start", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            hideLoading();
                            // Nested in onSuccess so that it is sent only after start has replied.
                            // Either reply then opens the page, so the activity finishes whatever
                            // the camera answers.
                            camCommander.setParameter("APP_SET_PAGE", "0", new CamCmdCallback<String>() {
                                @Override
                                protected void onSuccess(String s) {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.StreamUrls.hiLiveUrl);
                                    int tag = prefStore.getInt("Domestic", 0);
                                    if (tag == 1 || tag == 2) {
                                        startActivity(LiveHiActivity.class, intent);
                                    } else {
                                        startActivity(HiVideoActivity.class, intent);
                                    }
                                    finish();
                                }

                                @Override
                                protected void onError(Throwable throwable) {
                                    // The error is only logged; the page switch below is the same
                                    // as in onSuccess.
                                    Logger.error("nq", String.valueOf(throwable));
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.StreamUrls.hiLiveUrl);
                                    int tag = prefStore.getInt("Domestic", 0);
                                    if (tag == 1 || tag == 2) {
                                        startActivity(LiveHiActivity.class, intent);
                                    } else {
                                        startActivity(HiVideoActivity.class, intent);
                                    }
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void onError(Throwable throwable) {
                            hideLoading();
                            // On this path the page opens without APP_SET_PAGE "0" ever being
                            // sent.
                            Logger.error("nq", String.valueOf(throwable));
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppConstants.StreamUrls.hiLiveUrl);
                            int tag = prefStore.getInt("Domestic", 0);
                            if (tag == 1 || tag == 2) {
                                startActivity(LiveHiActivity.class, intent);
                            } else {
                                startActivity(HiVideoActivity.class, intent);
                            }
                            finish();
                        }
                    });
                    break;
                // For deviceType 3 the app channel, not the preference, decides. "KaCam" and
                // "Domestic" open LiveMStarActivity, and every other channel opens
                // IjkVideoActivity. No request is sent, so the activity finishes straight away.
                case 3:
                    intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                    switch (CalveRelApplication.getChannel(CameraSettingsActivity.this)) {
                        case "KaCam":
                        case "Domestic":
                            startActivity(LiveMStarActivity.class, intent);
                            break;
                        default:
                            startActivity(IjkVideoActivity.class, intent);
                            break;
                    }
                    finish();
                    break;
            }


        } else {
            // Case by case this mirrors the isDomestic branch above, including the fixed URLs, the
            // novaConnected updates and the request order.
            switch (AppConstants.deviceType) {
                case 2:
                    if (AppConstants.novaConnected) {
                        intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewUrl);
                        int tag = prefStore.getInt("Domestic", 0);
                        if (tag == 1 || tag == 2) {
                            startActivity(LiveNovaActivity.class, intent);
                        } else {
                            startActivity(IjkVideoActivity.class, intent);
                        }
                        finish();
                    } else {
                        loadingDialog.showLoading(getResources().getString(R.string.main_loading));
                        // The same request and handling as in the isDomestic branch: either reply
                        // opens the page, and only novaConnected differs between them.
                        camCommander.sendCommand(1, 3001, 1, new CamCmdCallback<CamListCmdBean>() {
                            @Override
                            protected void onSuccess(CamListCmdBean camListCmdBean) {
                                hideLoading();
                                AppConstants.novaConnected = true;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                int tag = prefStore.getInt("Domestic", 0);
                                if (tag == 1 || tag == 2) {
                                    startActivity(LiveNovaActivity.class, intent);
                                } else {
                                    startActivity(IjkVideoActivity.class, intent);
                                }
                                finish();
                            }

                            @Override
                            protected void onError(Throwable throwable) {
                                hideLoading();
                                AppConstants.novaConnected = false;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                int tag = prefStore.getInt("Domestic", 0);
                                if (tag == 1 || tag == 2) {
                                    startActivity(LiveNovaActivity.class, intent);
                                } else {
                                    startActivity(IjkVideoActivity.class, intent);
                                }
                                finish();
                            }
                        });
                    }
                    break;
                case 1:
                    loadingDialog.showLoading(getResources().getString(R.string.main_loading));
                    // The same two-step sequence of start and then APP_SET_PAGE "0" as in the
                    // isDomestic branch.
                    camCommander.sendAction("start", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            hideLoading();
                            camCommander.setParameter("APP_SET_PAGE", "0", new CamCmdCallback<String>() {
                                @Override
                                protected void onSuccess(String s) {
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.StreamUrls.hiLiveUrl);
                                    int tag = prefStore.getInt("Domestic", 0);
                                    if (tag == 1 || tag == 2) {
                                        startActivity(LiveHiActivity.class, intent);
                                    } else {
                                        startActivity(HiVideoActivity.class, intent);
                                    }
                                    finish();
                                }

                                @Override
                                protected void onError(Throwable throwable) {
                                    Logger.error("nq", String.valueOf(throwable));
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConstants.StreamUrls.hiLiveUrl);
                                    int tag = prefStore.getInt("Domestic", 0);
                                    if (tag == 1 || tag == 2) {
                                        startActivity(LiveHiActivity.class, intent);
                                    } else {
                                        startActivity(HiVideoActivity.class, intent);
                                    }
                                    finish();
                                }
                            });
                        }

                        @Override
                        protected void onError(Throwable throwable) {
                            hideLoading();
                            Logger.error("nq", String.valueOf(throwable));
                            Intent intent = new Intent();
                            intent.putExtra("arg_key_file_browse_url", AppConstants.StreamUrls.hiLiveUrl);
                            int tag = prefStore.getInt("Domestic", 0);
                            if (tag == 1 || tag == 2) {
                                startActivity(LiveHiActivity.class, intent);
                            } else {
                                startActivity(HiVideoActivity.class, intent);
                            }
                            finish();
                        }
                    });
                    break;
                case 3:
                    intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                    switch (CalveRelApplication.getChannel(CameraSettingsActivity.this)) {
                        case "KaCam":
                        case "Domestic":
                            startActivity(LiveMStarActivity.class, intent);
                            break;
                        default:
                            startActivity(IjkVideoActivity.class, intent);
                            break;
                    }
                    finish();
                    break;
            }
        }
    }

    private void applyToolbarColors() {
        // Called only when AppConstants.isDomestic is set. toolbar and tvTitle must already be
        // bound by CameraSettingsActivity_ViewBinding, or these calls throw NullPointerException.
        toolbar.setBackgroundColor(getResources().getColor(R.color.domestic_main_red));
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initPresenterAndViews() {
        super.initPresenterAndViews();
        // Every goToVideoPage path for deviceType 2 and 1 reads this, so it has to exist before
        // the user can leave the page.
        prefStore = new PreferenceStore(this, true);
        // initContent for deviceType 1 calls showLoading on this dialog, so the dialog has to
        // exist by then.
        initLoadingDialog();
        if (AppConstants.isDomestic) {
            applyToolbarColors();
        }
    }

    public void initLoadingDialog() {
        // Meant to run once. A second call would replace loadingDialog and leave any dialog
        // already showing with no reference left to dismiss it.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setStyle(2);
        builder.setCancelable(true);
        loadingDialog = builder.build();
        loadingDialog.setListener(new LoadingCancelListener(this));
    }

    /**
     * Checks that the dialog is showing, so the method can be called from any reply callback, even
     * when no dialog was shown, as on the deviceType 2 and 1 paths.
     */
    protected void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    public void onClick(View v) {
        // The view binding wires only ijk_back to this handler; any other view passed in is
        // ignored.
        if (v.getId() == R.id.ijk_back) {

            goToVideoPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the framework's default back handling does not
        // finish the activity at once. The activity closes only when goToVideoPage calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToVideoPage();
            return true;
        } else return super.onKeyDown(keyCode, event);
    }

    /**
     * Only deviceType 1 shows the loading dialog here, because only that path waits for a camera
     * reply before the user can act. Any other deviceType places no fragment at all.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // After recreation from saved state, the fragment manager restores the fragment added
        // earlier. Returning here avoids stacking a second one and also skips resending
        // APP_SET_PAGE "1".
        if (savedInstanceState != null) {
            return;
        }
        switch (AppConstants.deviceType) {
            case 1:
                // Shown before the request is sent, so the callbacks in initSettingsFragment
                // always have a dialog to dismiss.
                loadingDialog.showLoading(getResources().getString(R.string.main_loading));
                initSettingsFragment();
                break;
            case 3:
                loadMstarSettings();
                break;
            case 2:
                loadNovaSettings();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the ids the binding requires (R.id.toolbar,
        // R.id.tv_title_camera_settings, R.id.ijk_back) and R.id.settings_container, which every
        // fragment is added to.
        return R.layout.activity_camera_settings;
    }
}
