package cn.com.jalnenor.azdome.ui.activity.cam;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

/**
 * Connection help of the cam tab (cam_link): how to put the phone on the camera's Wi-Fi.
 */
public class CameraLinkActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_link;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ijk_back).setOnClickListener(v -> finish());
    }
}
