/*
 * Maps each MagicFilterType to the Android resources shown for it in a filter picker: a label
 * string and a preview thumbnail drawable. The two lookups are independent static switches with
 * the same case order and the same fallback.
 */
package cn.com.jalnenor.azdome.constant.retouch;

import cn.com.jalnenor.calverel.orbitcam.R;

public class MagicFilterResources {

    /**
     * Returns the string resource id for the filter's label; a null argument throws
     * NullPointerException, since Java switches on an enum by calling ordinal().
     */
    public static int getFilterNameRes(MagicFilterType filterType) {
        switch (filterType) {
            case NONE:
                return R.string.filter_none;
            case FAIRYTALE:
                return R.string.filter_fairytale;
            case SUNRISE:
                return R.string.filter_sunrise;
            case SUNSET:
                return R.string.filter_sunset;
            case HEALTHY:
                return R.string.filter_healthy;
            case SWEETS:
                return R.string.filter_sweets;
            case ROMANCE:
                return R.string.filter_romance;
            case SAKURA:
                return R.string.filter_sakura;
            case WARM:
                return R.string.filter_warm;
            case ANTIQUE:
                return R.string.filter_antique;
            // Any constant not matched above gets the same label as NONE, so the caller always
            // receives a valid string id.
            default:
                return R.string.filter_none;
        }
    }

    /**
     * Returns the drawable id for the filter's thumbnail, with the same case order and the same
     * null rule as getFilterNameRes.
     */
    public static int getFilterThumbRes(MagicFilterType filterType) {
        switch (filterType) {
            case NONE:
                return R.drawable.filter_thumb_original;
            case FAIRYTALE:
                return R.drawable.filter_thumb_falrytale;
            case SUNRISE:
                return R.drawable.filter_thumb_sunrise;
            case SUNSET:
                return R.drawable.filter_thumb_sunset;
            case HEALTHY:
                return R.drawable.filter_thumb_healthy;
            case SWEETS:
                return R.drawable.filter_thumb_sweets;
            case ROMANCE:
                return R.drawable.filter_thumb_romance;
            case SAKURA:
                return R.drawable.filter_thumb_sakura;
            case WARM:
                return R.drawable.filter_thumb_warm;
            case ANTIQUE:
                return R.drawable.filter_thumb_antique;
            // Unmatched constants share the NONE thumbnail, so the picker still has an image for
            // them.
            default:
                return R.drawable.filter_thumb_original;
        }
    }
}
