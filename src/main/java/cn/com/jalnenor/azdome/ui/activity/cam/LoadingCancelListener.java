package cn.com.jalnenor.azdome.ui.activity.cam;

import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;

/**
 * Attaches CameraSettingsActivity to its loading dialog, as the dialog's listener.
 */
class LoadingCancelListener implements CommonDialog.CommonDialogListener {
    final CameraSettingsActivity activity;

    LoadingCancelListener(CameraSettingsActivity activity) {
        this.activity = activity;
    }
}
