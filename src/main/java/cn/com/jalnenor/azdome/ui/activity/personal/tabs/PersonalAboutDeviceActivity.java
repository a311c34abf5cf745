/*
 * Shows a static about-device layout and closes when its back control is tapped. The matching
 * view-binding class sets the field and routes clicks here. The status bar gets dark icons on the
 * toolbar colour.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class PersonalAboutDeviceActivity extends BaseCompatActivity {
    /**
     * Set by the binding class from the layout. It stays null until binding runs.
     */
    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about_device;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ijk_back){
            finish();
        }
    }
}
