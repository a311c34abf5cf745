/*
 * Lists language names in a RecyclerView with at most one checked row, tracked as selectedIndex. A
 * tap does not change the selection; it reports the row view and its adapter position to the
 * listener, and the host then calls setSelectedIndex to move the check, which redraws all rows.
 */
package app.calverel.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {
    private List<String> languages;
    /**
     * Starts at 1, so the second row is checked until the host sets an index; an index outside the
     * list checks no row.
     */
    private int selectedIndex = 1;

    public LanguageAdapter(List<String> languages) {
        this.languages = languages;
    }

    /**
     * A full redraw is needed so that the previously checked row is cleared along with the new one
     * being checked.
     */
    public void setSelectedIndex(  int index){
        selectedIndex =index;
        notifyDataSetChanged();
    }
    public interface OnLanguageSelectedListener {
        void onLanguageSelected(View view, int position);
    }

    private OnLanguageSelectedListener listener;

    public void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LanguageViewHolder) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            String name = languages.get(position);
            languageViewHolder.nameText.setText(name);

            // Both states are set explicitly because recycled holders keep the check from their
            // previous row.
            if (selectedIndex == position ) {
                languageViewHolder.checkBox.setChecked(true);
                languageViewHolder.itemView.setSelected(true);
            } else {
                languageViewHolder.checkBox.setChecked(false);
                languageViewHolder.itemView.setSelected(false);
            }
            // The click handler is attached only when a listener exists at bind time; a listener
            // set later reaches already bound rows only when they are bound again.
            if (listener != null) {
                languageViewHolder.itemView.setOnClickListener(view -> {
                    // The adapter position is read at tap time, so it matches the current list
                    // even after changes.
                    listener.onLanguageSelected(languageViewHolder.itemView, languageViewHolder.getAdapterPosition());
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CheckBox checkBox;

        LanguageViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_name);
            checkBox = view.findViewById(R.id.checkbox);
        }
    }
}
