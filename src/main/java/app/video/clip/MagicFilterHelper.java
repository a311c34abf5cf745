/*
 * Maps a MagicFilterType to a new GPUImage filter and renders a Bitmap through it. createFilter
 * builds the filter and remembers it in one static field shared by all callers. applyFilter wraps
 * the bitmap in a fresh GPUImage, installs that filter and returns the rendered result.
 */
package app.video.clip;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.MagicAntiqueFilter;
import jp.co.cyberagent.android.gpuimage.MagicSakuraFilter;
import jp.co.cyberagent.android.gpuimage.MagicWarmFilter;
import jp.co.cyberagent.android.gpuimage.MagicFairytaleFilter;
import jp.co.cyberagent.android.gpuimage.MagicRomanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.MagicSunsetFilter;
import jp.co.cyberagent.android.gpuimage.MagicHealthyFilter;
import jp.co.cyberagent.android.gpuimage.MagicSunriseFilter;
import jp.co.cyberagent.android.gpuimage.MagicSweetsFilter;

public class MagicFilterHelper {

    /**
     * Holds the last filter built; createFilter returns it for any type no case handles, and it
     * starts as null.
     */
    private static GPUImageFilter currentFilter = null;

    public static GPUImageFilter createFilter(MagicFilterType type) {
        // A null type throws NullPointerException here, since a switch on an enum reads its
        // ordinal.
        switch (type) {
            case NONE:
                currentFilter = new GPUImageFilter();
                break;
            case FAIRYTALE:
                currentFilter = new MagicFairytaleFilter();
                break;
            case SUNRISE:
                currentFilter = new MagicSunriseFilter();
                break;
            case SUNSET:
                currentFilter = new MagicSunsetFilter();
                break;
            case HEALTHY:
                currentFilter = new MagicHealthyFilter();
                break;
            case SWEETS:
                currentFilter = new MagicSweetsFilter();
                break;
            case ROMANCE:
                currentFilter = new MagicRomanceFilter();
                break;
            case SAKURA:
                currentFilter = new MagicSakuraFilter();
                break;
            case WARM:
                currentFilter = new MagicWarmFilter();
                break;
            case ANTIQUE:
                currentFilter = new MagicAntiqueFilter();
                break;
            // An unmatched type leaves currentFilter alone, so the caller gets the filter from the
            // previous call, or null if there was none.
            default:
                break;
        }
        return currentFilter;
    }

    public static Bitmap applyFilter(Context context, GPUImage mGPUImage, Bitmap mBitmap,
                                     MagicFilterType type) {
        // Each call makes its own GPUImage from context, so every render runs against a fresh
        // instance.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(mBitmap);
        gpuImage.setFilter(createFilter(type));
        return gpuImage.getBitmapWithFilterApplied();
    }
}
