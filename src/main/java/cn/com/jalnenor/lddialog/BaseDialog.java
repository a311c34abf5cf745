package cn.com.jalnenor.lddialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Base of the module's dialogs; their buttons report to {@link OnClickListener}.
 */
public class BaseDialog extends AlertDialog {

    public interface OnClickListener {
        void onClick(BaseDialog dialog);
    }

    protected BaseDialog(Context context) {
        super(context);
    }
}
