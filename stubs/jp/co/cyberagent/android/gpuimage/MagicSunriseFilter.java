// Stand-in for the "Sunrise" filter of the GPUImage build with the "Magic" filters, which no registry
// serves: a colour-matrix filter that gives the picture a light warm, golden tone.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicSunriseFilter extends GPUImageColorMatrixFilter {

    public MagicSunriseFilter() {
        super(1f, new float[]{
                1.1f, 0.05f, 0.0f, 0f,
                0.05f, 1.0f, 0.0f, 0f,
                0.0f, 0.0f, 0.85f, 0f,
                0f, 0f, 0f, 1f});
    }
}
