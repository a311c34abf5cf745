// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves under this package:
// a short notice with a success, warning or error icon, shown as an AndroidX alert dialog that closes
// itself after its tip time (1.5 s unless set). Only one tip or wait dialog is open at a time: showing
// one closes the last, and TipDialog.dismiss() closes whichever is open.
package com.kongzue.dialog.v3;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {

    public enum TYPE {
        SUCCESS(android.R.drawable.ic_dialog_info),
        WARNING(android.R.drawable.ic_dialog_alert),
        ERROR(android.R.drawable.stat_notify_error);

        final int icon;

        TYPE(int icon) {
            this.icon = icon;
        }
    }

    private static TipDialog current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable closer = this::close;

    /** Shows a builder's dialog as the one open tip or wait dialog. */
    static <T extends TipDialog> T open(T tipDialog, AlertDialog.Builder builder) {
        dismiss();
        tipDialog.dialog = builder.show();
        current = tipDialog;
        return tipDialog;
    }

    public static TipDialog show(AppCompatActivity context, CharSequence message, TYPE type) {
        return open(new TipDialog(), new AlertDialog.Builder(context).setIcon(type.icon).setTitle(message))
                .setTipTime(1500);
    }

    public static TipDialog show(AppCompatActivity context, int messageRes, TYPE type) {
        return show(context, context.getString(messageRes), type);
    }

    /** Closes the dialog after the given milliseconds. */
    public TipDialog setTipTime(int time) {
        handler.removeCallbacks(closer);
        handler.postDelayed(closer, time);
        return this;
    }

    /** Closes the open tip or wait dialog, if any. */
    public static void dismiss() {
        if (current != null) {
            current.close();
        }
    }

    private void close() {
        handler.removeCallbacks(closer);
        dialog.dismiss();
        if (current == this) {
            current = null;
        }
    }
}
