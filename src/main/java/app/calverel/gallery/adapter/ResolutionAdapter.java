/*
 * Lists resolution options with a selection icon, and a tap on an unselected row leaves exactly
 * that one selected. It clears the flag on every item, sets it on the tapped one, rebinds all rows
 * and then tells the listener. The selection state lives in the NovaCamRecyItemBean objects
 * themselves.
 */
package app.calverel.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionHolder> {

    private OnResolutionSelectedListener listener;
    /**
     * The list passed in is stored as is, so flag changes made here show in the caller's list and
     * vice versa.
     */
    private List<NovaCamRecyItemBean> resolutions; // 分辨率选项列表

    public ResolutionAdapter(List<NovaCamRecyItemBean> data) {
        resolutions = data;
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    // 创建ViewHolder对象，用于保存每个项的View对象
    @Override
    public ResolutionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResolutionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    // 绑定ViewHolder对象，设置每个项的名称
    @Override
    public void onBindViewHolder(ResolutionHolder holder, int position) {
        // Bound from the item's flag every time, so a reused holder reflects its current item
        // rather than the previous one.
        holder.selectIcon.setSelected(resolutions.get(position).isSelected());

        // 设置名称和点击事件
        holder.resolutionText.setText(resolutions.get(position).getmId());
        holder.itemLayout.setOnClickListener(v -> {
            // Tapping the already selected row changes nothing and does not call the listener.
            if (resolutions.get(position).isSelected()) return;
            for (NovaCamRecyItemBean item : resolutions) item.setSelected(false);
            resolutions.get(position).setSelected(true);
            // Every row is rebound because the previously selected row can be anywhere in the
            // list.
            notifyDataSetChanged(); // 通知所有项更新
            // Called after the flags are updated, so the listener sees the new selection;
            // setListener must have been called before any tap. The view passed is the tapped
            // row's text view.
            listener.onSelected(resolutions, holder.resolutionText, position);
        });
    }

    public void setListener(OnResolutionSelectedListener listener) {
        this.listener = listener;
    }

    // 定义监听器接口，用于通知外部点击事件
    public interface OnResolutionSelectedListener {
        void onSelected(List<NovaCamRecyItemBean> items, View view, int position);
    }

    // 分辨率项Holder
    class ResolutionHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private RelativeLayout itemLayout;
        private TextView resolutionText;

        ResolutionHolder(View v) {
            super(v);
            selectIcon = v.findViewById(R.id.iv_Select);
            resolutionText = v.findViewById(R.id.tv_Resolution);
            itemLayout = v.findViewById(R.id.item_relat);
        }
    }
}
