/*
 * Personal About screen that shows the app version, the camera firmware version and the cache
 * size. It routes taps to the agreement pages, the store listing and cache clearing.
 * PersonalAboutActivity_ViewBinding sends every bound row to onViewClicked, whose switch either
 * closes the screen, opens a confirm dialog or starts AboutProtocolActivity with a "click" code.
 * initData fills the app version and cache size and hides the device row. initView fills the
 * camera version from a shared static setting and shows or hides the NOVA block from an intent
 * extra.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.NetworkUtils;
import core.common.lib.util.CacheCleanManager;

import cn.com.jalnenor.azdome.constant.Constant;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

public class PersonalAboutActivity extends BaseCompatActivity {

    RelativeLayout ijk_back;
    /**
     * 关于配套设备参数
     */
    RelativeLayout about_device;


    TextView p_version;
    TextView p_cam_version;

    /**
     * 清除缓存
     */
    RelativeLayout about_clear;
    TextView about_clear_size;
    /**
     * 隐私权
     */
    RelativeLayout about_privacy_policy;
    /**
     * 检查更新
     */
    RelativeLayout about_upgrade;
    LinearLayout nova_version;
    LinearLayout about_central;

    /**
     * Shown as the camera version when the camera firmware version is null.
     */
    public String defaultVersion = "v1.0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about;
    }

    /**
     * Agreement rows pass the codes that AboutProtocolActivity maps to pages: about_protocol sends
     * 1, about_user sends 2 and about_privacy_policy sends 3.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.about_device:  //关于配套设备参数
                // Reached only if about_device becomes visible again, because initData sets it to
                // GONE.
                openActivity(PersonalAboutDeviceActivity.class);
                break;
            case R.id.about_clear:
                clearCache();
                break;
            case R.id.about_privacy_policy:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("click", 3);
                openActivityWithBundle(AboutProtocolActivity.class, bundle3);
                break;
            case R.id.about_upgrade:
                checkUpdate();
                break;
            case R.id.about_protocol:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("click", 1);
                openActivityWithBundle(AboutProtocolActivity.class, bundle1);
                break;
            case R.id.about_user:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("click", 2);
                openActivityWithBundle(AboutProtocolActivity.class, bundle2);
                break;
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        ConfirmDialog dialog = ConfirmDialog.create(this);

        dialog.showConfirm(dialog, true,0,
                R.string.main_check_update, () -> dialog.dismiss(), () -> {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {

                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName()));
                        startActivity(intent);
                    }

                }
        );

    }

    /**
     * 清除缓存
     */
    private void clearCache() {

        ConfirmDialog dialog = ConfirmDialog.create(this);

        dialog.showConfirm(dialog, true, 0,
                R.string.main_clean_cache, () -> {
                    dialog.dismiss();
                }, () -> {
                    // The size is read again after clearing so the row shows what remains, and
                    // then a success tip appears.
                    CacheCleanManager.clearAllCache(PersonalAboutActivity.this);
                    String cachSize = CacheCleanManager.getTotalCacheSize(PersonalAboutActivity.this);
                    about_clear_size.setText(cachSize);
                    TipDialog.show(PersonalAboutActivity.this, R.string.about_cache_done, TipDialog.TYPE.SUCCESS);
                });
    }


    @Override
    protected void initData() {
        super.initData();
        // The device-parameters row is hidden every time data is initialised.
        about_device.setVisibility(View.GONE);
        p_version.setText(NetworkUtils.getAppVersion(PersonalAboutActivity.this));
        about_clear_size.setText(CacheCleanManager.getTotalCacheSize(PersonalAboutActivity.this));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (Constant.isDarkTheme) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_connection_cam)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.ic_toolbar_)
                    .init();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String camVersion = cn.com.jalnenor.azdome.constant.AppConstants.CameraSettings.firmwareVersion;

        // The firmware version is a shared static value; when it is null the row shows
        // defaultVersion, for example "v1.0".
        if (camVersion != null) {

            p_cam_version.setText(camVersion);
        } else {
            p_cam_version.setText(defaultVersion);
        }

        Bundle extras = getIntent().getExtras();
        //判断是不是NOVA项目
        if (extras == null) return;
        boolean flag = extras.getBoolean("NovaAbout");
        if (flag) {
            nova_version.setVisibility(View.VISIBLE);
        } else {
            nova_version.setVisibility(View.GONE);
        }
    }


}
