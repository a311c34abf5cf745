/*
 * Marker subtype of LocalFileModel, used as the grid presenter's model.
 */
package app.ui.files.local;

public interface LocalFileRepository extends LocalFileModel {

}
