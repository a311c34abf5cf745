/*
 * Listener given to CamFragment's wait dialog, holding the fragment that created it.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;

public final class CamDialogListener implements CommonDialog.CommonDialogListener {

    private final CamFragment fragment;

    public CamDialogListener(CamFragment fragment) {
        this.fragment = fragment;
    }
}
