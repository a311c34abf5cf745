package core.common.base.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time: a spinner with an optional message, built in code. dismiss
 * closes whichever is showing. showLoading/dismissLoading are other callers' names for the same.
 */
public class LoadingDialogUtil {
    private static ProgressDialog dialog;

    public static void show(Activity activity) { show(activity, null, false); }

    public static void show(Activity activity, String message, boolean cancelable) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, message, true, cancelable);
    }

    public static void showLoading(Activity activity, String message, boolean cancelable) { show(activity, message, cancelable); }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }

    public static void dismissLoading() { dismiss(); }
}
