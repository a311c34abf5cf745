// Stand-in for the "Romance" filter of the GPUImage build with the "Magic" filters, which no registry
// serves: a colour-matrix filter that gives the picture a pink-magenta tone.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicRomanceFilter extends GPUImageColorMatrixFilter {

    public MagicRomanceFilter() {
        super(1f, new float[]{
                1.1f, 0.0f, 0.05f, 0f,
                0.0f, 0.9f, 0.0f, 0f,
                0.05f, 0.0f, 1.0f, 0f,
                0f, 0f, 0f, 1f});
    }
}
