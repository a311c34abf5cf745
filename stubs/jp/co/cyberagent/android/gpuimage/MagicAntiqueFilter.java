// Stand-in for the "Antique" colour filter that the app's filter list names in GPUImage's package; the served
// GPUImage has no such filter. A plain stand-in: it draws the picture unchanged (GPUImageFilter's own shader).
package jp.co.cyberagent.android.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class MagicAntiqueFilter extends GPUImageFilter {
}
