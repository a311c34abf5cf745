/*
 * Hosts the album screen: a tab strip and a swipe-lockable pager whose pages are built in
 * showFiles, one tab per file type name the presenter hands over. Selection mode is coordinated
 * over RxBus. This fragment sends code 10008 with 1 to enter selection, 0 to leave it and 7 on a
 * double tap of the top bar. It listens on 10009 for a selected-item count or the special values
 * 8888 and 9999. Events arrive only between the register call in initView and the unregister in
 * onDetach.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.presenter.PlaybackPresenter;
import app.ui.files.FileListPresenter;
import app.ui.files.FileListView;

import lib.adapter.FragmentAdapter;
import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;

import core.common.base.util.Logger;

import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumFragment extends BaseFragment2<FileListPresenter> implements FileListView, View.OnClickListener {
    LinearLayout appBar;
    //标签
    CommonTabLayout tlTabs;
    BanViewPager vpFragment;
    LinearLayout line_display;
    //选择
    RelativeLayout re_select;
    //选择文字
    TextView txt_select;
    //标题小选中数
    TextView text_digital;
    //返回键
    RelativeLayout img_back;
    //标题文字
    TextView base_text;
    LinearLayout line_top;
    private List<Fragment> fragments;
    /**
     * True while not selecting: the next press of re_select enters selection mode and sets it
     * false, and leaving selection sets it back to true.
     */
    private boolean selectMode =true;

    //标签标题
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister in onDetach rather than onDestroyView, so the 10009 handler
        // stays live for as long as the fragment is attached.
        RxBus.getInstance().register(this);
        // INVISIBLE keeps the back button's layout space, unlike GONE.
        img_back.setVisibility(View.INVISIBLE);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        // 双击顶部栏
        line_top.setOnClickListener(v -> {
            previousClickTime = currentClickTime;
            currentClickTime = System.currentTimeMillis();
            // A tap is the second of a double tap when under 300 ms has passed since the previous
            // one. For example, taps at 1000 and 1200 ms give 200, which sends code 7. The first
            // tap ever compares against 0, so it never fires.
            if(currentClickTime - previousClickTime < 300) {
                // Zeroing both times makes a third quick tap compare against 0 and see a huge gap,
                // so three fast taps fire only once.
                currentClickTime = 0;
                previousClickTime = 0;
                RxBus.getInstance().send(10008,7);
            }
        });
    }
    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fresh list on each attach; showFiles appends pages to it, so it must exist before the
        // presenter delivers the type names.
        fragments = new ArrayList<>();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_select:
                // Entering selection shows the selection bar, hides tabs and title, locks swiping
                // between pages and sends 1 on 10008 so subscribers switch into selection.
                if (selectMode){
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);//禁止滑动
                    RxBus.getInstance().send(10008,1);
                    selectMode = !selectMode;
                }else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);//允许滑动
                    RxBus.getInstance().send(10008,0);
                    selectMode =true;
                }
                break;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        RxBus.getInstance().unregister(this);
    }
    @SuppressLint("SetTextI18n")
    @Subscribe(code = 10009)
    public void rxBusEvent(Integer code) {
        // 9999 resets to normal mode unconditionally and rebroadcasts 0 so subscribers drop their
        // checks; LocalCameraFragment sends it after deleting.
        if (code.toString().equals("9999")){
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);//允许滑动
            RxBus.getInstance().send(10008,0);
            selectMode =true;
        } else if (code.toString().equals("8888")){
            if (selectMode){
                txt_select.setText(getResources().getString(R.string.album_cancel));
                line_display.setVisibility(View.VISIBLE);
                tlTabs.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);//禁止滑动
                RxBus.getInstance().send(10008,1);
                selectMode = !selectMode;
            }
        }else {
            text_digital.setText(code.toString());
        }
    }
    @Override
    public BasePresenter createPresenter() {
        return PlaybackPresenter.createInstance();
    }
    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        //加载相册数据
        presenter.refresh();
    }
    /**
     * Pairs tabs and pages by index: 0 gets a camera page, 1 a video page, 2 a LocalEmerFragment
     * page, and any later index another camera page. For example, five names give camera, video,
     * emer, camera, camera. Each call appends to both lists.
     */
    @Override
    public void showFiles(String[] fileTypes) {
        Logger.debug(Arrays.toString(fileTypes));
        for (int i = 0; i < fileTypes.length; i++) {
            tabEntities.add(new AlbumTabEntity(fileTypes[i]));
            switch (i) {
                case 0:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                default:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
            }
        }
        //添加标题
        tlTabs.setTabData(tabEntities);
        //设置适配器
        vpFragment.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        //显示几页
        vpFragment.setOffscreenPageLimit(2);
        // Starts on the first tab; with the offscreen limit of 2, all three pages stay created
        // while any one is shown.
        vpFragment.setCurrentItem(0);
        //允许滑动
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // This listener and the page listener below keep tabs and pager in step both ways: a tab
        // tap moves the pager, and a swipe moves the tab highlight.
        tlTabs.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        //viewpager监听
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Times in milliseconds of the last two top-bar taps, read only by the double-tap listener in
     * initView.
     */
    long previousClickTime = 0;
    long currentClickTime = 0;
    /**
     * Gives the tab strip only a title; both icon getters return 0.
     */
    public class AlbumTabEntity implements com.flyco.tablayout.listener.CustomTabEntity {
        AlbumTabEntity(String title) {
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
