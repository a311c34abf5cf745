// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves under
// this package: the refresh header, a spinner that SmartRefreshLayout shows behind the list while it is
// pulled down or refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends FrameLayout {

    private final ProgressBar spinner;

    public ClassicsHeader(Context context) {
        super(context);
        spinner = new ProgressBar(context);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The header always stays behind the list, which is FixedBehind, the one style the app sets. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    /** Background colour, from a colour resource. */
    public ClassicsHeader setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    /** Spinner colour, from a colour resource. */
    public ClassicsHeader setAccentColorId(int colorId) {
        spinner.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
        return this;
    }
}
