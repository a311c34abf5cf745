// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves under this package:
// the common base of MessageDialog and TipDialog, holding the platform dialog that shows them.
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {

    protected Dialog dialog;
}
