/*
 * Shows three guide images in a swipeable pager with a page indicator. The user leaves for
 * MainActivity through the start button, the skip area or the back key. Opening the screen at all
 * records Guide = 1 in preferences, the value FlashActivity checks before choosing its
 * destination. Each exit starts MainActivity, plays the zoom transition and finishes this
 * activity, so it is not left behind in the task.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.calverel.common.util.PreferenceStore;
import app.calverel.common.widget.pager.bean.PageConfig;
import app.calverel.common.widget.pager.listener.PageItemBinder;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.widgets.viewpager.indicator.NormalIndicator;
import cn.com.library.widgets.viewpager.view.GlideViewPager;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseCompatActivity {

    private PreferenceStore prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Resource ids in display order; their count sets the number of pages.
     */
    private static final int[] guideImages = {
            R.mipmap.guide_image1, R.mipmap.guide_image2, R.mipmap.guide_image3};
    GlideViewPager viewPager;
    NormalIndicator linearLayout;
    Button button;
    LinearLayout ll_skip;

    @Override
    protected void setupImmersiveBar() {
        super.setupImmersiveBar();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();//隐藏状态栏
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        prefs = new PreferenceStore(this, true);
        // Written as soon as the guide opens, not when it is completed, so the guide counts as
        // seen even if the user leaves at once.
        prefs.putInt("Guide", 1);

        List<Integer> images = new ArrayList<>();
        // The int ids are boxed into a list for the Integer-typed PageConfig builder.
        for (int i = 0; i < guideImages.length; i++) {
            images.add(guideImages[i]);
        }

        PageConfig.Builder<Integer> builder = new PageConfig.Builder<>();
        builder.setData(images);
        builder.setIndicator(linearLayout);
        builder.setOpenView(button);
        PageConfig pageConfig = builder.build();
        viewPager.setPageListener(pageConfig, R.layout.image_layout, new PageItemBinder() {
            @Override
            public void bindView(View view, Object obj) {
                ImageView imageView = (ImageView) view.findViewById(R.id.icon);
                imageView.setImageResource((Integer) obj);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                GuideActivity.this.overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
                GuideActivity.this.finish();
            }
        });

        ll_skip.setOnClickListener(view -> {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            GuideActivity.this.overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
            GuideActivity.this.finish();
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back starts MainActivity and finishes, rather than only closing the guide. Returning
            // false reports the key as not handled.
            case KeyEvent.KEYCODE_BACK:
                startActivity(MainActivity.class);
                overridePendingTransition(R.anim.activity_start_zoom_in, R.anim.activity_start_zoom_out);
                GuideActivity.this.finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
