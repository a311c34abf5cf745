// Stand-in for the "Healthy" filter of the GPUImage build with the "Magic" filters, which no registry
// serves: a colour-matrix filter that gives the picture a rosy skin tone.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicHealthyFilter extends GPUImageColorMatrixFilter {

    public MagicHealthyFilter() {
        super(1f, new float[]{
                1.1f, 0.0f, 0.0f, 0f,
                0.0f, 1.05f, 0.0f, 0f,
                0.0f, 0.0f, 0.95f, 0f,
                0f, 0f, 0f, 1f});
    }
}
