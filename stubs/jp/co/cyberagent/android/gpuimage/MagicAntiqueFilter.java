// Stand-in for the "Antique" filter of the GPUImage build with the "Magic" filters, which no registry
// serves: a colour-matrix filter that gives the picture a faded sepia tone.
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

public class MagicAntiqueFilter extends GPUImageColorMatrixFilter {

    public MagicAntiqueFilter() {
        super(1f, new float[]{
                0.393f, 0.769f, 0.189f, 0f,
                0.349f, 0.686f, 0.168f, 0f,
                0.272f, 0.534f, 0.131f, 0f,
                0f, 0f, 0f, 1f});
    }
}
