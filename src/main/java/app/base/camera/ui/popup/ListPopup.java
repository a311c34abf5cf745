/*
 * Wraps a ListView in a BasePopupView. Builder collects size, auto-dismiss and a PopupCallback,
 * and asList (or setItems) constructs the popup. show() and dismiss() wrap the base calls so the
 * callback hears only real state changes. Both the backdrop tap and an item tap go through
 * dismiss().
 */
package app.base.camera.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.cam.ui.picker.listener.ItemSelectListener;
import app.base.camera.ui.popup.callback.PopupCallback;
import cn.com.jalnenor.ui.xpopup.core.BasePopupView;

/**
 * A list to pick one entry from, laid over the screen (the live views' resolution and picture-in-picture
 * pickers). The checked entry shows in the given colour; a tap on an entry hands it to the listener (and
 * closes the list unless auto-dismiss is off), a tap beside the list cancels it.
 */
public class ListPopup extends BasePopupView {

    private final PopupCallback callback;

    private ListPopup(Builder builder, String[] items, int checked, int colorRes, ItemSelectListener listener) {
        super(builder.context);
        callback = builder.callback;
        setBackgroundColor(0x66000000);
        // This listener is on the popup itself, so it catches taps outside the list. onCancel runs
        // first, then dismiss() reports onDismiss.
        setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        });
        int checkedColor = ContextCompat.getColor(builder.context, colorRes);
        ListView list = new ListView(builder.context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                // When maxHeight is positive, the height spec becomes AT_MOST maxHeight, so a list
                // taller than the cap scrolls. For example, with maxHeight 600 a 900px list
                // measures at most 600px. Zero keeps the parent's spec.
                super.onMeasure(widthSpec, builder.maxHeight > 0
                        ? MeasureSpec.makeMeasureSpec(builder.maxHeight, MeasureSpec.AT_MOST) : heightSpec);
            }
        };
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(builder.context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Rows are recycled, so the colour is set on every bind; setting only the checked
                // colour would leave it on reused rows. A checked index outside the items colours
                // no row.
                row.setTextColor(position == checked ? checkedColor : Color.BLACK);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // When the popup is showing, dismiss() runs before the listener, so onDismiss reaches
            // the callback before onItemSelected.
            if (builder.autoDismiss) {
                dismiss();
            }
            listener.onItemSelected(position, items[position]);
        });
        // A width or height of zero or less falls back to MATCH_PARENT or WRAP_CONTENT. The list
        // is centred.
        LayoutParams params = new LayoutParams(builder.width > 0 ? builder.width : LayoutParams.MATCH_PARENT,
                builder.height > 0 ? builder.height : LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // 32dp converted to pixels; for example, density 2.0 gives a 64px margin on each side.
        int margin = (int) (32 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        addView(list, params);
    }

    @Override
    public ListPopup show() {
        // The state is read before super.show(), so onShow fires only when isShow() was false
        // before the call. A repeat show() stays silent.
        boolean shown = isShow();
        super.show();
        if (!shown && callback != null) {
            callback.onShow();
        }
        return this;
    }

    @Override
    public void dismiss() {
        // onDismiss fires only when isShow() was true before the call, so dismissing a hidden
        // popup reports nothing.
        boolean shown = isShow();
        super.dismiss();
        if (shown && callback != null) {
            callback.onDismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private boolean autoDismiss = true;
        private int width;
        private int height;
        /**
         * Zero, the default, means no cap.
         */
        private int maxHeight;
        private PopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** In pixels, as are setHeight and setMaxHeight. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setCallback(PopupCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Sets the same field as setCallback, so whichever is called last wins.
         */
        public Builder setDismissListener(PopupCallback callback) {
            return setCallback(callback);
        }

        /** The list of items with the entry at checked in the colour colorRes; show() lays it over the screen. */
        public ListPopup asList(String[] items, int checked, int colorRes, ItemSelectListener listener) {
            return new ListPopup(this, items, checked, colorRes, listener);
        }

        /**
         * Same as asList; each call builds a new popup.
         */
        public ListPopup setItems(String[] items, int checked, int colorRes, ItemSelectListener listener) {
            return asList(items, checked, colorRes, listener);
        }
    }
}
