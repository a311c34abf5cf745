package cn.com.jalnenor.azdome.ui.widgets.video;

/**
 * Gets each frame VideoClipper.extractFrames takes from a video, with the time between two frames.
 */
public interface ThumbnailCallback<T, I> {

    void onThumbnail(T frame, I interval);
}
