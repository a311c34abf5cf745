/*
 * Repository model exposing session paths as a String array, the same member as
 * SessionDetailModel.
 */
package app.ui.camera.session;

import base.mvp.BaseModel;

public interface SessionRepository extends BaseModel {

    String[] getSessionPaths();
}
