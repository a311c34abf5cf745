/*
 * Marker subtype of LocalFileModel, used as the list presenter's model.
 */
package app.ui.files.local;

public interface LocalFileSource extends LocalFileModel {
}
