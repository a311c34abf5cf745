package app.video.clip;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.c_2;
import jp.co.cyberagent.android.gpuimage.d_2;
import jp.co.cyberagent.android.gpuimage.e_2;
import jp.co.cyberagent.android.gpuimage.f;
import jp.co.cyberagent.android.gpuimage.g;
import jp.co.cyberagent.android.gpuimage.h;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.k;
import jp.co.cyberagent.android.gpuimage.m;
import jp.co.cyberagent.android.gpuimage.n;
import jp.co.cyberagent.android.gpuimage.p;

public class MagicFilterHelper {

    /**
     * Shared by every caller. Each createFilter call that matches a case overwrites it.
     */
    private static i currentFilter = null;

    public static i createFilter(MagicFilterType type) {
        switch (type) {
            case NONE:
                currentFilter = new c_2();
                break;
            case FAIRYTALE:
                currentFilter = new g();
                break;
            case SUNRISE:
                currentFilter = new n();
                break;
            case SUNSET:
                currentFilter = new k();
                break;
            case HEALTHY:
                currentFilter = new m();
                break;
            case SWEETS:
                currentFilter = new p();
                break;
            case ROMANCE:
                currentFilter = new h();
                break;
            case SAKURA:
                currentFilter = new e_2();
                break;
            case WARM:
                currentFilter = new f();
                break;
            case ANTIQUE:
                currentFilter = new d_2();
                break;
            // A type with no case leaves currentFilter as it was. The previous call's filter is
            // returned, or null if no earlier call set one.
            default:
                break;
        }
        return currentFilter;
    }

    /**
     * Builds a new GPUImage from the given context on every call. Because the filter comes from
     * createFilter, this also replaces the shared currentFilter.
     */
    public static Bitmap applyFilter(Context context, GPUImage mGPUImage, Bitmap mBitmap,
                                     MagicFilterType type) {
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.b(mBitmap);
        gpuImage.a(createFilter(type));
        return gpuImage.b();
    }
}
