// Stand-in for hjq TitleBar (com.hjq.bar), which no registry serves under this package: a bar of three
// text views, left (app:leftTitle), the title in the middle (app:title) and right (app:rightTitle); a click
// on each tells the OnTitleBarListener. No icons. Its attributes are declared in res/values/stubs_titlebar.xml.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalnenor.calverel.orbitcam.R;

public class TitleBar extends LinearLayout {

    private final TextView left;
    private final TextView title;
    private final TextView right;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        left = addPart(a.getString(R.styleable.TitleBar_leftTitle), 0);
        title = addPart(a.getString(R.styleable.TitleBar_title), 1);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        right = addPart(a.getString(R.styleable.TitleBar_rightTitle), 0);
        a.recycle();
    }

    private TextView addPart(String text, float weight) {
        TextView part = new TextView(getContext());
        part.setText(text);
        part.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        part.setPadding(padding, padding, padding, padding);
        addView(part, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return part;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        left.setOnClickListener(listener::onLeftClick);
        title.setOnClickListener(listener::onTitleClick);
        right.setOnClickListener(listener::onRightClick);
    }
}
