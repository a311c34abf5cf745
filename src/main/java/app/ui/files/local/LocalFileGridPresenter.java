/*
 * Grid presenter pairing LocalFileRepository with LocalFileGridView; loadFiles and release stay
 * abstract.
 */
package app.ui.files.local;

public abstract class LocalFileGridPresenter extends LocalFilePresenter<LocalFileRepository, LocalFileGridView> {

}
