/*
 * Thumbnail grid presenter over ThumbnailModel and ThumbnailGridView; loadFiles and release stay
 * abstract.
 */
package app.ui.files.local;

public abstract class ThumbnailGridPresenter extends LocalFilePresenter<ThumbnailModel, ThumbnailGridView> {
}
