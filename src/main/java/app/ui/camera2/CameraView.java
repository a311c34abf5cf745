/*
 * Camera view contract for toasts, showing and hiding progress, and an empty state.
 */
package app.ui.camera2;

import base.mvp.ProgressView;

public interface CameraView extends ProgressView {

    void showToast(String toast);

    void showProgress();

    void hideProgress();

    void showEmpty();

}
