/*
 * Password recovery screen: the countdown view requests a verification code for the entered phone
 * number, and the commit button passes the phone and entered code on to PasswordResetActivity.
 * Clicks reach onClick through PasswordForgetActivity_ViewBinding. CountdownView runs its click
 * listener before starting its timer, so when onClick calls cancel() the flag is already set by
 * the time the first tick reads it.
 */
package cn.com.jalnenor.azdome.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;
import app.cam.api.CameraApi;

public class PasswordForgetActivity extends BaseCompatActivity implements OnTitleBarListener {

    /**
     * Assigned by PasswordForgetActivity_ViewBinding; null after unbind.
     */
    EditText mPhoneView;

    EditText mCodeView;

    CountdownView mCountdownView;

    Button mCommitView;


    /**
     * 布局的资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    protected int getTitleBarId() {
        return R.id.tb_password_forget_title;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 使用 TitleBar 必须要实现这个接口
        if (getTitleBarId() <= 0 || !(findViewById(getTitleBarId()) instanceof TitleBar)) {
            return;
        }
        ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
    }

    @Override
    public void onLeftClick(View v) {
        // The left title button just closes this screen.
        finish();
    }
    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_password_forget_countdown:
                // For a phone number that is not 11 characters, cancel() makes the countdown's
                // first tick restore the view immediately, so it never shows a count.
                if (mPhoneView.getText().toString().length() != 11) {
                    mCountdownView.cancel();
                    ToastUtils.show("手机号输入不正确");
                }else {
                    // On failure, cancel() ends the running countdown at its next tick and
                    // re-enables the view so the user can request again.
                    ApiClient.create("https://test.server.example:8181/api/",CameraApi.class)
                            .sendVerifyCode(mPhoneView.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(res -> {
                                Logger.info("ltnq",String.valueOf(res.getMessage()));
                                ToastUtils.show("验证码已发送，请注意查收");
                            },e -> {
                                Logger.error("ltnq",String.valueOf(e));
                                mCountdownView.cancel();
                                ToastUtils.show("验证码发送失败，请稍后重试");
                            });
                }

                break;
            case R.id.btn_password_forget_commit:
                // Only the phone length is checked here; the code may be empty and is passed on as
                // typed.
                if (mPhoneView.getText().toString().length() != 11){
                    ToastUtils.show("手机号输入不正确");
                }else {
                    Intent intent = new Intent();
                    // The keys "phone" and "reset" must match the ones
                    // PasswordResetActivity.initView reads.
                    intent.putExtra("phone",mPhoneView.getText().toString());
                    intent.putExtra("reset",mCodeView.getText().toString());
                    startActivityWithIntent(PasswordResetActivity.class,intent);
                }

                break;
        }
    }
}
