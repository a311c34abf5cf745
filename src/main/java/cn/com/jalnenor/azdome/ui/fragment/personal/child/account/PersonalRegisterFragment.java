package cn.com.jalnenor.azdome.ui.fragment.personal.child.account;

import android.view.View;
import android.widget.EditText;

import app.cam.api.CameraApi;

import calverel.core.base.mvp.fragment.BaseFragment;

import cn.com.jalnenor.azdome.test.CountdownView;
import cn.com.jalnenor.calverel.orbitcam.R;

import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;

/**
 * The register page of PersonalLogActivity: an SMS code to the phone number, then the account with
 * the code and the password typed twice.
 */
public class PersonalRegisterFragment extends BaseFragment implements View.OnClickListener {

    private EditText mPhoneView;
    private EditText mCodeView;
    private EditText mPasswordView1;
    private EditText mPasswordView2;
    private CountdownView mCountdownView;

    public static PersonalRegisterFragment newInstance() {
        return new PersonalRegisterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_register;
    }

    @Override
    protected void initView(View view) {
        mPhoneView = view.findViewById(R.id.et_register_phone);
        mCodeView = view.findViewById(R.id.et_register_code);
        mPasswordView1 = view.findViewById(R.id.et_register_password1);
        mPasswordView2 = view.findViewById(R.id.et_register_password2);
        mCountdownView = view.findViewById(R.id.cv_register_countdown);
        mCountdownView.setOnClickListener(this);
        view.findViewById(R.id.btn_register_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = mPhoneView.getText().toString();
        if (phone.length() != 11) {
            if (view == mCountdownView) {
                mCountdownView.cancel();
            }
            ToastUtils.show("手机号输入不正确");
            return;
        }
        CameraApi api = ApiClient.create("https://test.server.example:8181/api/", CameraApi.class);
        if (view.getId() == R.id.cv_register_countdown) {
            api.sendVerifyCode(phone)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(res -> ToastUtils.show("验证码已发送，请注意查收"),
                            e -> {
                                Logger.error("ltnq", String.valueOf(e));
                                mCountdownView.cancel();
                                ToastUtils.show("验证码发送失败");
                            });
        } else if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
            ToastUtils.show("两次密码输入不一致，请重新输入");
        } else {
            api.register(phone, mPasswordView1.getText().toString(), mCodeView.getText().toString())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(res -> ToastUtils.show("注册成功"), e -> {
                        Logger.error("ltnq", String.valueOf(e));
                        ToastUtils.show("注册失败");
                    });
        }
    }
}
