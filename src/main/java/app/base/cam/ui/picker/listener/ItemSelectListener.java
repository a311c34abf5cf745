package app.base.cam.ui.picker.listener;

/**
 * Gets the entry picked from a ListPopup, with its position.
 */
public interface ItemSelectListener {

    void onItemSelected(int index, String item);
}
