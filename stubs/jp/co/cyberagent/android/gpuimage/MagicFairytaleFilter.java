// Stand-in for the "Fairytale" filter of the GPUImage build with the "Magic" filters, which no registry
// serves: a colour-matrix filter that gives the picture a soft, slightly blue-violet pastel tone.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicFairytaleFilter extends GPUImageColorMatrixFilter {

    public MagicFairytaleFilter() {
        super(1f, new float[]{
                0.9f, 0.05f, 0.1f, 0f,
                0.05f, 0.9f, 0.1f, 0f,
                0.1f, 0.1f, 1.0f, 0f,
                0f, 0f, 0f, 1f});
    }
}
