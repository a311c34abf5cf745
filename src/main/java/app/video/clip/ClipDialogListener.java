/*
 * Dialog callback object for CommonDialog that holds the VideoClipper which created it in
 * initDialog.
 */
package app.video.clip;

import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;

public final class ClipDialogListener implements CommonDialog.CommonDialogListener {

    private final VideoClipper owner;


    public ClipDialogListener(VideoClipper owner) {
        this.owner = owner;
    }

}
