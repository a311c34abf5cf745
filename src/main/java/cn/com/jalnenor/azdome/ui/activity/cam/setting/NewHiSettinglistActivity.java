/*
 * Lists the choices for one setting from static lists held by NewHiSettingsFragment and marks the
 * one whose id equals the current value from the intent. A tap applies the choice right away
 * through SettingController and remembers that row's value and text; the result of that call is
 * not checked here. Back, by button or key, returns the last tapped text, or the starting value,
 * under "arg_key_hi_setting_result" with result code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.main.cam.ui.adapter.ResolutionAdapter;
import core.common.base.util.Logger;

import app.settings.SettingController;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class NewHiSettinglistActivity extends BaseCompatActivity {
    RecyclerView rv;

    RelativeLayout ijk_back;

    TextView hi_setting_text;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    /**
     * Starts as the intent's current value and is compared with each option id to mark a row; a
     * tap replaces it with that row's resolution.
     */
    private String selectedValue;

    /**
     * Read from the same extra as selectedValue, so the two start equal; this is the text handed
     * back on finish.
     */
    private String selectedText;

    /**
     * Defaults to 0 when the extra is absent; 1002 selects the typed branch in initData.
     */
    private int settingCommand;
    /**
     * Under command 1002, this two-character code decides which bean class optionValues is cast
     * to; any other code builds no rows.
     */
    private String settingType;

    private ArrayList<ResolutionBean> items = new ArrayList<>();

    /**
     * One controller per activity; every tap applies its setting through it.
     */
    private SettingController settingSender = new SettingController();

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            settingCommand = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            selectedValue = intent.getStringExtra("arg_key_hi_setting_value");
            selectedText = intent.getStringExtra("arg_key_hi_setting_value");
            settingType = intent.getStringExtra("arg_key_hi_setting_type");
        }

        Log.d("ltnq type",settingType);
        // Each type code casts the elements of optionValues to a different bean class, so the
        // fragment must have filled that list with the class matching the code, or the cast fails.
        if (settingCommand == 1002) {
            switch (settingType) {
                case "00":
                    List<?> recFrontValueList = NewHiSettingsFragment.optionValues;
                    for (int i = 0; i < recFrontValueList.size(); i++) {
                        items.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) recFrontValueList.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) recFrontValueList.get(i)).getId().equals(selectedValue)));
                    }
                    break;
                case "01":
                    List<?> recBackValueList = NewHiSettingsFragment.optionValues;
                    for (int i = 0; i < recBackValueList.size(); i++) {
                        items.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) recBackValueList.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) recBackValueList.get(i)).getId().equals(selectedValue)));
                    }
                    break;
                case "10":
                    List<?> photoFrontValueList = NewHiSettingsFragment.optionValues;
                    for (int i = 0; i < photoFrontValueList.size(); i++) {
                        items.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) photoFrontValueList.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) photoFrontValueList.get(i)).getId().equals(selectedValue)));
                    }
                    break;
                case "11":
                    List<?> photoBackValueList = NewHiSettingsFragment.optionValues;
                    for (int i = 0; i < photoBackValueList.size(); i++) {
                        items.add(new ResolutionBean(getApplicationContext(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) photoBackValueList.get(i)).getId(),
                                ((HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) photoBackValueList.get(i)).getId().equals(selectedValue)));

                    }
                    break;
            }
        }else {
           // Commands other than 1002 read their ids from optionList with no cast.
           for (int i = 0;i<NewHiSettingsFragment.optionList.size();i++){
               items.add(new ResolutionBean(getApplicationContext(),
                       NewHiSettingsFragment.optionList.get(i).getId(),
                       NewHiSettingsFragment.optionList.get(i).getId().equals(selectedValue)));
           }
        }
        ijk_back.setOnClickListener(v -> finishWithResult(selectedText));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true).
                fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false after finishing; the activity is already closing by then.
            finishWithResult(selectedText);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(String text) {
        Intent data = new Intent();
        data.putExtra("arg_key_hi_setting_result", text);
        // The result code is always 1; the caller reads the text from the result extra.
        setResult(1, data);
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ResolutionAdapter adapter = new ResolutionAdapter(items);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((list, view, position) -> {
            Logger.log("ltnq mIndex", selectedValue);
            // Takes the value and the display text from the tapped bean; the log above still shows
            // the previous value.
            selectedValue = ((ResolutionBean) list.get(position)).getResolution();
            selectedText = ((ResolutionBean) list.get(position)).getResolutionText();
            // Passes the command, the row position and the new value at once, with no wait for a
            // reply before the next tap.
            settingSender.applySetting(getApplicationContext(), settingCommand, position, selectedValue,false);
        });
    }
}
