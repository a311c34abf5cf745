/*
 * Draws one white circle for each page in a row, and marks a page by leaving its dot fully opaque
 * while the others are dimmed; setCount builds the dots and select only changes the dots that
 * already exist, so select must come after setCount.
 */
package cn.com.library.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one a page, with the current page's dot opaque.
 */
public class NormalIndicator extends LinearLayout {

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        // Old dots are removed first, so calling this again rebuilds the row instead of adding to
        // it; a count of 0 or less leaves the row empty.
        removeAllViews();
        // 8 dp in pixels, rounded: at density 2.75 this is 22 px, giving 22 px dots with 11 px
        // margins on each side, so 22 px between dots.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
    }

    /**
     * A position outside 0 to count - 1 matches no dot, so every dot is dimmed to 0.4.
     */
    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
