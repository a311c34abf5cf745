/*
 * Base view for local-file screens, extending BaseView with no members of its own.
 */
package app.ui.files.local;

import base.mvp.BaseView;

public interface LocalFileView<L> extends BaseView {

}
