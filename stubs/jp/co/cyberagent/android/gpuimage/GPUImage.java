// Stand-in for GPUImage's renderer (jp.co.cyberagent.android.gpuimage.GPUImage): the served one draws through the
// device's OpenGL ES, which this host lacks (its constructor throws "OpenGL ES 2.0 is not supported"). A plain
// stand-in with the members the app calls: nothing is drawn, no filter is applied, and
// getBitmapWithFilterApplied hands back the image it was given, unchanged. The served library's filter classes stay.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {

    private Bitmap image;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
