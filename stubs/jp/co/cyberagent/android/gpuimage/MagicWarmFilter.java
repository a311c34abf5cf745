// Stand-in for the "Warm" filter of the GPUImage build with the "Magic" filters, which no registry
// serves: a colour-matrix filter that gives the picture a warm, yellow-orange tone.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicWarmFilter extends GPUImageColorMatrixFilter {

    public MagicWarmFilter() {
        super(1f, new float[]{
                1.1f, 0.0f, 0.0f, 0f,
                0.0f, 1.0f, 0.0f, 0f,
                0.0f, 0.0f, 0.8f, 0f,
                0f, 0f, 0f, 1f});
    }
}
