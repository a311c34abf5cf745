/*
 * Keeps a reference to the player activity for CommonDialog callbacks, though its body declares no
 * callback methods of its own.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;

public final class PlayerDialogListener implements CommonDialog.CommonDialogListener {
    private final NewIjkPlayerActivity activity;

    public PlayerDialogListener(NewIjkPlayerActivity activity){
        this.activity = activity;
    }

}
