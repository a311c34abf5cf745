package cn.com.jalnenor.azdome.ui.fragment.personal.child.account;

import android.view.View;
import android.widget.EditText;

import app.cam.api.CameraApi;

import calverel.core.base.mvp.fragment.BaseFragment;

import cn.com.jalnenor.azdome.test.PasswordForgetActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;

/**
 * The log-in page of PersonalLogActivity: phone number and password against the account API, and
 * the way to the password reset.
 */
public class PersonalLoginFragment extends BaseFragment implements View.OnClickListener {

    private EditText mPhoneView;
    private EditText mPassword;

    public static PersonalLoginFragment newInstance() {
        return new PersonalLoginFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_login;
    }

    @Override
    protected void initView(View view) {
        mPhoneView = view.findViewById(R.id.et_login_phone);
        mPassword = view.findViewById(R.id.et_login_password);
        view.findViewById(R.id.btn_login_commit).setOnClickListener(this);
        view.findViewById(R.id.tv_login_forget).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_commit:
                if (mPhoneView.getText().toString().length() != 11) {
                    ToastUtils.show("输入手机号不正确");
                    return;
                }
                ApiClient.create("https://test.server.example:8181/api/", CameraApi.class)
                        .login(mPhoneView.getText().toString(), mPassword.getText().toString())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(model -> {
                            Logger.info("ltnq", model.getData());
                            ToastUtils.show("登录成功");
                        }, e -> {
                            Logger.error("ltnq", String.valueOf(e));
                            ToastUtils.show("登录失败");
                        });
                break;
            case R.id.tv_login_forget:
                openActivity(PasswordForgetActivity.class);
                break;
        }
    }
}
