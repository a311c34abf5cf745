/*
 * Resolves one color attribute against a context's theme, returning defValue when the theme gives
 * no color for it.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ThemeColorUtil {
    public static int getThemeColor(Context context, int id, int defValue) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{id});
        try {
            return typedArray.getColor(0, defValue);
        } finally {
            // Because recycle sits in finally, the TypedArray is released even though the try
            // block returns.
            typedArray.recycle();
        }
    }
}
