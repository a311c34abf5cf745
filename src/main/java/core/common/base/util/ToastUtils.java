/*
 * Shows toasts from a string or a string resource on the application context. Every public method
 * ends in toast: the two long ones with LENGTH_LONG, all others with LENGTH_SHORT.
 */
package core.common.base.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.calverel.common.util.ThreadUtils;

/**
 * Toasts on the application context. A thread without a looper (an io thread) hands the toast
 * to the main thread. The names are the ones the callers use; all show a plain toast.
 */
public class ToastUtils {

    private static void toast(CharSequence text, int duration) {
        Runnable show = () -> Toast.makeText(ThreadUtils.getApp(), text, duration).show();
        // A thread with its own looper shows the toast at once. A thread without one, such as an
        // Rx io worker, posts it to the main looper instead, because a toast needs a looper on the
        // thread that shows it.
        if (Looper.myLooper() != null) show.run(); else new Handler(Looper.getMainLooper()).post(show);
    }

    /**
     * The text is resolved on the calling thread before any hand-off, so a posted runnable carries
     * the finished text.
     */
    private static String text(int resId) { return ThreadUtils.getApp().getString(resId); }

    public static void show(String text) { toast(text, Toast.LENGTH_SHORT); }

    public static void show(int resId) { show(text(resId)); }

    public static void showShort(String text) { show(text); }

    public static void showShort(int resId) { show(resId); }

    public static void showText(String text) { show(text); }

    public static void showRes(int resId) { show(resId); }

    public static void showToast(String text) { show(text); }

    public static void showToast(int resId) { show(resId); }

    public static void showToastRes(int resId) { show(resId); }

    public static void showMessage(int resId) { show(resId); }

    public static void showSuccess(int resId) { show(resId); }

    public static void showError(String text) { show(text); }

    public static void showError(int resId) { show(resId); }

    public static void showErrorText(String text) { show(text); }

    public static void showWarning(String text) { show(text); }

    public static void showWarning(int resId) { show(resId); }

    public static void showWarningText(String text) { show(text); }

    public static void showLong(int resId) { toast(text(resId), Toast.LENGTH_LONG); }

    public static void showLongRes(int resId) { showLong(resId); }
}
