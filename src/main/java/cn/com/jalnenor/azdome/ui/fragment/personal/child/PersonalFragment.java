package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.view.View;

import calverel.core.base.mvp.fragment.BaseFragment;

import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalSettingActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * The page of the personal tab: rows to the account (log in / register), the settings (language)
 * and the about screen.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_child;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.personal_account).setOnClickListener(this);
        view.findViewById(R.id.personal_setting).setOnClickListener(this);
        view.findViewById(R.id.personal_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_account:
                openActivity(PersonalLogActivity.class);
                break;
            case R.id.personal_setting:
                openActivity(PersonalSettingActivity.class);
                break;
            case R.id.personal_about:
                openActivity(PersonalAboutActivity.class);
                break;
        }
    }
}
