/*
 * View contract that receives session strings to show, extending ProgressView.
 */
package app.ui.camera.session;

import base.mvp.ProgressView;

public interface SessionRepositoryView extends ProgressView {

    void showSessions(String[] sessions);
}
