/*
 * Model side of session detail, returning session paths as a String array.
 */
package app.ui.camera.session;

import base.mvp.BaseModel;

public interface SessionDetailModel extends BaseModel {

    String[] getSessionPaths();
}
