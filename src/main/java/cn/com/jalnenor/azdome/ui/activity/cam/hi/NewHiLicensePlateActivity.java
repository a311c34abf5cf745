/*
 * Edits the plate text with the current value filled in and sends it by one of two routes. Model 1
 * uses CamCmdSender with "CAR_NUM" and closes the screen on a "Success" reply. Model 2 sends
 * command 6810 through CameraApi and writes the new value into the cached
 * CalveRelApplication.novaSettings while the screen stays open. Leaving by back or by a model 1
 * success returns licensePlate under "arg_key_hi_setting_result" with result code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cam.api.CameraApi;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plate editor that prefills the field with the current value and picks the send path by
 * AppConstants.deviceType.
 */
public class NewHiLicensePlateActivity extends BaseCompatActivity {
    RelativeLayout mComplete;
    RelativeLayout mBack;
    EditText input_edit;
    TextView edit_text;
    /**
     * Starts as the text "null" and is replaced by the intent extra in initViews; updateCarNumber
     * also overwrites it before its request is answered.
     */
    private String licensePlate = "" + "null";

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here; the screen is closed by finish() inside
            // finishWithResult rather than by the default back handling.
            finishWithResult(licensePlate);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishWithResult(String licensePlate) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", licensePlate);
        setResult(1, intent);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finishWithResult(licensePlate);
                break;
            case R.id.ijk_settings:
                KeyboardUtils.hideSoftInput(NewHiLicensePlateActivity.this);
                // An empty field also passes this ten-character test and is sent, because no empty
                // check comes before it here.
                if (input_edit.getText().length() <= 10) {
                    // Only deviceType 1 and 2 send anything. For other values the click just closes
                    // the keyboard.
                    switch (AppConstants.deviceType) {
                        case 1:
                            sendCarNumber();
                            break;
                        case 2:
                            updateCarNumber();
                            break;
                    }
                } else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
        }
    }

    private void sendCarNumber() {
        new CamCmdSender().sendParam("CAR_NUM", input_edit.getText().toString(), new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // The reply is matched by substring as in HiLicensePlateActivity, but the stored
                // value is trimmed while the sent value is not: typing " AB12 " sends the spaces
                // and returns "AB12".
                if (result.contains("Success")) {
                    licensePlate = input_edit.getText().toString().trim();
                    finishWithResult(licensePlate);
                    ToastUtils.showToast(getResources().getString(R.string.dash_setting_toast));
                } else if (result.contains("5555")) {
                    ToastUtils.showToast(getResources().getString(R.string.note_not_support));
                }
            }

            @Override
            protected void onFailure(Throwable cause) {
                ToastUtils.showToast(cause.toString());
            }
        });
    }


    private void updateCarNumber() {
        // The value is assigned before the request, so a back press after a failed model 2 send
        // still returns the typed value.
        licensePlate = input_edit.getText().toString().trim();
        PreferenceStore preferenceStore = new PreferenceStore(NewHiLicensePlateActivity.this, true);
        ApiClient.create("http://192.168.1.254", CameraApi.class).getNovaCamInfo(1, 6810, licensePlate)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camListCmdBean -> {
                    // Only the first entry whose cmd is 6810 is updated, at menu 0, option 0. If
                    // no entry matches, the cache stays as it was and the success toast still
                    // shows.
                    for (int i = 0; i < CalveRelApplication.novaSettings.size(); i++) {
                        if (CalveRelApplication.novaSettings.get(i).getCmd() == 6810) {
                            CalveRelApplication.novaSettings
                                    .get(i)
                                    .getMenu()
                                    .get(0)
                                    .getOption()
                                    .get(0)
                                    .setId(licensePlate);
                            break;
                        }
                    }
                    // The screen stays open after a model 2 success; the user leaves with back,
                    // which returns the trimmed value.
                    ToastUtils.showToast(R.string.dash_setting_toast);
                }, throwable -> {
                    ToastUtils.showToast(R.string.dash_setting_error);
                });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            licensePlate = intent.getStringExtra("arg_key_hi_setting_value");
        }
        /*
         * 设置不支持的字符
         */
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Uses the same punctuation class as HiLicensePlateActivity without '-', so "AB-12" is
            // accepted here. A chunk containing any other listed mark is still dropped whole.
            Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]");
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                return "";
            }
            return null;
        };
        input_edit.setFilters(new InputFilter[]{filter});
        // The text is set before the watcher is attached, so the counter keeps showing "0/10" for
        // a prefilled value until the first edit.
        input_edit.setText(licensePlate);
        edit_text.setText("0/10");
        input_edit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edit_text.setText(s.length() + "/" + 10);
                if (s.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
                // Characters in the range 0x4E00 to 0x9FFF (CJK Unified Ideographs) are deleted
                // from s in place, after the counter has already been set from the length before
                // deletion.
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char c = s.charAt(i);
                        if (c >= 0x4E00 && c <= 0x9FFF) {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_car;
    }
}
