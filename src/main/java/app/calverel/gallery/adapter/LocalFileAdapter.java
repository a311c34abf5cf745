/*
 * Displays locally stored CalveRelFileLocal entries in a RecyclerView, with title entries as
 * header rows and the rest as thumbnail rows whose badges depend on the fileType string fixed at
 * construction. Thumbnails load with Glide from each entry's local thumbnail path. Clicks and long
 * clicks go through two listener objects per holder: the holder constructor attaches them to the
 * row only if the adapter's listener is already set, and each bind stores the current position and
 * list in them. So setListener has to be called before rows are created for taps to be reported.
 */
package app.calverel.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 本地文件相册
 * </p>
 */
public class LocalFileAdapter extends RecyclerView.Adapter<LocalFileAdapter.BaseHolder> {
    private Context context;
    /**
     * Held by reference; every accessor below returns this same list.
     */
    private List<CalveRelFileLocal> files;
    private boolean selectMode;   //是否是选择模式
    private LocalFileListener listener;
    /**
     * Picks the badges for every file row: type_video, type_picture or type_emergency. A null
     * value makes the switch in onBindViewHolder throw.
     */
    private String fileType;


    public LocalFileAdapter(Context context, List<CalveRelFileLocal> files,String type) {
        this.context = context;
        this.files = files;
        this.fileType=type;
    }

    public List<CalveRelFileLocal> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    /**
     * Same as getFiles; getData, getFileList and getList below also delegate to getFiles, so all
     * five return one lazily created list.
     */
    public List<CalveRelFileLocal> getItems() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    public List<CalveRelFileLocal> getData() { return getFiles(); }

    public List<CalveRelFileLocal> getFileList() { return getFiles(); }

    public List<CalveRelFileLocal> getList() { return getFiles(); }

