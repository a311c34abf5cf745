/*
 * Shows the Hi camera's album as three tabs over a pager, and hands the camera back to recording
 * on exit. The presenter supplies the tab titles through showSessions, which builds the tabs and
 * pages and keeps the tab strip and the pager in step in both directions. Select mode is toggled
 * from the select button and shared with the tab fragments over RxBus, which also brings back the
 * selected count. This activity registers for those events in initData and unregisters in
 * onDestroy. Back, from either the key or the button, first leaves select mode; otherwise it runs
 * a chain of three camera commands and then opens the live view.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.calverel.common.util.PreferenceStore;
import app.ui.camera.session.SessionDetailPresenter;
import app.ui.camera.session.SessionDetailView;
import app.ui.hisetting.presenter.HiSettingPhotoPresenter;
import base.mvp.BasePresenter;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import core.common.base.widget.dialog.LoadingDialogUtil;
import lib.adapter.FragmentAdapter;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseMVPCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hi camera's album, opened by the Hi live views after they stopped recording (and, for the
 * models they do not list as supported, switched the camera to PLAYBACK) and set APP_SET_PAGE 1.
 * One tab each for photos, videos and emergency clips; select mode as on the other album screens
 * (RxBus 10007 to the tabs, the selected count back on 10004, 996 ends select mode). Back undoes
 * those steps and opens the live view again.
 */
public class HiCameraPhotosActivity extends BaseMVPCompatActivity<SessionDetailPresenter> implements SessionDetailView {

    /**
     * Views looked up in initView; none of them can be used before that runs.
     */
    CommonTabLayout tlTabs;
    BanViewPager vpFragment;
    RelativeLayout img_back;
    TextView txt_select;
    LinearLayout line_display;
    TextView text_digital;
    TextView base_text;
    /**
     * Pages in tab order: photos, videos, emergency clips. Filled once by showSessions.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * True while the tabs are in select mode. It decides what back does.
     */
    private boolean selectMode;
    /**
     * One command sender for the whole screen. It is used by the back chain and released in
     * onDestroy.
     */
    private final CamCmdSender sender = new CamCmdSender();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering lets rxBusEvent receive the tabs' 10004 events. It is paired with unregister
        // in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tlTabs = findViewById(R.id.tl_tabs);
        vpFragment = findViewById(R.id.vp_fragment);
        img_back = findViewById(R.id.img_back);
        txt_select = findViewById(R.id.txt_select);
        line_display = findViewById(R.id.line_display);
        text_digital = findViewById(R.id.text_digital);
        base_text = findViewById(R.id.base_text);
        img_back.setOnClickListener(v -> handleBackAction());
        // The select button flips the mode; setSelectMode updates the views and tells the tabs.
        findViewById(R.id.re_select).setOnClickListener(v -> setSelectMode(!selectMode));
        presenter.release();
    }

    @Override
    public BasePresenter initPresenter() {
        return HiSettingPhotoPresenter.create();
    }

    @Override
    public void showSessions(String[] titles) {
        // The i-th title labels the i-th page added below.
        for (String title : titles) {
            tabEntities.add(new TabEntity(title));
        }
        fragments.add(HiDashCameraFragment.newInstance());
        fragments.add(HiDashVideoFragment.newInstance());
        fragments.add(HiDashEmerFragment.newInstance());
        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both other pages alive whichever of the three is shown, so each page
        // keeps its state across tab switches.
        vpFragment.setOffscreenPageLimit(2);
        // Tab taps move the pager and the page listener below moves the tab strip, so swiping and
        // tapping stay in step.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }
        });
    }

    private void setSelectMode(boolean select) {
        selectMode = select;
        // In select mode the button reads cancel, the tabs and back button are hidden, and the
        // count row replaces the title text.
        txt_select.setText(select ? R.string.album_cancel : R.string.album_select);
        tlTabs.setVisibility(select ? View.INVISIBLE : View.VISIBLE);
        img_back.setVisibility(select ? View.INVISIBLE : View.VISIBLE);
        base_text.setVisibility(select ? View.GONE : View.VISIBLE);
        line_display.setVisibility(select ? View.VISIBLE : View.GONE);
        // Swiping between tabs is blocked while selecting.
        vpFragment.setNoScroll(select);
        // The tabs receive 1 to enter select mode and 0 to leave it.
        RxBus.getDefault().post(10007, select ? 1 : 0);
    }

    @Subscribe(code = 10004)
    public void rxBusEvent(Integer value) {
        // 996 is a signal from the tabs to end select mode, not a count. Any other value is shown
        // as the number selected.
        if (value != 996) {
            text_digital.setText(value.toString());
        } else {
            setSelectMode(false);
        }
    }

    /**
     * In select mode back only leaves it. Otherwise the camera leaves the album page, goes back to
     * recording mode and starts recording, each step whatever the reply to the one before, and the
     * live view opens.
     */
    public void handleBackAction() {
        if (selectMode) {
            setSelectMode(false);
            return;
        }
        // This dialog is dismissed only in openLiveView, at the end of the chain.
        LoadingDialogUtil.show(this, getString(R.string.main_loading), false);
        // Each command is sent from the callback of the one before it. They therefore reach the
        // camera strictly in this order: page 0, work mode NORM_REC, then start.
        sender.setCommParam("APP_SET_PAGE", "0", new Then(() ->
                sender.setWorkMode("NORM_REC", new Then(() ->
                        sender.sendCommand("start", new Then(this::openLiveView))))));
    }

    private void openLiveView() {
        LoadingDialogUtil.dismiss();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.StreamUrls.hiLiveUrl);
        // Domestic 1 or 2 opens LiveHiActivity. Any other value, including the default 0 when it
        // was never stored, opens HiVideoActivity.
        int tag = new PreferenceStore(this, true).getInt("Domestic", 0);
        startActivity(tag == 1 || tag == 2 ? LiveHiActivity.class : HiVideoActivity.class, intent);
        // Finishing drops the album from the back stack, since the live view has taken its place.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back button. Returning true stops the system
        // from closing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        sender.release();
    }

    /** Runs the next step on any reply. */
    private static class Then extends CamCmdCallback<String> {
        private final Runnable next;

        Then(Runnable next) {
            this.next = next;
        }

        /**
         * Success and error both run the next step. A command the camera refuses or that fails
         * therefore neither stops the chain nor leaves the loading dialog up.
         */
        @Override
        protected void onSuccess(String reply) {
            next.run();
        }

        @Override
        protected void onError(Throwable e) {
            next.run();
        }
    }

    private static class TabEntity implements CustomTabEntity {
        private final String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            // Both icons are 0; the tabs carry titles only.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
