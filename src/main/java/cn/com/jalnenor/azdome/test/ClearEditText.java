/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when a touch on that icon is released. It registers itself as its own touch,
 * focus and text listener. The public setters for touch and focus listeners are therefore
 * overridden to store the caller's listener, which is consulted after the icon logic. Whether the
 * icon is shown is kept on the drawable's own visible flag and mirrored into the right compound
 * drawable slot.
 */
package cn.com.jalnenor.azdome.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import cn.com.jalnenor.calverel.orbitcam.R;

@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements View.OnTouchListener, View.OnFocusChangeListener,TextWatcher {

    /**
     * Wrapped clear drawable; its visible flag is what setClearIconVisible compares against and
     * what onTouch checks before treating a touch as a clear.
     */
    private Drawable clearIcon;
    /**
     * Caller's touch listener, consulted only for touches that do not land on the visible icon.
     */
    private OnTouchListener userTouchListener;
    /**
     * Caller's focus listener, called after the icon has been updated for the new focus state.
     */
    private OnFocusChangeListener userFocusListener;

    public ClearEditText(Context context) {
        super(context, null);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    //初始化
    private void init(Context context) {
        // Bounds are set by hand because setCompoundDrawables uses the drawable's existing bounds
        // rather than its intrinsic size.
        clearIcon = DrawableCompat.wrap(ContextCompat.getDrawable(context, R.mipmap.widget_input_delete));
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        // A freshly loaded drawable reports itself visible, so this call goes through and leaves
        // the right slot empty.
        setClearIconVisible(false);
        // The super setters are used because this class's own overrides would only store this as
        // the caller's listener instead of registering it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(this);

        // The mask with 0xffffffff leaves the value as it is; the translucent black is applied as
        // the background tint for every state.
        int normalColor = 0x99000000 & 0xffffffff;
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(normalColor));
    }

    //设置清除图标的显示与隐藏
    private void setClearIconVisible(boolean visible) {
        // Returning when the state already matches avoids rebuilding the compound drawables on
        // every keystroke.
        if (clearIcon.isVisible() == visible) {
            return;
        }
        clearIcon.setVisible(visible, false);
        // Index 0, 1 and 3 (left, top, bottom) are passed through unchanged; only index 2, the
        // right slot, is swapped.
        Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? clearIcon : null, compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the icon only if there is text; losing focus always hides it.
        if (hasFocus && getText() != null) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a focused field reacts, so text set while unfocused never shows the icon; clearing
        // through the icon sets empty text, giving length 0 and hiding it.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        // Hit test on x only: with width 600, right padding 20 and an icon 48 wide, any x above
        // 532 counts as the icon. Returning true for every event of such a touch keeps the
        // EditText from handling it, and only ACTION_UP clears.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        // Outside the icon, the result is the caller listener's answer, or false so the EditText
        // handles the touch as usual.
        return userTouchListener != null && userTouchListener.onTouch(view, motionEvent);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        userFocusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        userTouchListener = onTouchListener;
    }

}
