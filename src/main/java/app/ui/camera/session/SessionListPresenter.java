/*
 * Session list presenter base whose two concrete methods only delegate to abstract ones, loadTabs
 * to release.
 */
package app.ui.camera.session;

import base.mvp.BasePresenter;

public abstract class SessionListPresenter extends BasePresenter<SessionListModel, SessionListView> {

    public abstract void loadSessionPage(int page, int pageSize, int totalItemsCount);

    public abstract void release();

    public void loadTabs() {
        release();
    }

    public void sendCommand(int custom, int cmd, int par) {
        // Arguments map in order: custom becomes page, cmd becomes pageSize, and par becomes
        // totalItemsCount.
        loadSessionPage(custom, cmd, par);
    }
}
