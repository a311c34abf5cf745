/*
 * Edits a plate string of up to ten characters and sends it to the camera through CamCmdSender
 * under the key "CAR_NUM". initViews reads the current value from the intent, installs a
 * punctuation filter and adds a live length counter. onViewClicked either sends the typed text or
 * leaves the screen. Every exit goes through finishWithResult, which returns licensePlate under
 * "arg_key_hi_setting_result" with result code 1, so the caller gets the old value back unless the
 * camera reported success.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiLicensePlateActivity extends BaseCompatActivity {
    RelativeLayout mComplete;
    RelativeLayout mBack;
    EditText input_edit;
    TextView edit_text;
    /**
     * Holds the four-character text "null" until initViews replaces it with the intent extra,
     * which is itself null when the extra is absent; this is the value a back press returns before
     * any successful send.
     */
    private String licensePlate = ""+ "null";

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
        // The back key is consumed here so the caller still gets a result; the screen is closed by
        // finish() inside finishWithResult rather than by the default back handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finishWithResult(licensePlate);
            return false;
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }

    private void finishWithResult(String licensePlate) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", licensePlate);
        // The caller sees result code 1 on both paths, back and successful send, so it has to read
        // the extra to tell whether the value changed.
        setResult(1, intent);
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finishWithResult(licensePlate);
                break;
            case R.id.ijk_settings:
                // An empty field does nothing: no keyboard hiding, no request and no error.
                if (TextUtils.isEmpty(input_edit.getText())) {
                    return;
                }
                KeyboardUtils.hideSoftInput(HiLicensePlateActivity.this);

                // Ten characters is the same limit the counter shows, and the filter does not cap
                // the length, so an eleven-character text reaches this check and is refused with a
                // field error without sending.
                if (input_edit.getText().length() <= 10) {
                    new CamCmdSender().sendParam("CAR_NUM", input_edit.getText().toString(), new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // The reply is matched by substring. Text containing "Success" stores
                            // the untrimmed input and closes the screen, and text containing
                            // "5555" only shows the not-supported toast. Any other reply is
                            // ignored and leaves the screen open.
                            if(result.contains("Success")){
                                licensePlate = input_edit.getText().toString();
                                finishWithResult(licensePlate);
                                ToastUtils.showToast(getResources().getString(R.string.dash_setting_toast));
                            }else if (result.contains("5555")){
                                ToastUtils.showToast(getResources().getString(R.string.note_not_support));
                            }
                        }
                        @Override
                        protected void onFailure(Throwable cause) {
                            // A transport failure shows the throwable's toString() as a toast and
                            // leaves licensePlate unchanged.
                            ToastUtils.showToast(cause.toString());
                        }
                    });
                } else {
                    input_edit.setError(getResources().getString(R.string.album_note));
                }
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
            licensePlate = intent.getStringExtra("arg_key_hi_setting_value");
        }

        /*设置不支持的字符*/
        InputFilter filter= (source, start, end, dest, dstart, dend) -> {
            // The character class lists ASCII and full-width punctuation, including '-' and '_'.
            // Returning "" drops the whole inserted chunk if any one of its characters matches, so
            // pasting "AB-12" inserts nothing; returning null keeps the source as typed.
            Pattern pattern= Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]");
            Matcher matcher= pattern.matcher(source.toString());
            if (matcher.find()) {
                return "";
            }
            return null;
        };
        // setFilters replaces any filter array set earlier, such as one from a maxLength
        // attribute, so this filter is the only one on the field.
        input_edit.setFilters(new InputFilter[]{filter});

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
                // Example: with "ABC1234567X" (11 characters) the counter reads "11/10" and
                // switches to the ic_editt_bar color; at ten characters or fewer it goes back to
                // ic_bg_view.
                edit_text.setText(s.length() + "/" + 10);
                if (s.length() > 10){
                    edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                }else {
                    edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d_hi_car;
    }

}
