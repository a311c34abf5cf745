/*
 * Shows the local album as tabs backed by fragments and runs a selection mode that it shares with
 * those fragments over RxBus. setupTabs builds one tab entry and one fragment per title from a
 * string array, and listeners in both directions keep the tab strip and the BanViewPager on the
 * same index. Taps on the select button and incoming code-10009 events switch between browsing and
 * selecting. Each switch toggles the header and tabs, locks or unlocks paging, and posts code
 * 10008 with 1 or 0 so the fragments follow. The activity registers with RxBus in initView and
 * unregisters in onDestroy, and it repeats a storage permission request after results for request
 * code 1025.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hjq.permissions.XXPermissions;

import lib.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * These package-private view fields are assigned by LocalVideoActivity_ViewBinding in the same
     * package, and they are read after that binding has run.
     */
    RelativeLayout img_back;
    TextView base_text, txt_select, text_digital;
    RelativeLayout re_select;
    LinearLayout line_display;
    BanViewPager vpFragment;
    CommonTabLayout tlTabs;
    /**
     * Runs in parallel with mTabEntities: index i in both lists belongs to title i. That is what
     * lets tab positions and page positions be used interchangeably.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * When true, the next tap on re_select enters selection mode; when false, that tap leaves it.
     */
    private boolean selectMode = true;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_localvideo;
    }

    @Override
    protected void initView() {
        super.initView();
        RxBus.getDefault().register(this);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupTabs(getResources().getStringArray(R.array.album_title));
    }


    /**
     * Requests MANAGE_EXTERNAL_STORAGE through XXPermissions. If the grant covers only part of the
     * request (all is false), it falls back to the framework requestPermissions with request code
     * 1. If the permission is denied with never set, it opens the permission settings screen
     * through startPermissionActivity. Within this class, it is called only from onActivityResult.
     */
    private void requestStoragePermission() {
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"});
        permissionRequest.request(new com.hjq.permissions.OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            requestPermissions(new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, 1);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(LocalVideoActivity.this, permissions);
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1025 are inspected. While the permission is still missing,
        // each such result starts the request again.
        if (requestCode == 1025) {
            if (!XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                requestStoragePermission();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. initView registers this activity as the click listener of
        // re_select and img_back.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.re_select:
                // Entering selection mode shows line_display and hides the tab strip with
                // INVISIBLE, which keeps its space. It removes the title with GONE, which frees
                // its space, and disables swiping between pages.
                if (selectMode) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    // Posts code 10008 with 1 when entering and 0 when leaving, and subscribers
                    // switch their own state on that value.
                    RxBus.getDefault().post(10008, 1);
                    // selectMode is always true in this branch, so the toggle always sets it to
                    // false.
                    selectMode = !selectMode;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.getDefault().post(10008, 0);
                    selectMode = true;
                }
                break;
            // Posts code 10008 with value 4 when the view with id lien_del is clicked.
            case R.id.lien_del:
                RxBus.getDefault().post(10008, 4);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops code 10009 events from reaching this activity after it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Handles code 10009 posts by comparing the value's decimal text. 9999 forces the
     * leave-selection state and 8888 forces the enter state, each repeating the same view changes
     * and 10008 post as onClick. Any other value is shown as is: for example, 3 sets text_digital
     * to "3".
     */
    @Subscribe(code = 10009)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer integer) {
        if (integer.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            RxBus.getDefault().post(10008, 0);
            selectMode = true;
        } else if (integer.toString().equals("8888")) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            line_display.setVisibility(View.VISIBLE);
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);
            RxBus.getDefault().post(10008, 1);
            selectMode = false;
        } else {
            text_digital.setText(integer.toString());
        }
    }

    /**
     * Positions 0, 1 and 2 get LocalCameraFragment, LocalVideoFragment and LocalEmerFragment. Any
     * index past 2 gets another LocalCameraFragment, so a fourth title would show the camera list
     * again. An empty array leaves both lists empty and the pager without pages.
     */
    private void setupTabs(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabItem(titles[i]));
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
            }
        }
        // setTabData runs only after the loop, because the tab strip reads the finished entity
        // list.
        tlTabs.setTabData(mTabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        vpFragment.setOffscreenPageLimit(0);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // A tab tap moves the pager, and the page listener added below moves the tab back, so the
        // two stay on one index. Reselecting the current tab does nothing.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpFragment.addOnPageChangeListener(new vpFragmentChange());


    }

    /**
     * A text-only tab entry: both icon getters return resource id 0, so no icon drawable is
     * supplied.
     */
    public class TabItem implements CustomTabEntity {
        public String title;

        TabItem(String title) {
            this.title = title;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }
    }

    /**
     * Only onPageSelected acts: it moves the tab strip after a swipe or setCurrentItem. The scroll
     * callbacks are left empty.
     */
    class vpFragmentChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageSelected(int position) {

            tlTabs.setCurrentTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

}
