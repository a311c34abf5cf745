/*
 * Keeps the NewCameraImageActivity it is built with, as a listener object for a CommonDialog.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;

public final class NewCameraImageDialogCallback implements  CommonDialog.CommonDialogListener {

    private final NewCameraImageActivity activity;


    public NewCameraImageDialogCallback(NewCameraImageActivity activity) {

        this.activity = activity;


    }

}
