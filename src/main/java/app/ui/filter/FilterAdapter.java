/*
 * Shows an array of MagicFilterType values as rows with a thumbnail and a name, and colours the
 * name at selectedPosition differently. A tap on another row records it as selected, redraws only
 * the old and new rows through notifyItemChanged, and reports the new filter to the listener. A
 * tap on the already selected row does nothing.
 */
package app.ui.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterResources;
import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;
import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * 滤镜容器的适配器
 *
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder>{

    private MagicFilterType[] filters;
    /**
     * Starts at 0, so the first filter is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private Context context;

    private OnFilterSelectedListener listener;


    public FilterAdapter(Context context, MagicFilterType[] filters){
        this.filters = filters;
        this.context = context;
    }


    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The child views are looked up once here and kept in the holder, so binding does not call
        // findViewById.
        View v = LayoutInflater.from(context).inflate(R.layout.filter_item_layout
                        , viewGroup, false);
        FilterViewHolder holder = new FilterViewHolder(v);
        holder.thumbImage = (ImageView) v.findViewById(R.id.filter_thumb_image);
        holder.nameText = (TextView) v.findViewById(R.id.filter_thumb_name);
        holder.rootLayout = (FrameLayout) v.findViewById(R.id.filter_root);

        return holder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterViewHolder, final int position) {
        // 展示滤镜名字和缩略图
        filterViewHolder.thumbImage.setImageResource(
                MagicFilterResources.getFilterThumbRes(filters[position]));
        filterViewHolder.nameText.setText(
                MagicFilterResources.getFilterNameRes(filters[position]));

        // Every row gets the same background; only the text colour marks the selection.
        filterViewHolder.nameText.setBackgroundResource(R.color.ic_bg_ijkvideo);

        //设置被选定项文字的颜色
        if(position == selectedPosition){
            // Both colours are set explicitly, because a recycled holder keeps the colour from its
            // previous row.
            filterViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.ic_status_bar));
        }else{
            filterViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.dialog_item_divider));
        }
        // position is captured at bind time; the adapter never changes the array, so the index
        // stays valid.
        filterViewHolder.rootLayout.setOnClickListener(v -> {
            // A repeat tap on the selected row triggers no redraw and no callback.
            if(selectedPosition == position){
                return;
            }

            // The old index is saved before being overwritten so both rows can be redrawn. For
            // example, with 0 selected, a tap on row 3 redraws rows 0 and 3 and reports
            // filters[3]. The listener must be set before any tap.
            int oldSelectedPosition = selectedPosition;
            selectedPosition = position;

            //刷新原选定项和被选定项
            notifyItemChanged(oldSelectedPosition);
            notifyItemChanged(selectedPosition);

            //触发回调事件
            listener.onFilterSelected(filters[selectedPosition]);
        });
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows instead of throwing.
        return filters == null ? 0 : filters.length;
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnFilterSelectedListener{
        void onFilterSelected(MagicFilterType type);
    }


    public class FilterViewHolder extends RecyclerView.ViewHolder{
        ImageView thumbImage;
        TextView nameText;
        FrameLayout rootLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
