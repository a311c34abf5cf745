/*
 * Declares an activity whose initData does nothing and whose layout id is 0, so it sets up no
 * content or data of its own.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;

import cn.com.library.base.activity.BaseCompatActivity;

public class SelectCamActivity extends BaseCompatActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
