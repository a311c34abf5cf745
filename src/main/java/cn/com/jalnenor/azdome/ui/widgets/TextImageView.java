package cn.com.jalnenor.azdome.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with an image beside it (a compound drawable). A view with a drop-down arrow marks the
 * open state as activated, so a state-list arrow in the layout turns with it.
 */
@SuppressLint("AppCompatCustomView")
public class TextImageView extends TextView {

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDrawableTop(TextImageView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public static void setDrawableLeft(TextImageView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * @param open true while the list the arrow belongs to is open
     */
    public static void setArrowVisible(Context context, TextImageView view, boolean open) {
        view.setActivated(open);
    }

    /**
     * Back to the closed state.
     */
    public void release() {
        setActivated(false);
    }
}
