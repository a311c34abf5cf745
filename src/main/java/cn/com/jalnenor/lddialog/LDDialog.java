package cn.com.jalnenor.lddialog;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Message dialog with a title, a message and up to two buttons, built with {@link Builder}.
 */
public class LDDialog extends BaseDialog {

    private float widthRatio;

    private LDDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (widthRatio > 0) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class Builder {
        private final LDDialog dialog;

        public Builder(Context context) {
            dialog = new LDDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        /**
         * @param widthRatio the dialog's width as a share of the screen width
         */
        public Builder setWidthRatio(float widthRatio) {
            dialog.widthRatio = widthRatio;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, (d, which) -> listener.onClick(dialog));
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, (d, which) -> listener.onClick(dialog));
            return this;
        }

        public LDDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
