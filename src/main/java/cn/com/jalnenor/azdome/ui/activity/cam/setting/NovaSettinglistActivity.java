/*
 * Lists the choices for one camera setting, picked by the command number in the intent, and marks
 * the one saved in PreferenceStore under that number. Tapping a row sends the new choice to the
 * camera. initData builds recyItems and the adapter, and initView then attaches the row listener
 * to that adapter, so initData has to run first. Command 2002 goes through a three-step chain on
 * cmdClient with a wait dialog, and any other command is one request through ApiClient. Either way
 * the choice is saved only after the camera answers successfully.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cam.api.CameraApi;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.calverel.gallery.adapter.ResolutionAdapter;
import app.util.NovaSettingUtil;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.global.ResolutionHolder;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCmdHelper;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NovaSettinglistActivity extends BaseCompatActivity {

    RecyclerView rv_recycler;
    RelativeLayout ijk_back;
    TextView hi_setting_text;

    /**
     * Options passed in the intent. The 2002 branch takes each row's index from here by position,
     * and the 3028 branch does not read it.
     */
    private List<NovaCamSettingItemBean> settingItems;
    private int state = 0;
    private int cmd;

    /**
     * Rows given to the adapter. Each row's first value is the option's index as a string, which
     * is what gets sent and stored.
     */
    private List<NovaCamRecyItemBean> recyItems = new ArrayList<>();

    private ResolutionAdapter adapter;
    private PreferenceStore prefs;
    /**
     * Read once from the ResolutionHolder singleton when the activity object is created.
     */
    private List<CalveRelResolutionListBean> resolutions = ResolutionHolder.getInstance().getResolutions();

    @Override
    protected void initData() {
        super.initData();

        prefs = new PreferenceStore(this, true);

        if (this.getIntent() != null) {
            settingItems = (List<NovaCamSettingItemBean>) this.getIntent().getSerializableExtra("NovaSetting");
            cmd = this.getIntent().getIntExtra("NovaSetting_cmd", 0);
        }

        String main_title_text = NovaCmdHelper.getCmdNameX(cmd);
        hi_setting_text.setText(main_title_text);
        recyItems.clear();
        if (cmd == 3028) {
            // Saved choices are option-index strings parsed here. With nothing saved, the default
            // "0" selects the option whose index is 0.
            int selectedOptionIndex = Integer.parseInt(prefs.getString(String.valueOf(3028), "0"));

            List<NovaCamSettingItemBean> mOptions = NovaSettingUtil.getOptionList(CalveRelApplication.novaSettings, 3028);
            for (NovaCamSettingItemBean option : mOptions) {
                String text = option.getId();
                // Looks for a string resource named pip_ plus the option id. getIdentifier returns
                // 0 when there is none, and then the raw id is shown instead.
                String resArg = String.format("pip_%s", option.getId());
                @SuppressLint("DiscouragedApi")
                int resId = getResources().getIdentifier(resArg, "string", getPackageName());
                if (resId > 0) {
                    text = getResources().getString(resId);
                }

                int index = option.getIndex();
                boolean selected = index == selectedOptionIndex;
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(Integer.toString(index), text, selected);
                recyItems.add(item);
            }
        } else if (cmd == 2002 && resolutions.size() > 0) {
            // Reached only when resolutions has entries. With an empty list a 2002 command falls
            // through to the plain branch below.
            int selectedResItemIndex = Integer.parseInt(prefs.getString(String.valueOf(2002), "0"));

            for (int i = 0; i < resolutions.size(); i++) {
                CalveRelResolutionListBean item = resolutions.get(i);
                String optionText = "";
                // A frame rate of -1 is left out. Size "1920*1080" with rate 30 gives "1920x1080
                // 30" after the replace below, and with rate -1 just "1920x1080". Sizes starting
                // with FHD show the item's name instead.
                if (item.getFrameRate() == -1) {
                    optionText = String.format("%s", item.getSize());
                } else {
                    optionText = String.format("%s %s", item.getSize(), item.getFrameRate());
                }
                if (item.getSize().startsWith("FHD")) {
                    optionText = item.getName();
                }
                optionText = optionText.replace("*", "x");
                // settingItems must have at least as many entries as resolutions, since each row's
                // index comes from settingItems at the same position i.
                int index = settingItems.get(i).getIndex();
                boolean selected = index == selectedResItemIndex;
                NovaCamRecyItemBean recyItem = new NovaCamRecyItemBean(Integer.toString(index), optionText, selected);
                recyItems.add(recyItem);
            }
        } else {
            // For every other command the text shown is the option's id as passed in the intent.
            int selectedOptionIndex = Integer.parseInt(prefs.getString(String.valueOf(cmd), "0"));
            for (int i = 0; i < settingItems.size(); i++) {
                int index = settingItems.get(i).getIndex();
                String text = settingItems.get(i).getId();
                boolean selected = index == selectedOptionIndex;
                NovaCamRecyItemBean item = new NovaCamRecyItemBean(Integer.toString(index), text, selected);
                recyItems.add(item);
            }
        }

        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ResolutionAdapter(recyItems);
        rv_recycler.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // The dark theme gets light status-bar text, and the light theme gets dark text.
        if (AppConstants.darkTheme) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cmdClient != null) {
            cmdClient.release();
        }
    }

    /**
     * One sender for all three chain steps, created with the activity and released in onDestroy.
     */
    private CamCmdSender cmdClient = new CamCmdSender();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The listener's item list gives the tapped row's index string, which becomes the value
        // that is sent and stored.
        adapter.setListener((items, view, position) -> {
            // Returns early when isFastClick reports true, so a quick second tap sends nothing.
            if (isFastClick()) return;

            if (cmd == 2002) {
                // Only the 2002 command shows a wait dialog and runs the chain; every other
                // command is sent in one request.
                com.kongzue.dialog.v3.WaitDialog.show(this, getResources().getString(R.string.main_loading));
                chainSteps(items.get(position).getmIndex());
            } else {
                applySetting(items.get(position).getmIndex(), position);
            }
        });
        ijk_back.setOnClickListener(view -> finish());
    }

    // Sends 2015 = 0, then the selected value, then 2015 = 1, one after another
    private void chainSteps(String arg) {
        List<Observable<Void>> steps = new ArrayList<>();

        steps.add(Observable.create(emitter -> sendSettingOff(emitter)));
        steps.add(Observable.create(emitter -> sendSettingValue(arg, emitter)));
        steps.add(Observable.create(emitter -> sendSettingOn(emitter)));

        // concat subscribes to each step only after the one before completes, so an error in the
        // first step means the value and the final step are never sent. The steps only complete or
        // fail and emit nothing, so the first handler never runs. Errors reach the second handler
        // on the main thread and show a toast.
        Observable.concat(steps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> { }, error -> ToastUtils.showRes(R.string.dash_setting_error));
    }

    /**
     * Final step of the chain. It calls TipDialog.dismiss() on both success and error.
     */
    private void sendSettingOn(ObservableEmitter<Void> emitter) {
        cmdClient.sendCmd(1, 2015, 1,
                new CamCmdCallback<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean responseBean) {
                        emitter.onComplete();
                        TipDialog.dismiss();
                    }

                    @Override
                    protected void onError(Throwable error) {
                        emitter.onError(error);
                        TipDialog.dismiss();
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void applySetting(String value, int position) {
        // The command carries the row's index, re-read from recyItems at position and parsed to an
        // int, while value is the string saved under key cmd.
        int idx = Integer.parseInt(recyItems.get(position).getmIndex());

        ApiClient.createService("http://192.168.1.254", CameraApi.class)
                .sendCmdWithParam(1, cmd, idx)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(e -> {
                            // Stored only when the request succeeds. On failure the earlier choice
                            // stays saved and only the error toast appears.
                            prefs.putString(String.valueOf(cmd), value);

                            ToastUtils.showRes(R.string.dash_setting_toast);
                        },
                        e -> ToastUtils.showRes(R.string.dash_setting_error));

    }

    /**
     * First step of the chain. On success it leaves TipDialog alone for the later steps; on error
     * it calls TipDialog.dismiss() and the chain ends.
     */
    private void sendSettingOff(ObservableEmitter<Void> emitter) {
        cmdClient.sendCmd(1, 2015, 0,
                new CamCmdCallback<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean responseBean) {
                        // Completing lets concat subscribe to sendSettingValue next.
                        emitter.onComplete();
                    }

                    @Override
                    protected void onError(Throwable error) {
                        emitter.onError(error);
                        TipDialog.dismiss();
                    }
                });
    }

    /**
     * Middle step of the chain. The choice is stored under key cmd only after the camera confirms
     * it; on error the final step is still sent.
     */
    private void sendSettingValue(final String value, ObservableEmitter<Void> emitter) {

        // value is a row index written by Integer.toString, so parseInt reads it back as the same
        // number.
        cmdClient.sendCmd(1, cmd,
                Integer.parseInt(value),
                new CamCmdCallback<CamListCmdBean>() {

                    @Override
                    protected void onSuccess(CamListCmdBean responseBean) {
                        prefs.putString(String.valueOf(cmd), value);

                        ToastUtils.showRes(R.string.dash_setting_toast);

                        emitter.onComplete();
                    }

                    @Override
                    protected void onError(Throwable error) {
                        ToastUtils.showRes(R.string.dash_setting_error);
                        // Calling onComplete rather than onError is what makes concat go on to
                        // sendSettingOn after a failed value.
                        emitter.onComplete();
                    }
                });
    }
}
