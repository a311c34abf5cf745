/*
 * Hosts the Mstar camera album as tabbed pages and manages a picking mode over them. initView asks
 * the presenter for tab titles. showSessions then builds one tab per title and one fragment for
 * each of the first three, and links the tab strip and pager both ways. Tapping re_select switches
 * between browsing and picking and posts the new state on RxBus code 10007. Events on code 10004
 * either update text_digital or, with 996, end picking. Back while browsing shuts down
 * BackgroundExecutor and opens the live RTSP view; back while picking only restores the browsing
 * layout.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.camera.session.SessionRepositoryPresenter;
import app.ui.camera.session.SessionRepositoryView;
import app.ui.hisetting.presenter.HiSettingVideoPresenter;
import app.util.BackgroundExecutor;

import lib.adapter.FragmentAdapter;
import base.mvp.BasePresenter;

import core.common.base.util.Logger;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.IjkVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseMVPCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

 /**
 * 画面存储初始化页面
 */
public class MstarCameraPhotosActivity extends BaseMVPCompatActivity<SessionRepositoryPresenter>  implements SessionRepositoryView {

    /**
     * Bound by MstarCameraPhotosActivity_ViewBinding; img_back and re_select send clicks to
     * onViewClicked.
     */
    CommonTabLayout tlTabs;
    BanViewPager vpFragment;
    RelativeLayout img_back;
    RelativeLayout re_select;
    TextView txt_select;
    LinearLayout line_display;
    TextView text_digital;
    TextView base_text;
    /**
     * Filled in showSessions; entry i is the page behind tab i.
     */
    private List<Fragment> fragments;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * handleBackAction reads true as browsing and false as picking; every path that restores the
     * browsing layout sets it back to true.
     */
    private boolean selectMode = true;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        presenter.loadTabTitles();
    }
    @Override
    public  void  initData(){
        super.initData();
        // Registration lets rxBusEvent receive code 10004 posts; onDestroy unregisters.
        RxBus.getInstance().register(this);
    }

    @Override
    public void showSessions(String[] titles) {
        Logger.debug(Arrays.toString(titles));
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i]));
            // Position 0 gets the camera fragment, 1 the video one and 2 the emergency one,
            // matching the names in getCurrentFragmentName.
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(tabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps the other two alive from any position, so switching
        // tabs does not recreate fragments.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // The tab listener moves the pager and the page listener below moves the tab, so either
        // control keeps both in step.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }
    @SuppressLint("SetTextI18n")
    @Subscribe(code = 10004)
    public void rxBusEvent(Integer value) {
        // Any value other than 996 is written as text into text_digital; 996 runs the same restore
        // as cancelling picking.
        if (value != 996) {
            text_digital.setText(value.toString());
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            // Posting 0 on code 10007 is the same signal re_select posts when picking ends.
            RxBus.getInstance().post(10007, 0);
            selectMode = true;
        }

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                handleBackAction();
                break;
            case R.id.re_select:
                // The label's text is the state check: when it shows album_select the screen is
                // browsing, so this tap enters picking; otherwise the tap leaves picking.
                if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    // The tabs and back button turn INVISIBLE and keep their space, while
                    // base_text is removed and line_display takes its place.
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    // The pager is locked to the current page while picking, and posting 1 on code
                    // 10007 announces picking mode.
                    vpFragment.setNoScroll(true);
                    RxBus.getInstance().post(10007, 1);
                    selectMode = !selectMode;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.getInstance().post(10007, 0);
                    selectMode = true;
                }
                break;
        }
    }


    public void handleBackAction() {
        if (selectMode) {
            // Background work is shut down before leaving for the live view.
            BackgroundExecutor.getInstance().shutdown();
            Intent intent = new Intent();
            // The next screen gets the camera's live RTSP stream address as its browse URL.
            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
            // The "Domestic" and "KaCam" channels open LiveMStarActivity. Every other channel
            // opens IjkVideoActivity.
            switch (CalveRelApplication.getChannel(this)) {
                case "Domestic":
                    startActivity(LiveMStarActivity.class, intent);
                    break;
                case "KaCam":
                    startActivity(LiveMStarActivity.class, intent);
                    break;
                default:
                    startActivity(IjkVideoActivity.class, intent);
                    break;
            }
            // This screen finishes after launching the live view, so it does not stay on the
            // stack.
            this.finish();
        } else {
            // While picking, back only restores the browsing layout and stays on this screen.
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.getInstance().post(10007, 0);
            selectMode = true;
        }
    }
    public String getCurrentFragmentName() {
        // Maps the pager position to a name; for example, 1 gives "VideoFragment", and any
        // position outside 0 to 2 gives an empty string.
        int selectedTab = vpFragment.getCurrentItem();
        String name = "";
        switch (selectedTab) {
            case 0:
                name = "CameraFragment";
                break;
            case 1:
                name = "VideoFragment";
                break;
            case 2:
                name = "EmergencyFragment";
                break;
        }
        return name;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            // Returning true consumes back, so the default finish does not run after
            // handleBackAction.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }
    @Override
    public BasePresenter initPresenter() {
        return HiSettingVideoPresenter.create();
    }
    /**
     * tab
     */
    public class TabEntity implements CustomTabEntity {
        TabEntity(String title) {
            this.title = title;
        }

        public String title;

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
