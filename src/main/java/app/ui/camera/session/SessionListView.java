/*
 * View contract for the session list: shows sessions, opens live view, hides loading.
 */
package app.ui.camera.session;

import base.mvp.ProgressView;

public interface SessionListView extends ProgressView {

    void showSessions(String[] sessions);

    void openLiveView();

    void hideLoading();
}
