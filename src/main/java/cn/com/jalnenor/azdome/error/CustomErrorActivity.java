/*
 * Crash screen opened by the CustomActivityOnCrash library, configured in
 * CalveRelApplication.onCreate. It reads the crash configuration and stack trace from its
 * launching intent and shows the trace. It wires one button to restart or close the app, and
 * copy_text to put the full error report on the clipboard. copy_text is assigned by
 * CustomErrorActivity_ViewBinding rather than in this class.
 */
package cn.com.jalnenor.azdome.error;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import core.common.base.util.ToastUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

public class CustomErrorActivity extends BaseCompatActivity {

    /**
     * Set from the copy_button view by CustomErrorActivity_ViewBinding; initViews calls it with no
     * null check, so the binding must already have run.
     */
    Button copy_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_error;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on the toolbar colour, with content laid out clear of the system
        // bars.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Get the intent and extract the configuration
        final Intent intent = getIntent();
        // Null when the activity was started without the library's crash extras; that case is
        // handled below, after the trace text is already set.
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(intent);

        //Get the stack trace
        final String stackTrace = CustomActivityOnCrash.getStackTraceFromIntent(intent);
        final TextView stackTraceTextView = (TextView) findViewById(R.id.error_details);
        stackTraceTextView.setText(stackTrace);

        //Handle the restart button
        final Button restartButton = findViewById(R.id.restart_button);

        // With no config the library's restart and close calls have nothing to use, so the screen
        // just closes; the early return also leaves the copy button without a listener.
        if (config == null) {
            finish();
            return;
        } else {
            // Restart needs both the flag and a target activity; otherwise the same button closes
            // the app. The application turns showRestartButton off, so with that config the close
            // branch runs.
            if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
                restartButton.setText(R.string.restart_app);
                restartButton.setOnClickListener(v -> CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config));
            } else {
                restartButton.setOnClickListener(v -> CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config));
            }
        }

        // Copies the library's full error report built from the intent, not just the displayed
        // stack trace. If no clipboard service is returned, nothing is copied and no toast is
        // shown.
        copy_text.setOnClickListener(view -> {
            // 获取剪贴板管理器：
            String errorInfo = CustomActivityOnCrash.getAllErrorDetailsFromIntent(CustomErrorActivity.this, getIntent());
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if(cm != null) {
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText(
                        getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label),
                        errorInfo);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The toast text means "copied to clipboard".
                ToastUtils.show("复制到剪贴板");
            }
        });
    }
}
