/*
 * A TextView that, when clicked, disables itself and counts down once per second from totalTime,
 * then restores its earlier text and enables itself again. It posts itself as the Runnable for
 * each tick. cancel() only raises a flag that the next tick reads to finish early, and detaching
 * from the window removes pending ticks.
 */
package cn.com.jalnenor.azdome.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CountdownView extends TextView implements Runnable {

    /**
     * Seconds per countdown, default 60; read only when a click starts a run.
     */
    private int totalTime = 60;

    /**
     * Read and reset by run; a tick that sees it set ends the countdown at once.
     */
    private boolean cancel;
    private int time;
    private CharSequence originalText;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void cancel() {
        cancel = true;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        boolean ret = super.performClick();
        // Saved before the text is overwritten so run can put it back.
        originalText = getText();
        setEnabled(false);
        time = totalTime;
        post(this);
        return ret;
    }

    @Override
    public void run() {
        // With totalTime 60, the first tick runs immediately and shows 59. The display then falls
        // to 0 one second at a time, and the next tick, about 60 seconds after the click, restores
        // the text.
        if (time == 0 || cancel) {
            setText(originalText);
            setEnabled(true);
            cancel = false;
        } else {
            --time;
            setText(time + "\tS");
            postDelayed(this, 1000);
        }
    }

}
