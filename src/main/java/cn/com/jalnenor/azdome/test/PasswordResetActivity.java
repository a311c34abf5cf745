/*
 * Last step of password recovery: it reads the phone and code passed from PasswordForgetActivity
 * and checks that the two new password entries are identical. It then sends phone, code and both
 * passwords to the reset call. On success it opens LoginActivity and finishes itself; on failure
 * it shows a toast and stays. The request is held in a CompositeDisposable cleared in onDestroy.
 */
package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import core.common.base.util.ToastUtils;
import app.cam.api.CameraApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class PasswordResetActivity extends BaseCompatActivity implements OnTitleBarListener {

    EditText mPasswordView1;

    EditText mPasswordView2;

    Button mCommitView;

    /**
     * From the launching intent's extras; getStringExtra yields null when a key is absent, and
     * that null is sent as it is.
     */
    private String phone;
    private String resetCode;

    private final CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * 布局的资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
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
        // The same id name as the forget screen, so this layout needs a TitleBar under that id for
        // the back action to be wired.
        return R.id.tb_password_forget_title;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 使用 TitleBar 必须要实现这个接口
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }

        // The keys "phone" and "reset" are the ones PasswordForgetActivity puts into its intent.
        phone = getIntent().getStringExtra("phone");
        resetCode = getIntent().getStringExtra("reset");


    }

    @Override
    public void onLeftClick(View v) {
        // The left title button closes this screen without submitting.
        finish();
    }
    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Disposing here drops a pending reset result so its handler cannot open LoginActivity
        // after this screen is gone.
        mDisposables.clear();
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_password_reset_commit:

                // Exact string comparison: "abc" against "abc " fails, while two empty fields
                // count as a match and are submitted.
                if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())){
                    ToastUtils.show("两次密码输入不一致，请重新输入");
                }else {
                    //新密码设置
                    mDisposables.add(ApiClient.create("https://test.server.example:8181/api/",CameraApi.class)
                            .resetPassword(phone,resetCode,mPasswordView1.getText().toString(),mPasswordView2.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new Consumer<ApiPhoneModel>() {
                                @Override
                                public void accept(ApiPhoneModel model) throws Exception {
                                    ToastUtils.show("成功");
                                    // Finishing after starting LoginActivity removes this screen
                                    // from the back stack.
                                    startActivity(LoginActivity.class);
                                    finish();

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtils.show("密码重置失败，请重试");
                                }
                            }));
                }
                break;
        }
    }
}
