/*
 * Lists the options of one setting as rows of text, each with a selection mark taken from the
 * item's own selected flag. The adapter works on the caller's list object itself, so a tap changes
 * the items in place and the caller reads the new choice from that same list. A tap on an unmarked
 * row clears the flag on every item, sets it on that row, redraws all rows and only then calls the
 * listener. A tap on the row already marked does nothing.
 */
package app.calverel.main.cam.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * The options of one camera setting (item_resolution rows): the option's text and a mark on the chosen
 * one. A tap on another option marks it and tells the listener.
 */
public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(List<?> data, View view, int position);
    }

    /**
     * Kept by reference and not copied, so changes the caller makes to the items show after
     * refreshItems.
     */
    private final List<ResolutionBean> items;
    private OnItemClickListener listener;

    public ResolutionAdapter(List<ResolutionBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the marks as the items now hold them. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ResolutionBean item = items.get(position);
        holder.text.setText(item.getResolutionText());
        holder.mark.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than at bind time, because the row may have
            // moved since it was bound.
            int at = holder.getAdapterPosition();
            if (item.isSelected()) return;
            // Clearing every item first keeps at most one option marked after a tap, whatever the
            // list held before.
            for (ResolutionBean other : items) other.setSelected(false);
            item.setSelected(true);
            notifyDataSetChanged();
            // The listener is optional; without one the mark still moves.
            if (listener != null) listener.onItemClick(items, holder.text, at);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView mark;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_Resolution);
            mark = view.findViewById(R.id.iv_Select);
        }
    }
}
