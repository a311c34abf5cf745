/*
 * Login and registration screen that pages between a login fragment and a registration fragment
 * and swaps a header background to match the page shown. Taps on the two tab views and page swipes
 * both drive the same state: the current ViewPager item and the background of relative_center. The
 * presenter comes from DefaultSettings.create(). The toolbar's up arrow routes to
 * onBackPressedSupport.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.calverel.playback.base.PlaybackPresenter;
import app.calverel.playback.base.PlaybackView;
import app.config.defaults.DefaultSettings;

import lib.adapter.FragmentAdapter;
import base.mvp.BasePresenter;

import cn.com.jalnenor.azdome.ui.fragment.personal.child.account.PersonalLoginFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.account.PersonalRegisterFragment;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class PersonalLogActivity extends BaseMVPCompatActivity<PlaybackPresenter> implements PlaybackView{


    Toolbar toolbar;
    BanViewPager mViewPager;
    RelativeLayout relative_center;
    TextView mlogin;
    TextView mReg;
    /**
     * Page order is fixed: index 0 is login and index 1 is register; onViewClicked and
     * onPageSelected both rely on these indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return DefaultSettings.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personallog;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Sets both the page and the background directly. onPageSelected also sets the background when
     * the page actually changes, so a tap on the tab already shown still applies the right
     * background.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_login:
                mViewPager.setCurrentItem(0);
                    relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                break;
            case R.id.personal_registered:
                mViewPager.setCurrentItem(1);
                    relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The toolbar is installed as the support action bar before the up arrow and title flags
        // are set on it; a null action bar skips those flags.
        setSupportActionBar(toolbar);

        //获取一个ActionBar
        ActionBar aBar = getSupportActionBar();
        if (aBar != null) {
            aBar.setDisplayHomeAsUpEnabled(true);
            aBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressedSupport());

        //Create the page fragments
        fragments.add(PersonalLoginFragment.newInstance());
        fragments.add(PersonalRegisterFragment.newInstance());

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // recreate either one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only indexes 0 and 1 exist, so any other value changes nothing.
                if (i == 0) {

                    relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                } else if (i == 1) {
                    relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }


}
