package cn.com.jalnenor.ui.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup laid over the whole content of its activity. Subclasses add their content as children;
 * a tap outside the content dismisses it.
 */
public class BasePopupView extends FrameLayout {

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    public BasePopupView show() {
        if (!isShow()) {
            ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
            content.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public void dismiss() {
        if (isShow()) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
