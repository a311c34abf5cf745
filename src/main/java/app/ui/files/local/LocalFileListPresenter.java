/*
 * List presenter pairing LocalFileSource with LocalFileListView; loadFiles and release stay
 * abstract.
 */
package app.ui.files.local;

public abstract class LocalFileListPresenter extends LocalFilePresenter<LocalFileSource, LocalFileListView> {
}
