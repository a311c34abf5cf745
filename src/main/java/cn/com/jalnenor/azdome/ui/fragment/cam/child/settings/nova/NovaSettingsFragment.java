/*
 * Builds the settings list from the global novaSettings, sends footer actions as camera commands
 * through one CamCmdSender, and reacts to camera status pushes arriving on RxBus. initData
 * registers with RxBus, starts a background HandlerThread and flattens each setting's menu entries
 * into settingItems for the adapter. initViews inflates the header and footer, fills the card and
 * firmware text and attaches click handlers. Replies come back through the CamCmdCallback classes
 * in this package; two of them close the loading dialog opened before commands 3010 and 3011.
 * onDestroy unregisters from RxBus and stops the handler thread's looper.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import common.lib.cam.api.command.CamCmdSender;
import core.common.app.cam.data.json.JsonUtils;
import hicam.presenter.HiSettingPresenter;
import app.calverel.gallery.adapter.NovaSettingAdapter;
import app.util.MediaTimeUtil;
import calverel.core.base.mvp.fragment.BaseFragment;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.IjkVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for a Nova camera. The list rows come from CalveRelApplication.novaSettings, and
 * the footer holds fixed actions: clock sync, card format, Wi-Fi, reset and the about text.
 */
public class NovaSettingsFragment extends BaseFragment {

    /**
     * Bound by NovaSettingsFragment_ViewBinding from R.id.rv_setting, and set back to null on
     * unbind.
     */
    XRecyclerView rv_setting;

    /**
     * Stays null when CalveRelApplication.novaSettings was null in initData. The list then has no
     * adapter and no row click handler.
     */
    private NovaSettingAdapter settingAdapter;

    /**
     * Holds one entry per menu entry of each setting. Each entry carries that setting's cmd and
     * name with the menu entry's option list and its size.
     */
    private List<NovaCamGetItem> settingItems = new ArrayList<>();

    /**
     * Its "Domestic" key picks the activity opened from the status-push dialogs.
     */
    private PreferenceStore prefs;

    /**
     * Every command on this screen goes through this sender. It is package-private, and
     * FormatTfCallback uses it for its follow-up request.
     */
    CamCmdSender cgiClient = new CamCmdSender();

    /**
     * Runs on the background thread started in initData; onDestroy quits its looper.
     */
    private Handler cgiHandler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers the @Subscribe method rxBusEvent. onDestroy matches this with unregister.
        RxBus.getDefault().register(this);
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        thread.start();
        cgiHandler = new Handler(thread.getLooper());
        prefs = new PreferenceStore(getActivity(),true);


