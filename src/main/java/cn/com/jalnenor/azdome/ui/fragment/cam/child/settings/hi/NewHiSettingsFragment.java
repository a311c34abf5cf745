/*
 * Builds and drives the camera settings list. loadMenuData starts a worker thread and flattens the
 * shared hiSettings topics into settingItems for the adapter, and initView uses that adapter, so
 * it needs loadMenuData to have built it first. A row tap records the row in the current* fields
 * and then runs an action or opens NewHiSettinglistActivity, with the shared optionList or
 * optionValues set beforehand. onActivityResult uses those fields to rebuild that one row and
 * re-reads hiCurrentValues from the camera. Format and reset go through a confirm dialog, and
 * reset posts its request to the worker thread before returning to a home activity.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.settings.SettingController;
import lib.core.app.cam.ui.adapter.HiSettingAdapter;
import app.util.MediaTimeUtil;
import app.util.NoReplySocketSender;
import calverel.core.base.mvp.fragment.BaseFragment;
import core.common.base.util.Logger;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows CalveRelApplication.hiSettings as one flat list. Each topic adds a header row, then one row
 * per item whose valid flag is "ON". Tapping a row runs an action or opens
 * NewHiSettinglistActivity for a result. The current* fields keep the tapped row so
 * onActivityResult can rebuild it.
 */
public class NewHiSettingsFragment extends BaseFragment {
    // 偏好设置，用于读取 "Domestic" 状态
    private PreferenceStore domesticPrefs;
    /**
     * Posts work to the HandlerThread made in loadMenuData, and reset uses it to send its request
     * off the UI thread. It is replaced on every loadMenuData call after the old looper is quit.
     */
    private Handler workerHandler;

    // 设置列表项集合 —— 扁平化的设置列表
    private List<HiSettingBean> settingItems = new ArrayList<>();
    // 菜单选项列表 —— 当前项的所有可选值
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> optionList = new ArrayList<>();
    // 当前录像/拍照模式下的选项值列表
    public static List<?> optionValues = new ArrayList<>();

    // 适配器引用
    private HiSettingAdapter settingAdapter;

    // 以下为一系列用于记录当前点击上下文的字段
    private int currentItemId;
    private int currentItemIndex;
    private int currentCmd;
    private int currentPosition;
    private String currentName;
    /**
     * Set from the matching hiCurrentValues entry before a result screen opens. onActivityResult
     * compares the returned value with it to decide whether the row changed.
     */
    private String currentId;
    private String currentSwitch;

    // 命令发送器
    SettingController settingSender = new SettingController();
    /**
     * Used for format, current-value reads, time sync and the ACC_STATE query. Switch toggles go
     * through settingSender instead.
     */
    private CamCmdSender settingRequester = new CamCmdSender();