    /**
     * Rebinds all rows after the shared list has been changed.
     */
    public void refresh() { notifyDataSetChanged(); }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        // Title rows only show the item's title text.
        if (files.get(position).isTitle()) {   //标题
            holder.titleTime.setText(files.get(position).getTitle());
        } else if (holder.thumbnail != null) {  //文件缩略图
            // For any fileType other than the three cases no badge visibility is touched, so a
            // recycled holder keeps whatever state it had.
            switch (fileType) {
                case "type_video": //视频
                    // Video rows show the file size and the video badge.
                    holder.fileSize.setText(files.get(position).getFileSize());
                    holder.fileSize.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.videoLockIcon.setVisibility(View.GONE);
                    break;
                case "type_picture": //图片
                    // Picture rows use INVISIBLE so the size and video badge keep their space in
                    // the cell.
                    holder.videoIcon.setVisibility(View.INVISIBLE);
                    holder.fileSize.setVisibility(View.INVISIBLE);
                    holder.videoLockIcon.setVisibility(View.GONE);
                    break;
                case "type_emergency": //紧急文件
                    // Emergency rows show the size and swap the video badge for the lock badge.
                    holder.fileSize.setText(files.get(position).getFileSize());
                    holder.fileSize.setVisibility(View.VISIBLE);
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.videoLockIcon.setVisibility(View.VISIBLE);
                    break;
            }
            // Live time is set for every file type, unlike the size.
            holder.liveTime.setText(files.get(position).getLiveTime());
            // Centre-crop with a placeholder during loading and on error, memory and disk caching,
            // and high priority.
            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Log.d("uiuiui", "缩略图-->" + files.get(position).getThumbnailPath());

            // Loaded from the entry's local thumbnail path.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(files.get(position).getThumbnailPath());
            thumbnailRequest.apply(requestOptions);
            thumbnailRequest.thumbnail(0.2f);
            thumbnailRequest.into(holder.thumbnail);
            // Outside select mode the check icon is hidden so recycled holders lose old state.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(files.get(position).isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
            }
            // Without a listener the bind is skipped; the holder's listener objects then keep
            // their previous or default position and list.
            if (listener != null) {
                // The position is captured now and reported as is on click, so a row must be
                // rebound after items move for the reported index to stay current.
                holder.clickListener.bind(holder, holder.getAdapterPosition(), files);
                holder.longClickListener.bind(holder, holder.getAdapterPosition(), files);
            }
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than 0 gets a file row; 0 gets the title layout.
        return viewType != 0 ? new FileHolder(inflater.inflate(R.layout.item_recycle_camera, parent, false)) : new TitleHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        if (files.get(position).isTitle()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored; both branches do a full rebind.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            this.onBindViewHolder(holder, position);
        }
    }

    /**
     * 点击监听器
     *
     * @param listener listener
     */
    public void setListener(LocalFileListener listener) {
        // Only holders created after this call get the click listeners attached, so set it before
        // the list is first shown.
        this.listener = listener;
    }

    public void setSelectMode(Boolean selectMode) {
        // Unboxed into the primitive field, so null throws.
        this.selectMode = selectMode;
        //刷新列表
        this.notifyDataSetChanged();
    }

    /**
     * Holds every view either row type might use; subclasses look up only their own, leaving the
     * rest null.
     */
    class BaseHolder extends RecyclerView.ViewHolder {

        TextView titleTime;
        ImageView thumbnail, videoIcon,videoLockIcon, selectedIcon;
        TextView fileSize, liveTime;
        ClickListener clickListener;
        LongClickListener longClickListener;

        /**
         * Both listener objects are always created, but attached to the row only if the adapter's
         * listener is set right now. Title rows get them too, though onBindViewHolder never binds
         * them.
         */
        BaseHolder(View itemView) {
            super(itemView);
            clickListener = new ClickListener();
            longClickListener = new LongClickListener();
            if (listener != null) {
                itemView.setOnClickListener(clickListener);
                itemView.setOnLongClickListener(longClickListener);
            }
        }

        /**
         * Reports the position and list stored by the last bind, not the row's current position.
         */
        class LongClickListener implements View.OnLongClickListener {
            private int position;
            private List<CalveRelFileLocal> files;

            /**
             * The holder argument is not used; only position and list are kept.
             */
            public void bind(BaseHolder holder, int position, List<CalveRelFileLocal> files) {
                this.position = position;
                this.files = files;
            }


            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(position, files);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        }


        /**
         * Same pattern as the long-click listener, forwarding the stored position and list to
         * onItemClick.
         */
        class ClickListener implements View.OnClickListener {
            private int position;
            private List<CalveRelFileLocal> files;

            public void bind(BaseHolder holder, int position, List<CalveRelFileLocal> files) {
                this.position = position;
                this.files = files;
            }


            @Override
            public void onClick(View view) {
                listener.onItemClick(position, files);
            }
        }
    }

    /**
     * 标题
     */
    public class TitleHolder extends BaseHolder {

        TitleHolder(View itemView) {
            super(itemView);
            titleTime = itemView.findViewById(R.id.item_title_time);
        }
    }

    /**
     * 图片+视频
     */
    public class FileHolder extends BaseHolder {

        FileHolder(View items) {
            super(items);
            thumbnail = items.findViewById(R.id.iv_item_image);
            videoIcon = items.findViewById(R.id.gallery_video);
            videoLockIcon = items.findViewById(R.id.gallery_video_lock);
            selectedIcon = items.findViewById(R.id.gallery_selected);
            fileSize = items.findViewById(R.id.gallery_filesize);
            // The live time view uses gallery_live_time in this layout.
            liveTime = items.findViewById(R.id.gallery_live_time);
        }
    }

    /**
     * 选择-点击监听器
     */
    public interface LocalFileListener {
        /**
         * 点击条目
         *
         * @param index index
         * @param list  list
         */
        void onItemClick(int index,  List<CalveRelFileLocal> list);

        /**
         * 长按条目
         *
         * @param index index
         * @param list  list
         */
        void onItemLongClick(int index, List<CalveRelFileLocal> list);
    }


}
