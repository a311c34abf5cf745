/*
 * View contract that receives session strings to show, on top of ProgressView.
 */
package app.ui.camera.session;

import base.mvp.ProgressView;

public interface SessionDetailView extends ProgressView {

    void showSessions(String[] sessions);
}
