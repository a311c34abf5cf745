package app.core.base.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Shows or hides a bar (the album selection heading) with a fade of the given length. The
 * visibility changes at once; the fade plays over it.
 */
public class AnimationUtil {
    private static final AnimationUtil INSTANCE = new AnimationUtil();

    public static AnimationUtil getInstance() { return INSTANCE; }

    public void show(View view, long duration) {
        view.setVisibility(View.VISIBLE);
        fade(view, 0f, 1f, duration);
    }

    public void hide(View view, long duration) {
        fade(view, 1f, 0f, duration);
        view.setVisibility(View.GONE);
    }

    public void showView(View view, long duration) { show(view, duration); }

    public void hideView(View view, long duration) { hide(view, duration); }

    private static void fade(View view, float from, float to, long duration) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
