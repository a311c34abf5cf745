package app.base.common.util;

import android.view.View;

/**
 * Moves the live view's overlay bars out of sight and back (full-screen toggle): hide* slides a
 * bar out past its own size towards an edge, show* brings it back; fadeOut/fadeIn fade instead.
 * slideOut/slideIn are the names the Mstar screen uses for the same moves.
 */
public class SlideAnimator {
    private static final SlideAnimator INSTANCE = new SlideAnimator();

    public static SlideAnimator getInstance() { return INSTANCE; }

    public void hideToBottom(View view, long duration) { view.animate().translationY(view.getHeight()).setDuration(duration); }

    public void hideToTop(View view, long duration) { view.animate().translationY(-view.getHeight()).setDuration(duration); }

    public void hideToSide(View view, long duration) { view.animate().translationX(view.getWidth()).setDuration(duration); }

    public void showFromBottom(View view, long duration) { view.animate().translationY(0).setDuration(duration); }

    public void showFromTop(View view, long duration) { showFromBottom(view, duration); }

    public void showFromSide(View view, long duration) { view.animate().translationX(0).setDuration(duration); }

    public void fadeOut(View view, long duration) { view.animate().alpha(0f).setDuration(duration); }

    public void fadeIn(View view, long duration) { view.animate().alpha(1f).setDuration(duration); }

    public void slideOutRight(View view, long duration) { hideToSide(view, duration); }

    public void slideInRight(View view, long duration) { showFromSide(view, duration); }

    public void slideOutDown(View view, long duration) { hideToBottom(view, duration); }

    public void slideInDown(View view, long duration) { showFromBottom(view, duration); }
}
