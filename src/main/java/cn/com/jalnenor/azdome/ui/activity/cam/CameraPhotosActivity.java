/*
 * Shows the camera's album as up to three swipeable pages (photos, videos, emergency clips) with a
 * tab strip kept in step with the pager. The presenter's `loadTabs` supplies the tab names through
 * `showSessions`, which builds the tabs and pages. The `re_select` button toggles a selection
 * mode, tracked in `isNormalMode`. Entering that mode is broadcast on RxBus code 10007 with 1 and
 * leaving it with 0. Back, from the key or `img_back`, either leaves selection mode or sends a
 * device command and waits for `openLiveView` to move to a live-view screen. RxBus codes 10004
 * (selection count) and 9002 (socket replies) also drive the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseMVPCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;

import app.ui.camera.session.SessionListPresenter;
import app.ui.camera.session.SessionListView;
import app.ui.hisetting.presenter.HiSettingPresenter;
import core.common.app.cam.data.json.JsonUtils;
import base.mvp.BasePresenter;
import app.calverel.common.util.PreferenceStore;
import lib.adapter.FragmentAdapter;
import core.common.base.widget.dialog.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraPhotosActivity extends BaseMVPCompatActivity<SessionListPresenter> implements SessionListView {

    /**
     * Assigned from the layout by `CameraPhotosActivity_ViewBinding` and set back to null by its
     * `unbind`.
     */
    CommonTabLayout tlTabs;
    BanViewPager vpFragment;
    RelativeLayout img_back;
    TextView txt_select;
    LinearLayout line_display;
    TextView text_digital;
    RelativeLayout re_select;
    TextView base_text;

    /**
     * The page at index i belongs to tab i; the list is created in `initView` and filled in
     * `showSessions`.
     */
    private List<Fragment> fragments;

    // false while the album is in selection mode
    private boolean isNormalMode =true;
    /**
     * Holds one entry per name given to `showSessions`; names after the third still get a tab but
     * no page.
     */
    private ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();

    /**
     * Bound to the looper of the dedicated `HandlerThread` started in `initData`.
     */
    private Handler cgiHandler;

    /**
     * Read for the "Domestic" integer, which picks the screen opened after leaving this one.
     */
    private PreferenceStore settingsStore;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initData() {
        super.initData();
        // Registration is what lets the `@Subscribe` methods for codes 10004 and 9002 receive
        // events; `onDestroy` unregisters.
        RxBus.get().register(this);
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started before `getLooper`, which otherwise has no looper to hand
        // back.
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());

        settingsStore = new PreferenceStore(this, true);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        //设置状态栏颜色
        immersionBar = ImmersionBar.with(this);
        // A dark style gets light status-bar icons, the light style gets dark icons.
        if (AppConstants.darkStyle) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list has to exist before `loadTabs`, because `showSessions` adds pages into it.
        fragments = new ArrayList<>();
        presenter.loadTabs();
    }

    /**
     * Outside selection mode, this sends command (1, 3001, 1) through the presenter and shows a
     * cancelable loading dialog, which `openLiveView` or `hideLoading` later dismisses. Inside
     * selection mode, it restores the normal header, re-enables swiping and announces the end of
     * selection. Both style branches do the same.
     */
    public void handleBackPress() {
        if (AppConstants.darkStyle) {
            if (isNormalMode) {
                presenter.sendCommand(1, 3001, 1);
                LoadingDialogUtil.showLoading(this, this.getResources().getString(R.string.main_loading), true);
            } else {
                txt_select.setText(this.getResources().getString(R.string.album_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                // Code 10007 with 0 announces that selection mode ended; `onViewClicked` posts 1
                // when it starts.
                RxBus.get().post(10007, 0);
                isNormalMode = true;
            }
        } else {
            if (isNormalMode) {
                presenter.sendCommand(1, 3001, 1);
                LoadingDialogUtil.showLoading(this, this.getResources().getString(R.string.main_loading), true);
            } else {
                txt_select.setText(this.getResources().getString(R.string.album_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                RxBus.get().post(10007, 0);
                isNormalMode = true;
            }
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return HiSettingPresenter.create();
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.dismissLoading();
    }

    /**
     * Reply to the back command. Tags 1 and 2 open LiveNovaActivity; any other tag, including the
     * default 0, opens IjkVideoActivity. Then this screen finishes.
     */
    @Override
    public void openLiveView() {
        LoadingDialogUtil.dismissLoading();
        Intent mIntent = new Intent();
        mIntent.putExtra("arg_key_file_browse_url", AppConstants.liveViewUrl);
        // A missing key reads as 0, which takes the `IjkVideoActivity` path.
        int deviceTag = settingsStore.getInt("Domestic", 0);
        if (deviceTag == 1 || deviceTag == 2) {
            startActivityWithIntent(LiveNovaActivity.class, mIntent);
        } else if (deviceTag == 3) {
            startActivityWithIntent(IjkVideoActivity.class, mIntent);
        } else {
            startActivityWithIntent(IjkVideoActivity.class, mIntent);
        }
        // Finishing drops the album from the back stack, so leaving the live view does not return
        // here.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to `handleBackPress` without calling super, so the default back handling is
        // skipped and the activity only closes through `openLiveView`.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPress();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reached through the click listeners set in the binding class for `img_back` and `re_select`.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                handleBackPress();
                break;
            case R.id.re_select:
                // Entering selection hides the tabs, back button and title, shows the count bar,
                // and locks swiping so the selection stays on one page.
                if (isNormalMode) {
                    txt_select.setText(this.getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.get().post(10007, 1);
                    // `isNormalMode` is true on this branch, so the toggle always sets it to
                    // false.
                    isNormalMode = !isNormalMode;
                } else {
                    txt_select.setText(this.getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.get().post(10007, 0);
                    isNormalMode = true;
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(code = 10004)
    public void rxBusEvent(Integer time) {
        if (time != 996) {
            text_digital.setText(time.toString());
        } else {
            txt_select.setText(this.getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().post(10007, 0);
            isNormalMode = true;
        }
    }

    @Subscribe(code = 9002)
    public void rxSocketBusEvent(String response) {
        CamListCmdBean ipCamListCmdBean = JsonUtils.fromJson(response, CamListCmdBean.class);
        if ("3020".equals(ipCamListCmdBean.getCmd())) {
            // Status 1 asks for confirmation and then opens the live view, choosing the screen as
            // `openLiveView` does.
            if (ipCamListCmdBean.getStatus() == 1) {
                runOnUiThread(() -> {
                    ConfirmDialog fullScreenDialog = ConfirmDialog.create(this);
                    fullScreenDialog.showConfirm(
                            fullScreenDialog,
                            false,
                            R.string.album_note, R.string.dialog_activity_start,
                            () -> {
                                Intent mIntent = new Intent();
                                mIntent.putExtra("arg_key_file_browse_url", AppConstants.liveViewUrl);
                                int deviceTag = settingsStore.getInt("Domestic", 0);
                                if (deviceTag == 1 || deviceTag == 2) {
                                    startActivityWithIntent(LiveNovaActivity.class, mIntent);
                                } else if (deviceTag == 3) {
                                    startActivityWithIntent(IjkVideoActivity.class, mIntent);
                                } else {
                                    startActivityWithIntent(IjkVideoActivity.class, mIntent);
                                }
                                finish();
                            });
                });
            } else if (ipCamListCmdBean.getStatus() == 8) {
                runOnUiThread(() -> {
                    ConfirmDialog fullScreenDialog = ConfirmDialog.create(this);
                    fullScreenDialog.showConfirm(fullScreenDialog,
                            false,
                            R.string.album_note,
                            R.string.note_rear_camera,
                            () -> {
                                int deviceTag = settingsStore.getInt("Domestic", 0);
                                if (deviceTag == 1 || deviceTag == 2) {
                                    startActivityByClass(DomesticMainActivity.class);
                                } else if (deviceTag == 3) {
                                    startActivityByClass(MainActivity.class);
                                }
                                // For any other tag no screen is started, but the activity still
                                // finishes.
                                finish();
                            });
                });
            }
        }
    }

    @Override
    public void showSessions(final String[] tagNames) {
        com.orhanobut.logger.Logger.e(Arrays.toString(tagNames));
        for (int i = 0; i < tagNames.length; i++) {
            tabEntries.add(new TabEntry(tagNames[i]));
            switch (i) {
                case 0:
                    fragments.add(DashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(DashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(DashEmerFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
        //Tab初始化
        tlTabs.setTabData(tabEntries);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        //限制最大界面缓存
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);  //默认进来
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        //Tab侦听
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                vpFragment.setCurrentItem(index);
            }

            @Override
            public void onTabReselect(int index) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }
        });
    }

    /**
     * A text-only tab; returning 0 for both icons means no icon resources are supplied.
     */
    public class TabEntry implements CustomTabEntity {
        public String title;

        TabEntry(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
