/*
 * Binds a flat list of HiSettingBean to one row layout. Each row shows either a topic header or an
 * item row, and an item shows either its value or a switch. A tap reaches one of the two listeners
 * with the live list and the row's current position. To change a row, call updateItem to put the
 * new bean in place, then refreshItem to rebind it.
 */
package lib.core.app.cam.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.List;

/**
 * The Hi camera's setting menu as one list: a topic row (a bean with no name) heads its items; an item
 * whose Switch is "ON" is an on/off switch (on when its value is "1"), any other item shows its
 * current value and reports a tap.
 */
public class HiSettingAdapter extends RecyclerView.Adapter<HiSettingAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(List<HiSettingBean> list, int position);
    }

    /** checked is the switch's state after the tap. */
    public interface OnSwitchClickListener {
        void onSwitchClick(List<HiSettingBean> list, int position, boolean checked);
    }

    private final Activity activity;
    private final List<HiSettingBean> items;
    private OnItemClickListener itemListener;
    private OnSwitchClickListener switchListener;

    public HiSettingAdapter(Activity activity, List<HiSettingBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnSwitchClickListener(OnSwitchClickListener listener) {
        switchListener = listener;
    }

    public void updateItem(int position, HiSettingBean bean) {
        // Replaces the bean only; the row shows it after refreshItem or the next rebind.
        items.set(position, bean);
    }

    public void refreshItem(int position, String payload) {
        // No payload-aware bind is overridden, so the payload only marks the change and the row
        // gets a full bind.
        notifyItemChanged(position, payload);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_hi_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HiSettingBean bean = items.get(position);
        boolean topic = bean.getName() == null;
        // Every part is set on every bind, because a recycled holder keeps whatever the previous
        // row left visible or checked.
        boolean isSwitch = "ON".equals(bean.getSwitch());
        holder.title.setVisibility(topic ? View.VISIBLE : View.GONE);
        holder.row.setVisibility(topic ? View.GONE : View.VISIBLE);
        holder.title.setText(bean.getSubTopic());
        holder.label.setText(bean.getName());
        holder.value.setVisibility(isSwitch ? View.GONE : View.VISIBLE);
        holder.value.setText(bean.getItem_title());
        holder.toggle.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
        // A switch is on only when the value text is exactly "1"; any other text, null included,
        // leaves it off.
        holder.toggle.setChecked("1".equals(bean.getItem_title()));
        // The position is read at tap time, not captured at bind time, so a moved row reports
        // where it is now. The listener is called without a null check, so it must be set before
        // any tap.
        holder.toggle.setOnClickListener(v -> switchListener.onSwitchClick(items, holder.getAdapterPosition(), holder.toggle.isChecked()));
        // A switch row gets no row click, so a tap beside the switch does nothing.
        holder.row.setOnClickListener(isSwitch ? null : v -> itemListener.onItemClick(items, holder.getAdapterPosition()));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, label, value;
        final View row;
        final SwitchCompat toggle;

        Holder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_item_title);
            row = v.findViewById(R.id.re_hi);
            label = v.findViewById(R.id.tv_item);
            value = v.findViewById(R.id.tv_item_value);
            toggle = v.findViewById(R.id.sc_item);
        }
    }
}
