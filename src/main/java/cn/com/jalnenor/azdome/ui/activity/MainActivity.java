/*
 * Hosts the camera, album and personal tabs as fragments switched by a bottom bar, and relays
 * album action buttons over RxBus. An event with code 10008 toggles between the action heading and
 * the bottom bar, and the heading buttons post further values on that same code. The activity
 * registers with RxBus in registerRxBus and unregisters in onDestroy. Back presses pop stacked
 * fragments first, then need a double press to exit.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.calverel.common.Utils;
import core.common.base.util.ToastUtils;
import app.core.base.util.AnimationUtil;
import app.ui.tabs.album.AlbumTabFragment;
import app.ui.tabs.cam.CamTabFragment;
import app.ui.tabs.personal.PersonalTabFragment;

import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBarTab;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.kongzue.dialog.v3.MessageDialog;

import me.yokeyword.fragmentation.SupportFragment;

public class MainActivity extends BaseCompatActivity implements View.OnClickListener {

    /**
     * Indexes 0, 1 and 2 match the cam, album and personal tabs in the order they are added to
     * bottomBar.
     */
    private SupportFragment[] fragments = new SupportFragment[3];

    /**
     * Time of the last back press that showed the toast; 0 means none has happened yet.
     */
    private long lastBackPressTime = 0;

    FrameLayout fl_container, dl_root;
    BottomBar bottomBar;
    LinearLayout line_heading, lien_share, lien_del, lien_bf;


    /**
     * 初始化订阅事件
     */
    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        RxBus.getDefault().register(this);
    }

    /**
     * 订阅事件
     *
     * @param mode
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(final Integer mode) {
        // Mode 1 shows the action heading and hides the bottom bar; mode 0 reverses it, with a 300
        // ms heading animation. Any other value is ignored here, including the 3, 4 and 5 this
        // activity posts itself.
        switch (mode) {
            case 1:
                AnimationUtil.getInstance().showView(line_heading,
                        300L);
                //隐藏底部导航栏
                bottomBar.setVisibility(View.GONE);
                break;
            case 0:
                AnimationUtil.getInstance().hideView(line_heading,
                        300L);
                //显示底部导航栏
                bottomBar.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onBackPressedSupport() {
        // With more than one back-stack entry, back pops the top fragment and does not count
        // toward the exit timer.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
            return;
        }

        // Two presses less than 2000 ms apart exit. A press at t=0 shows the toast and records 0,
        // and a second at t=1500 exits. A press at t=2500 instead shows the toast again and
        // becomes the new reference.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            setExitAnimation(false);
            Utils.exitApp();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort(R.string.press_again);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On first creation no CamTabFragment exists, so all three fragments are created and
        // loaded with index 0 shown. After recreation the fragment manager still holds them, so
        // they are looked up rather than created again.
        SupportFragment firstFragment = findFragment(CamTabFragment.class);
        if (firstFragment == null) {
            fragments[0] = CamTabFragment.newInstance();
            fragments[1] = AlbumTabFragment.newInstance();
            fragments[2] = PersonalTabFragment.newInstance();

            loadMultipleRootFragment(R.id.fl_container, 0, fragments[0], fragments[1], fragments[2]);
        } else {
            fragments[0] = firstFragment;
            fragments[1] = findFragment(AlbumTabFragment.class);
            fragments[2] = findFragment(PersonalTabFragment.class);
        }

        bottomBar.addItem(new BottomBarTab(this, R.mipmap.ic_discover_white_24dp, getString(R.string.cam)))
                .addItem(new BottomBarTab(this, R.mipmap.ic_message_white_24dp, getString(R.string.album)))
                .addItem(new BottomBarTab(this, R.mipmap.ic_account_circle_white_24dp, getString(R.string.personal)));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prevPosition) {
                // Tab positions come from the add order above and index fragments directly:
                // selecting tab 2 from tab 0 shows fragments[2] and hides fragments[0].
                showHideFragment(fragments[position], fragments[prevPosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        lien_share.setOnClickListener(this);
        lien_del.setOnClickListener(this);
        lien_bf.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Share, delete and the third button post 3, 4 and 5 on event code 10008. Delete posts
        // only after the user confirms in the dialog.
        switch (view.getId()) {
            case R.id.lien_share:
                RxBus.getDefault().post(10008, 3);
                break;
            case R.id.lien_del:

                MessageDialog.show(this, getResources()
                        .getString(R.string.album_note), getResources()
                                .getString(R.string.album_del_confirm), getResources()
                                .getString(R.string.album_del),
                        getResources().getString(R.string
                                .album_cancel)).setOnOkButtonClickListener((baseDialog, v) -> {
                    RxBus.getDefault().post(10008, 4);
                    return false;
                });

                break;
            case R.id.lien_bf:
                RxBus.getDefault().post(10008, 5);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register in registerRxBus, so the bus stops delivering events to a destroyed
        // activity.
        RxBus.getDefault().unregister(this);
    }
}