        // With no settings loaded, no layout manager or adapter is created and the list stays
        // empty.
        if (CalveRelApplication.novaSettings != null) {
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false));

            // Flattens the nested structure. A setting with two menu entries yields two
            // settingItems, both carrying that setting's cmd and name.
            for (int i = 0; i < CalveRelApplication.novaSettings.size(); i++) {
                List<NovaCamSettingListBean> beanList = CalveRelApplication.novaSettings.get(i).getMenu();
                for (int j = 0; j < beanList.size(); j++) {
                    Log.d("ltnq rv_list", beanList.get(j).getOption().toString());
                    Log.d("hiphop","name-->" + CalveRelApplication.novaSettings.get(i).getName() + ";cmd-->"+ CalveRelApplication.novaSettings.get(i).getCmd()+";option.size-->"+beanList.get(j).getOption().size()+";option-->"+beanList.get(j).getOption());

                    settingItems.add(new NovaCamGetItem(CalveRelApplication.novaSettings.get(i).getCmd(),String.valueOf(CalveRelApplication.novaSettings.get(i).getName()), beanList.get(j).getOption().size(), beanList.get(j).getOption()));
                }
            }

            settingAdapter = new NovaSettingAdapter(settingItems, CalveRelApplication.novaSettings);
            // Pull-to-refresh is turned off for this list.
            rv_setting.setPullRefreshEnabled(false);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (cgiHandler != null) {
            // quitSafely lets messages that are already due run before the looper stops. The null
            // check covers destruction before initData ran.
            cgiHandler.getLooper().quitSafely();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // A connected Nova camera gets light status-bar text, otherwise the text is dark. In both
        // cases the bar uses the toolbar color and the content fits system windows.
        if (AppConstants.novaConnected) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * Receives pushes posted on RxBus with code 9002 as JSON strings. Malformed JSON and a null
     * parse both return early.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String pushData) {
        CamListCmdBean camStatusBean = null;
        try {
            camStatusBean = JsonUtils.fromJson(pushData, CamListCmdBean.class);
        } catch (Exception e) {
            // ignore
        }
        if (camStatusBean == null) {
            return;
        }

        // Only command "3020" is handled. Status 1 and status 8 each open a dialog, and any other
        // status is ignored. The UI work goes through runOnUiThread so it runs on the main thread
        // whatever thread delivered the push.
        if ("3020".equals(camStatusBean.getCmd())) {
            if (camStatusBean.getStatus() == 1) {
                activity.runOnUiThread(() -> {
                    // Command 2001 with value 1 is sent before the dialog appears. Its
                    // StartVideoCallback ignores the reply, so the dialog shows whatever the
                    // outcome.
                    cgiClient.sendCmd(1, 2001, 1, new StartVideoCallback(this));
                    ConfirmDialog confirmDialog = ConfirmDialog.create(activity);
                    // On confirm, the live-view URL is passed under "arg_key_file_browse_url" and
                    // the host activity is finished after the launch.
                    confirmDialog.showConfirm(confirmDialog, false, R.string.album_note, R.string.dialog_activity_start, () -> {
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewUrl);
                        // A Domestic value of 1 or 2 selects LiveNovaActivity. A value of 3, or
                        // any other value including the default 0, selects IjkVideoActivity.
                        int DomesticData = prefs.getInt("Domestic",0);
                        if (DomesticData == 1){
                            launchActivity(LiveNovaActivity.class,intent);
                        }else if (DomesticData == 2){
                            launchActivity(LiveNovaActivity.class,intent);
                        }else if (DomesticData == 3){
                            launchActivity(IjkVideoActivity.class,intent);
                        }else {
                            launchActivity(IjkVideoActivity.class,intent);
                        }
                        // Finishing the host activity removes it once the new screen is launched.
                        activity.finish();
                    });

                });
            } else if (camStatusBean.getStatus() == 8) {
                // For status 8, confirming opens DomesticMainActivity when Domestic is 1 or 2. Any
                // other value, including 3 or the default 0, opens MainActivity. The host activity
                // is then finished.
                activity.runOnUiThread(() -> {
                    ConfirmDialog confirmDialog = ConfirmDialog.create(activity);
                    confirmDialog.showConfirm(confirmDialog, false, R.string.album_note, R.string.note_rear_camera, () -> {
                        int DomesticData = prefs.getInt("Domestic",0);
                        if (DomesticData == 1){
                            openActivity(DomesticMainActivity.class);
                        }else if (DomesticData == 2){
                            openActivity(DomesticMainActivity.class);
                        }else if (DomesticData == 3){
                            openActivity(MainActivity.class);
                        }else {
                            openActivity(MainActivity.class);
                        }
                        activity.finish();
                    });
                });
            }

        }
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // The header is inflated against android.R.id.content and the footer against
        // R.id.Linear_content with attachToRoot false, so those parents only supply layout params.
        View view1 = LayoutInflater.from(this.activity).inflate(R.layout.recyclerview_nova_header, (ViewGroup) this.activity.findViewById(android.R.id.content), false);
        View view_foot = LayoutInflater.from(this.activity).inflate(R.layout.recyclerview_nova_foot, (ViewGroup) this.activity.findViewById(R.id.Linear_content), false);

        RelativeLayout nova_setting_time = view_foot.findViewById(R.id.nova_setting_time);
        RelativeLayout nova_delsd_all = view_foot.findViewById(R.id.nova_delsd_all);
        RelativeLayout nova_setting_wifi = view_foot.findViewById(R.id.nova_setting_wifi);
        RelativeLayout nova_reset_device = view_foot.findViewById(R.id.nova_reset_device);
        RelativeLayout nova_about_recorder = view_foot.findViewById(R.id.nova_about_recorder);
        TextView nova_get_about = view_foot.findViewById(R.id.nova_get_about);
        Log.d("test","about = "+AppConstants.CameraSettings.firmwareVersion);
        //setting device about version

        nova_get_about.setText(AppConstants.CameraSettings.firmwareVersion);


        TextView tv_sd_get = view_foot.findViewById(R.id.nova_sd_get);

        // With no ready card the row reads live_no_tf. Otherwise it shows
        // LiveNovaActivity.currentTime when a Nova camera is connected, or
        // HiSettingPresenter.lastKey when one is not. FormatTfCallback later overwrites this text
        // after a successful format.
        if (AppConstants.novaConnected) {
            if (AppConstants.sdCardReady) {
                tv_sd_get.setText(LiveNovaActivity.currentTime);
            } else {
                tv_sd_get.setText(getResources().getString(R.string.live_no_tf));
            }
        } else {
            if (AppConstants.sdCardReady) {
                tv_sd_get.setText(HiSettingPresenter.lastKey);
            } else {
                tv_sd_get.setText(getResources().getString(R.string.live_no_tf));
            }
        }


        // Sends the phone's date as command 3005 and then its time as 3006. Only the time reply
        // produces a toast, because TimeSettingCallback ignores both outcomes.
        nova_setting_time.setOnClickListener(v -> {
            cgiClient.sendCmd(1, 3005, MediaTimeUtil.currentDate(), new TimeSettingCallback(this));
            cgiClient.sendCmd(1, 3006, MediaTimeUtil.currentTime(), new SettingDoneCallback(this));
        });

        nova_delsd_all.setOnClickListener(v -> {
            // Formatting needs a ready card; without one, only an error toast is shown.
            if (AppConstants.sdCardReady) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(getResources().getString(R.string.settings_format_tf_card));
                builder.setMessage(getResources().getString(R.string.settings_f_tf_undone));
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), (dialog, which) -> {
                    dialog.dismiss();
                });
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {

                    // The loading dialog shown here is dismissed by FormatTfCallback.
                    LoadingDialogUtil.show(getActivity());
                    // tv_sd_get goes to the callback so the row can be refreshed from command 3017
                    // once the format succeeds.
                    cgiClient.sendCmd(1, 3010, 1, new FormatTfCallback(this, tv_sd_get));
                    dialog.dismiss();

                });
                builder.create().show();
            } else {
                ToastUtils.showError(getResources().getString(R.string.live_no_tf));
            }


        });
        // The reset row goes through the confirmation in resetDevice, and the Wi-Fi row opens
        // NovaWifiActivity.
        nova_reset_device.setOnClickListener(v -> {
            resetDevice();
        });
        nova_setting_wifi.setOnClickListener(v -> {
            openActivity(NovaWifiActivity.class);
        });
        // The header and footer are attached before setAdapter is called.
        rv_setting.addHeaderView(view1);
        rv_setting.setFootView(view_foot, new com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View footView) {
            }

            @Override
            public void onSetNoMore(View footView, boolean isNoMore) {
            }
        });
        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration(ContextCompat.getDrawable(this.activity, R.drawable.divider_sample)));
        // settingAdapter is null here when initData found no settings.
        rv_setting.setAdapter(settingAdapter);

        // position is used directly as an index into CalveRelApplication.novaSettings, so it must
        // fall within 0..size-1 of that list.
        if (settingAdapter != null) settingAdapter.setClickListener((position) -> {
            List<NovaCamSettingItemBean> beanList = new ArrayList<>();
            // Each pass replaces beanList, so it ends as the option list of the setting's last
            // menu entry. It stays an empty list if the menu is empty.
            for (NovaCamSettingListBean itemBeanList : CalveRelApplication.novaSettings.get(position).getMenu()) {
                beanList = itemBeanList.getOption();
            }
            // Command 6806 opens NewHiSGActivity with the GPS-info title. Command 6810 opens
            // NewHiLicensePlateActivity for a result with request code 1. Any other command opens
            // NovaSettinglistActivity with the options and the command.
            if (CalveRelApplication.novaSettings.get(position).getCmd() == 6806) {
                Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                startActivity(intent);
                // overridePendingTransition takes effect only right after startActivity, so each
                // branch calls it there with the same slide pair.
                this.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            } else if (CalveRelApplication.novaSettings.get(position).getCmd() == 6810) {
                Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
                // Needs at least one option, because get(0) on an empty list throws
                // IndexOutOfBoundsException.
                intent.putExtra("arg_key_hi_setting_value", beanList.get(0).getId());
                startActivityForResult(intent, 1);
                this.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

            } else {
                Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
                // The cast throws ClassCastException if the option list's runtime class does not
                // implement Serializable.
                intent.putExtra("NovaSetting", (Serializable) beanList);
                intent.putExtra("NovaSetting_cmd", CalveRelApplication.novaSettings.get(position).getCmd());
                startActivity(intent);
                this.activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

        });
    }

    /**
     * Asks for confirmation before sending reset command 3011. The loading dialog is dismissed by
     * ResetDeviceCallback.
     */
    private void resetDevice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getResources().getString(R.string.settings_reset_device));
        builder.setMessage(getResources().getString(R.string.settings_reset_device_confirm));
        builder.setNegativeButton(getResources().getString(R.string.album_cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        // Only the positive button sends the command; cancel just closes the dialog.
        builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
            LoadingDialogUtil.show(getActivity());
            cgiClient.sendCmd(1, 3011, 1, new ResetDeviceCallback(this));
            dialog.dismiss();
        });
        builder.create().show();
    }
}
