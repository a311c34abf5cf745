package cn.com.jalnenor.azdome.ui.widgets;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认弹窗: an optional title, a message, OK and, when a cancel action is given, cancel.
 * Callers pass the dialog itself as the first argument of showConfirm.
 */
public class ConfirmDialog extends AlertDialog {

    private ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * Shows a note with OK only.
     */
    public static void showConfirm(ConfirmDialog dialog, boolean cancelable, int titleRes, int msgRes, Runnable onConfirm) {
        showConfirm(dialog, cancelable, titleRes, msgRes, 0, null, onConfirm);
    }

    public static void showConfirm(ConfirmDialog dialog, boolean cancelable, int titleRes, int msgRes,
                                   Runnable onCancel, Runnable onConfirm) {
        showConfirm(dialog, cancelable, titleRes, msgRes, 0, onCancel, onConfirm);
    }

    /**
     * titleRes 0 shows no title; okRes 0 keeps the default OK text.
     */
    public static void showConfirm(ConfirmDialog dialog, boolean cancelable, int titleRes, int msgRes, int okRes,
                                   Runnable onCancel, Runnable onConfirm) {
        Context context = dialog.getContext();
        open(dialog, cancelable, titleRes == 0 ? null : context.getString(titleRes), context.getString(msgRes),
                okRes == 0 ? android.R.string.ok : okRes, onCancel, onConfirm);
    }

    public static void showConfirm(ConfirmDialog dialog, boolean cancelable, String title, String msg,
                                   Runnable onCancel, Runnable onConfirm) {
        open(dialog, cancelable, title, msg, android.R.string.ok, onCancel, onConfirm);
    }

    public static void showConfirm(ConfirmDialog dialog, boolean cancelable, String title, String msg, Runnable onConfirm) {
        open(dialog, cancelable, title, msg, android.R.string.ok, null, onConfirm);
    }

    private static void open(ConfirmDialog dialog, boolean cancelable, String title, String msg, int okRes,
                             Runnable onCancel, Runnable onConfirm) {
        Context context = dialog.getContext();
        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setButton(BUTTON_POSITIVE, context.getString(okRes), (d, which) -> onConfirm.run());
        if (onCancel != null) {
            dialog.setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, which) -> onCancel.run());
        }
        dialog.show();
    }
}
