// Stand-in for Kongzue DialogV3 (com.kongzue.dialog), which no registry serves under this package:
// a loading notice with a spinner, shown as an AndroidX alert dialog until TipDialog.dismiss() or the
// next tip or wait dialog closes it.
package com.kongzue.dialog.v3;

import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends TipDialog {

    public static WaitDialog show(AppCompatActivity context, String message) {
        return open(new WaitDialog(), new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(new ProgressBar(context)));
    }

    public static WaitDialog show(AppCompatActivity context, int messageRes) {
        return show(context, context.getString(messageRes));
    }
}
