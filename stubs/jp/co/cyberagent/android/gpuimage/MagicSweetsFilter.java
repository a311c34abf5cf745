// Stand-in for the "Sweets" filter of the GPUImage build with the "Magic" filters, which no registry
// serves: a colour-matrix filter that gives the picture a bright pink tone.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicSweetsFilter extends GPUImageColorMatrixFilter {

    public MagicSweetsFilter() {
        super(1f, new float[]{
                1.05f, 0.05f, 0.05f, 0f,
                0.0f, 0.95f, 0.05f, 0f,
                0.05f, 0.05f, 1.05f, 0f,
                0f, 0f, 0f, 1f});
    }
}
