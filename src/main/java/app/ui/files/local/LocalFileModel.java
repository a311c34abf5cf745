/*
 * Marker model with no members; LocalFilePresenter requires its model type to extend it.
 */
package app.ui.files.local;

import base.mvp.BaseModel;

public interface LocalFileModel extends BaseModel {}
