/*
 * Settings screen with a back row and a language row. Taps come through
 * PersonalSettingActivity_ViewBinding into onViewClicked, which either finishes the activity or
 * opens PersonalSettingLanguageActivity, and initView sets nothing up beyond the layout.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

public class PersonalSettingActivity extends BaseCompatActivity {

    RelativeLayout ijk_back;
    RelativeLayout settings_language;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:   //返回
                finish();
                break;
            case R.id.settings_language:   //语言设置
                openActivity(PersonalSettingLanguageActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
