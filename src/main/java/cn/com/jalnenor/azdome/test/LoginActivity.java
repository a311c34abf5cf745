/*
 * Login screen: it checks that the phone field holds 11 characters, then sends phone and password
 * to the camera API's login call and shows a toast for success or failure. The title bar's right
 * button opens registration, and the forget link opens password recovery. The view fields are
 * filled by LoginActivity_ViewBinding, which routes the commit button and forget link clicks to
 * onViewClicked. The login subscription is held in a CompositeDisposable that is cleared in
 * onDestroy, so callbacks do not reach a destroyed activity.
 */
package cn.com.jalnenor.azdome.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalnenor.azdome.test.model.ApiModel;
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

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseCompatActivity implements OnTitleBarListener {

    /**
     * Assigned by LoginActivity_ViewBinding, and set back to null by its unbind.
     */
    Button mCommit;

    TextView tv_login_forget;

    ClearEditText mPhoneView;
    ClearEditText mPassword;

    /**
     * Holds the login subscription so onDestroy can dispose it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * 布局的资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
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
        return R.id.tb_login_title;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 使用 TitleBar 必须要实现这个接口
        if (getTitleBarId() <= 0 || !(findViewById(getTitleBarId()) instanceof TitleBar)) {
            // Without a TitleBar under this id no listener is set, and onRightClick never fires.
            return;
        }
        ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        // The title bar's right button opens registration.
        startActivity(RegisterActivity.class);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the superclass teardown so a pending login result is dropped rather than
        // toasting after destroy.
        mDisposables.clear();
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:

                // Only an exact length of 11 characters passes, with no digit check; for example,
                // a 10-character entry shows a toast and sends nothing.
                if (mPhoneView.getText().toString().length() != 11){
                    ToastUtils.show("输入手机号不正确");
                    return;
                }

                //登录
                mDisposables.add(ApiClient.create("https://test.server.example:8181/api/",CameraApi.class)
                        .login(mPhoneView.getText().toString(),mPassword.getText().toString())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new Consumer<ApiModel>() {
                            @Override
                            public void accept(ApiModel model) throws Exception {
                                // The response data is cast to String for logging.
                                Logger.info("ltnq",(String) model.getData());
                                ToastUtils.show("登录成功");

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.error("ltnq",throwable + "");

                                ToastUtils.show("登录失败");


                            }
                        }));
                break;

            // The forget link shares this handler and is told apart by its view id.
            case R.id.tv_login_forget:
                //密码忘记页面
                startActivity(PasswordForgetActivity.class);
                break;
        }
    }
}
