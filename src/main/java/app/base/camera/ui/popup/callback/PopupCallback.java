package app.base.camera.ui.popup.callback;

/**
 * Told when a ListPopup shows and when it goes; a tap beside the list cancels it before it goes.
 */
public interface PopupCallback {

    default void onShow() {
    }

    void onDismiss();

    default void onCancel() {
    }
}
