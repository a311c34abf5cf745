// Stand-in for the "Sunset" filter of the GPUImage build with the "Magic" filters, which no registry
// serves: a colour-matrix filter that gives the picture a deep orange tone.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicSunsetFilter extends GPUImageColorMatrixFilter {

    public MagicSunsetFilter() {
        super(1f, new float[]{
                1.2f, 0.1f, 0.0f, 0f,
                0.0f, 0.9f, 0.0f, 0f,
                0.0f, 0.0f, 0.7f, 0f,
                0f, 0f, 0f, 1f});
    }
}
