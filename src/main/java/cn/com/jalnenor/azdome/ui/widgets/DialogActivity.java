package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * Started in a new task when the camera reports that it reboots: tells the user that the
 * connection to the camera is lost. Confirm closes it.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_activity_title)
                .setMessage(R.string.dialog_activity_content)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_activity_confirm, (dialog, which) -> finish())
                .show();
    }
}
