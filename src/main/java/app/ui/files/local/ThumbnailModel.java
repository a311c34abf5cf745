/*
 * Marker subtype of LocalFileModel, used as the thumbnail presenter's model.
 */
package app.ui.files.local;

public interface ThumbnailModel extends LocalFileModel {
}
