/*
 * Shows a bundled HTML agreement page in a WebView, choosing the page and the title from the
 * integer "click" extra that PersonalAboutActivity puts in the start bundle.
 * AboutProtocolActivity_ViewBinding assigns the three view fields. initView reads the extra, sets
 * the title, wires the back row to finish and loads the asset page with fit-to-width and zoom
 * settings.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Describe:协议
 */
public class AboutProtocolActivity extends BaseCompatActivity {

    /**
     * Asset URL chosen in initView; it stays null when there are no extras or when click is not 1,
     * 2 or 3.
     */
    private String url;
    WebView mWebview;
    LinearLayout mBack;
    TextView mTitle;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_connection_cam)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_protocol;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // Mapping: 1 loads sample.html under a user service agreement title, 2 loads
            // privacy_policy.html under a privacy agreement title, and 3 loads
            // privacy_policy_google.html with its title from resources. The default 0 matches no
            // branch.
            int click = bundle.getInt("click", 0);
            if (click == 1) {
                mTitle.setText("用户服务协议");
                url = "file:///android_asset/sample.html";
            } else if (click == 2) {
                mTitle.setText("隐私协议");
                url = "file:///android_asset/privacy_policy.html";
            } else if (click == 3) {
                mTitle.setText(getResources().getString(R.string.main_privacy_policy));
                url = "file:///android_asset/privacy_policy_google.html";
            }
        }

        mBack.setOnClickListener(v -> finish());
        mWebview.loadUrl(url);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Single-column layout, overview mode and a wide viewport together scale the page to the
        // WebView width; pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);        //支持缩放

        webSettings.setUseWideViewPort(true);        //调整到适合webview大小
        webSettings.setBuiltInZoomControls(true);    //设置内置的缩放控件
        webSettings.setDisplayZoomControls(false);    //隐藏原生的缩放控件
    }

}