    /**
     * 格式化存储卡，成功后重新获取设备当前设置值
     */
    private void reloadSettings() {
        // Runs only from the format confirm dialog, which has already shown the loading dialog,
        // and every path below ends by dismissing it. On success it re-reads all current values so
        // hiCurrentValues matches the camera after formatting.
        settingRequester.formatSdCard(new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String responseString) {
                Logger.error("nq", String.valueOf(responseString));
                ToastUtils.showMessage(R.string.dash_setting_toast);
                settingRequester.getCurrentSettings(new CamCmdCallback<HiGetSettingBean>() {
                    @Override
                    protected void onSuccess(HiGetSettingBean response) {
                        // The list is cleared before the null check, so a null response leaves
                        // hiCurrentValues empty rather than holding the old values.
                        CalveRelApplication.hiCurrentValues.clear();
                        if (response != null) {
                            CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                        }
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        LoadingDialogUtil.dismiss();
                        Logger.error("ltnq", String.valueOf(error));
                    }
                });
            }

            @Override
            protected void onFailure(Throwable error) {
                // A format failure dismisses the loading dialog and warns, and no values are
                // re-read.
                LoadingDialogUtil.dismiss();
                Logger.error("nq", String.valueOf(error));
                ToastUtils.showWarning(R.string.dash_connect_error);
            }
        });

    }

    /**
     * 加载菜单数据
     * 初始化工作线程、遍历 CalveRelApplication.hiSettings 构建扁平 settingItems 列表
     */
    @Override
    public void loadMenuData() {
        super.loadMenuData();
        // Quits the looper left by an earlier call so repeated loads don't leave worker threads
        // running. quitSafely still delivers messages that are already due.
        if (workerHandler != null) {
            workerHandler.getLooper().quitSafely();
        }
        HandlerThread domesticThread = new HandlerThread("Thread for Setting CGI");
        domesticThread.start();
        workerHandler = new Handler(domesticThread.getLooper());

        Logger.debug("kaka 菜单列表", CalveRelApplication.hiSettings.toString());
        Logger.debug("kaka 获取菜单列表选项", CalveRelApplication.hiCurrentValues.toString());
        // Read later by the reset flow to choose which home activity to open.
        domesticPrefs = new PreferenceStore(getActivity(), true);
        // settingAdapter is created only inside this check.
        if (CalveRelApplication.hiSettings != null && CalveRelApplication.hiCurrentValues != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

            // Each item row keeps topic index i and item index i2 so a tap can find the item in
            // hiSettings again. For example, topic 0 with items A (ON), B (OFF) and C (ON) gives a
            // header row, then A with (0,0) and C with (0,2).
            for (int i = 0; i < CalveRelApplication.hiSettings.size(); i++) {
                // Header rows carry only the topic's subtopic and no indices or command.
                settingItems.add(new HiSettingBean(CalveRelApplication.hiSettings.get(i).getSubTopic()));
                List<HiSettingListBean.MainTopicBean.ItemBean> mainTopicBean = CalveRelApplication.hiSettings.get(i).getItem();
                for (int i2 = 0; i2 < mainTopicBean.size(); i2++) {
                    if (mainTopicBean.get(i2).getValid().equals("ON")) {
                        settingItems.add(new HiSettingBean(i, i2, mainTopicBean.get(i2).getCmd(), mainTopicBean.get(i2).getName(),mainTopicBean.get(i2).getSwitch()));
                    } else {
                        CalveRelApplication.hiSettings.remove(mainTopicBean.get(i2).getValid());
                    }

                }
            }
            settingAdapter = new HiSettingAdapter(getActivity(), settingItems);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the worker thread along with the fragment. A reset request already queued is still
        // delivered, because quitSafely handles messages that are already due.
        if (workerHandler != null) {
            workerHandler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    /**
     * 子页面返回结果回调
     * 解析 intent 中返回的 arg_key_hi_setting_result，
     * 在值有变化时更新设置列表和适配器
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-zero result code counts as a result, which includes RESULT_OK (-1).
        // RESULT_CANCELED is 0 and is ignored.
        if (resultCode != 0) {
            String SettingResult = data.getStringExtra("arg_key_hi_setting_result");
            // Example: a row opened with current value "ON" returns "OFF", so the camera values
            // are re-read and the row at currentPosition is replaced by one carrying "OFF".
            if (!currentId.equals(SettingResult)) {
                //更新展示数据
                    settingRequester.getCurrentSettings(new CamCmdCallback<HiGetSettingBean>() {
                        @Override
                        protected void onSuccess(HiGetSettingBean response) {
                            if (response != null) {
                                CalveRelApplication.hiCurrentValues.clear();
                                CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                            }
                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            Logger.error("ltnq", String.valueOf(error));
                        }
                    });
                // The fragment's list and the adapter both get the new bean, and refreshItem is
                // then called for that one position only.
                settingItems.set(currentPosition, new HiSettingBean(currentItemId, currentItemIndex, currentCmd, currentName, currentSwitch, SettingResult));
                settingAdapter.updateItem(currentPosition, new HiSettingBean(currentItemId, currentItemIndex, currentCmd, currentName, currentSwitch, SettingResult));
                settingAdapter.refreshItem(currentPosition, "Result");
            }
        }
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        immersionBar = ImmersionBar.with(this);
        // A true lightStatusBar gives light status bar text, and false gives dark text.
        if (AppConstants.lightStatusBar) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Package-visible so NewHiSettingsFragment_ViewBinding can assign it from the hi_recycler
     * view.
     */
    RecyclerView mRecyclerView;
    /**
     * For a 1002 row, scans hiCurrentValues for the 1001 and 1033 entries to build a two-character
     * mode key, then opens the list screen with it. Cmd is "0" when the 1001 entry's id is
     * NORM_REC and "1" otherwise, and TopicId is the 1033 entry's id. For example, Cmd "1" with
     * TopicId "0" gives "10", and optionValues then comes from getPhotoFront of the tapped item.
     */
    private void getCurrentValues(List<HiSettingBean> mainTopicList, int position) {
        String Cmd = null;
        String TopicId = null;
        for (HiGetSettingBean.CurrentValuesBean i : CalveRelApplication.hiCurrentValues) {
            switch (i.getCmd()) {
                case 1001:
                    if (i.getId().equals("NORM_REC")) {
                        // 录像模式
                        Cmd = "0";
                    } else {
                        // 拍照模式
                        Cmd = "1";
                    }
                    break;

                case 1033:
                    TopicId = i.getId();
                    break;

            }
            // The key check runs inside the loop, so it repeats for each later entry once both
            // parts are known, and a later 1001 or 1033 entry can change the choice. A key outside
            // the four cases leaves optionValues as it was.
            if (Cmd != null && TopicId != null) {
                String resultKey = Cmd + TopicId;
                switch (resultKey) {
                    case "00" -> {
                        optionValues = CalveRelApplication.hiSettings.get(mainTopicList.get(position).getId()).getItem().get(mainTopicList.get(position).getItem()).getRecFront();
                    }
                    case "01" -> {
                        optionValues = CalveRelApplication.hiSettings.get(mainTopicList.get(position).getId()).getItem().get(mainTopicList.get(position).getItem()).getRecBack();
                    }
                    case "10" -> {
                        optionValues = CalveRelApplication.hiSettings.get(mainTopicList.get(position).getId()).getItem().get(mainTopicList.get(position).getItem()).getPhotoFront();
                    }
                    case "11" -> {
                        optionValues = CalveRelApplication.hiSettings.get(mainTopicList.get(position).getId()).getItem().get(mainTopicList.get(position).getItem()).getPhotoBack();
                    }
                }
            }
        }
        //根据选项值 获取当前值
        for (HiGetSettingBean.CurrentValuesBean i : CalveRelApplication.hiCurrentValues) {
            // Opens the list screen for each current-value entry whose command equals the row's,
            // passing the mode key as the type.
            if (i.getCmd() == mainTopicList.get(position).getCmd()) {
                currentId = i.getId();
                openSettingList(mainTopicList.get(position).getName(), mainTopicList.get(position).getCmd(), i.getId(), Cmd + TopicId);
            }
        }
    }

    /**
     * 初始化视图
     * 设置适配器并注册条目点击 / 开关点击监听器
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Uses the settingAdapter built in loadMenuData, and wires rows through its item and
        // switch callbacks.
        mRecyclerView.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener((mainTopicList, position) -> {
            // Recorded before any branch so onActivityResult can rebuild this row whichever screen
            // returns a result.
            currentItemId = mainTopicList.get(position).getId();
            currentPosition = position;
            currentItemIndex = mainTopicList.get(position).getItem();
            currentCmd = mainTopicList.get(position).getCmd();
            currentName = mainTopicList.get(position).getName();
            currentSwitch = mainTopicList.get(position).getSwitch();
            // 1002 opens its list with the values of the current mode, and nothing else.
            if(mainTopicList.get(position).getCmd()==1002){
                        getCurrentValues(mainTopicList, position);
                        return;
            }
            // Items without options run an action here, and so do commands 1023, 1029, 1030 and
            // 1031 even when they have options. Every other item opens the option list. A
            // no-option item whose command has no case below does nothing on tap.
            if (CalveRelApplication.hiSettings.get(mainTopicList.get(position).getId()).getItem().get(mainTopicList.get(position).getItem()).getOption() == null || mainTopicList.get(position).getCmd() == 1023 || mainTopicList.get(position).getCmd() == 1029 || mainTopicList.get(position).getCmd() == 1030 || mainTopicList.get(position).getCmd() == 1031) {
                switch (mainTopicList.get(position).getCmd()) {
                    case 1032:
                        //关于
                        final Bundle MenuNovaBundle = new Bundle();
                        MenuNovaBundle.putBoolean("NovaAbout", true);
                        openActivityWithBundle(HiPersonalAboutActivity.class, MenuNovaBundle);
                        break;
                    case 1031:
                        //WiFi 设置
                        openActivity(NewHiWifiActivity.class);
                        break;
                    case 1030:
                        //重置设备
                        showResetConfirm(context.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                        break;
                    case 1029:
                        // sdStatus is compared as text. Status 0 warns, 1 to 4 ask for
                        // confirmation, and any other value does nothing.
                        switch (String.valueOf(AppConstants.sdStatus)) {
                            case "0" -> {
                                //卡不存在
                                ToastUtils.showWarningText(getResources().getString(R.string.live_no_tf));
                            }
                            case "1", "2", "3", "4" -> {
                                //格式化存储卡
                                showResetConfirm(context.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                            }
                        }
                        break;
                    case 1028:
                        //显示存储卡信息
                        switch (String.valueOf(AppConstants.sdStatus)) {
                            case "0" -> {
                                //卡不存在
                                ToastUtils.showWarningText(getResources().getString(R.string.live_no_tf));
                            }
                            case "1" -> {
                                //卡正常
                                Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                                intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                            case "2", "3", "4" -> {
                                ToastUtils.showWarningText(getResources().getString(R.string.note_f_tf_card));
                            }
                        }
                        break;
                    case 1027:
                        //车牌号
                        for (HiGetSettingBean.CurrentValuesBean i : CalveRelApplication.hiCurrentValues) {
                            if (i.getCmd() == mainTopicList.get(position).getCmd()) {
                                currentId = i.getId();
                                if (AppConstants.cameraModel.contains("Z320") || AppConstants.cameraModel.contains("HIS83-ZX") ||
                                        AppConstants.cameraModel.contains("Z380")) {
                                    Intent intent = new Intent(getContext(), HiLicensePlateActivity.class);
                                    intent.putExtra("arg_key_hi_setting_value", currentId);
                                    startActivityForResult(intent, 1);
                                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                } else {
                                    Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
                                    intent.putExtra("arg_key_hi_setting_value", currentId);
                                    startActivityForResult(intent, 1);
                                    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }
                        }
                        break;
                    case 1023:
                            //时间

                        settingRequester.syncTime(MediaTimeUtil.currentDateTimeStamp(), MediaTimeUtil.timeZoneName(), new HiSettingToastCallback(NewHiSettingsFragment.this));
                        break;
                    case 1026:
                        //GPS信息
                        Intent GpsIntent = new Intent(getActivity(),
                                NewHiSGActivity.class);
                        //gps信息标志
                        GpsIntent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                        startActivity(GpsIntent);
                        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                }
            } else {
                // optionList is shared static state that is overwritten on every tap before the
                // list opens. Here the mode key passed is always "0".
                optionList = CalveRelApplication.hiSettings.get(mainTopicList.get(position).getId()).getItem().get(mainTopicList.get(position).getItem()).getOption();
                for (HiGetSettingBean.CurrentValuesBean i : CalveRelApplication.hiCurrentValues) {
                    if (i.getCmd() == mainTopicList.get(position).getCmd()) {
                        currentId = i.getId();
                        openSettingList(mainTopicList.get(position).getName(), mainTopicList.get(position).getCmd(), i.getId(), "0");
                    }
                }
            }
        });

        //条目开关点击事件
        settingAdapter.setOnSwitchClickListener((mainTopicList, position, holder) -> {
            // Flips the row's item_title locally before the camera is told. "1" becomes "0", and
            // any other value becomes "1".
            if (mainTopicList.get(position).getItem_title().equals("1")) {
                mainTopicList.get(position).setItem_title("0");
            } else {
                mainTopicList.get(position).setItem_title("1");
            }

            Log.d("ltnq switch", String.valueOf(mainTopicList.get(position).getCmd()));
            // On LS01-M6 models, command 1014 first queries ACC_STATE and hands the row and holder
            // to HiSettingCommandCallback. Every other toggle goes straight to
            // SettingController.applySetting with the row's command and holder.
            if (AppConstants.cameraModel.contains("LS01-M6") && mainTopicList.get(position).getCmd() == 1014) {
                settingRequester.getSetting("ACC_STATE", new HiSettingCommandCallback(NewHiSettingsFragment.this, mainTopicList, position, holder));
            } else {
                settingSender.applySetting(CalveRelApplication.getContext(), mainTopicList.get(position).getCmd(), 0, null, holder);
            }
        });


    }

    /**
     * Starts NewHiSettinglistActivity for a result with request code 1, passing the row name,
     * command, current value and mode key in the arg_key_hi_setting extras. The reply arrives in
     * onActivityResult.
     */
    private void openSettingList(String name, int cmd, String value, String type) {
        Intent intent = new Intent(getContext(), NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", name);
        intent.putExtra("arg_key_hi_setting_cmd", cmd);
        intent.putExtra("arg_key_hi_setting_value", value);
        intent.putExtra("arg_key_hi_setting_type", type);
        startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    /**
     * On OK it first shows a loading dialog that can't be cancelled, then button_type picks format
     * or reset. Each path is responsible for dismissing that dialog.
     */
    private void showResetConfirm(String show_text, String button_type) {
        MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.album_note), show_text, getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((dialog, v) -> {
            LoadingDialogUtil.show(getActivity(), getResources().getString(R.string.main_loading), false);
            switch (button_type) {
                case "hi_format_set":
                    reloadSettings();
                    break;
                case "hi_reset_set":
                    //发送 reset 命令并返回主页面
                    workerHandler.post(() -> NoReplySocketSender.sendHttpGet("/reset.cgi?", "192.168.0.1"));
                    activity.runOnUiThread(() -> {
                        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        LoadingDialogUtil.dismiss();
                        // A Domestic value of 1 or 2 returns to DomesticMainActivity, and 0 or any
                        // other value goes to MainActivity. The monitor service is stopped first,
                        // and this activity finishes after the new one starts.
                        int domesticState = domesticPrefs.getInt("Domestic", 0);

                        switch (domesticState) {
                            case 0 -> {
                                openActivity(MainActivity.class);
                            }
                            case 1, 2 -> {
                                openActivity(DomesticMainActivity.class);
                            }
                            default -> {
                                openActivity(MainActivity.class);
                            }

                        }
                        activity.finish();
                    });
                    break;


            }
            return false;
        });
    }


}
