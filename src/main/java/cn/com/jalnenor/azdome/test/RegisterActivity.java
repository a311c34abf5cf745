/*
 * Registration screen: the countdown view requests a verification code for the phone number. The
 * commit button checks the phone length and that both password entries match, then sends phone,
 * the first password and mRegister's text to the register call. As on the recovery screen, the
 * countdown is cancelled when the phone number is invalid or sending fails. A successful
 * registration reads the token from the response, and no message is shown.
 */
package cn.com.jalnenor.azdome.test;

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

/**
 * 手机验证码的获取
 */
public class RegisterActivity extends BaseCompatActivity implements OnTitleBarListener {

    /**
     * 获取验证码
     */
    CountdownView mCountdownView;
    /**
     * 密码是否一致
     */
    EditText mPasswordView1;

    /**
     * Used only for comparison with mPasswordView1; its text is never sent.
     */
    EditText mPasswordView2;

    EditText mPhoneView;

    Button mCommitView;

    /**
     * Its text is the third argument of register, after phone and password.
     */
    EditText mRegister;

    /**
     * 布局的资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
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
        return R.id.tb_register_title;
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
        finish();
        // Called right after finish so the exit uses these slide animations.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right);
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    /**
     * 输入手机验证码 发送验证码及注册
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_register_countdown:
                // CountdownView calls this handler before it starts counting, so cancel() here
                // makes its first tick restore the view at once.
                if (mPhoneView.getText().toString().length() != 11) {
                    //手机号输入不正确提醒
                    mCountdownView.cancel();
                    ToastUtils.show("手机号输入不正确");

                }else {
                    //验证码获取
                    ApiClient.create("https://test.server.example:8181/api/",CameraApi.class)
                            .sendVerifyCode(mPhoneView.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(res -> {
                                Logger.info("ltnq",String.valueOf(res.getMessage()));
                                ToastUtils.show("验证码已发送，请注意查收");

                            },e -> {
                                Logger.error("ltnq",String.valueOf(e));
                                // Stops the running countdown at its next tick so the user can
                                // request a new code.
                                mCountdownView.cancel();
                                ToastUtils.show("验证码发送失败，请稍后重试");
                            });
                }

                break;
            case R.id.btn_register_commit:


                // The phone check returns early, so the passwords are compared only for an
                // 11-character number.
                if (mPhoneView.getText().toString().length() != 11){
                    ToastUtils.show("手机号输入不正确");
                    return;
                }

                // Exact string comparison; two empty entries count as equal and are sent.
                if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())){
                    ToastUtils.show("两次密码输入不一致，请重新输入");
                }else {

                    //注册
                    ApiClient.create("https://test.server.example:8181/api/",CameraApi.class)
                            .register(mPhoneView.getText().toString(),mPasswordView1.getText().toString(),mRegister.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(res -> {
                                // Only the token is read from the response data; nothing is stored
                                // and the screen stays as it is.
                                res.getData().getToken();

                            },e -> {
                                Logger.error("ltnq",String.valueOf(e));
                                ToastUtils.show("注册失败，请重试");

                            });


                }

                break;
        }
    }
}
