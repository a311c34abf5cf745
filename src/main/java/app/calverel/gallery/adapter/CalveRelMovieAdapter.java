/*
 * Displays a list of CalveRelFile entries in a RecyclerView, with title entries as header rows and
 * the rest as thumbnail rows loaded with Glide from each file's URL plus a fixed query string.
 * getItemViewType maps isTitle to type 0 or 1, onCreateViewHolder creates the matching holder, and
 * onBindViewHolder fills it from the shared files list. Video and A/B badges come from substrings
 * of the file name, and in select mode a rep label marks files already present in the local Movie
 * folder. Select mode and the click listener are adapter-wide; changing select mode rebinds all
 * rows.
 */
package app.calverel.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import calverel.core.base.util.FileUtils;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 电影相册
 * </p>
 */
public class CalveRelMovieAdapter extends RecyclerView.Adapter<CalveRelMovieAdapter.BaseHolder> {
    private Context context;
    /**
     * Stored by reference as passed in, so the caller's later changes appear once the adapter is
     * notified.
     */
    private List<CalveRelFile> files;
    private boolean selectMode;   //是否是选择模式
    /**
     * Invoked by every file row's click handler, so it has to be set before rows can be tapped.
     */
    private ItemClickListener listener;

    public CalveRelMovieAdapter(Context context, List<CalveRelFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    /**
     * Lazily creates an empty list when none was given, so callers always get a list that also
     * backs the adapter.
     */
    public List<CalveRelFile> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }


    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        CalveRelFile file = files.get(position);
        // Title rows only set titleTime, from the item's time value.
        if (files.get(position).isTitle()) {
            holder.titleTime.setText(files.get(position).getTime());
        } else {
            // Unlike the emergency adapter this also accepts .mov, and no lock badge ever replaces
            // the video badge here.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4") || file.getFileName().contains(".mp4") || file.getFileName().contains(".mov") ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                // Centre-crop with a placeholder during loading and on error, memory and disk
                // caching, and high priority.
                RequestOptions requestOptions = new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                // Thumbnails come from the remote file URL with a fixed query string appended.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(file.getFileUrl() + "?custom=1&cmd=4001");
                thumbnailRequest.apply(requestOptions);

                thumbnailRequest.thumbnail(0.2f);
                thumbnailRequest.into(holder.thumbnail);

            }

            // The time must hold a space; the part after it is shown, e.g. "d t" shows "t".
            // Without a space split gives one element and split[1] throws.
            if (file.getTime() != null) {
                String[] split = file.getTime().split(" ");
                holder.liveTime.setText(split[1]);
                holder.liveTime.setVisibility(View.VISIBLE);
            } else {
                holder.liveTime.setVisibility(View.GONE);
            }


            // "A" names get ic_hifile_f and "B" names get ic_hifile_r. Other names hide hiIcon.
            if (file.getFileName().contains("A.JPG") || file.getFileName().contains("A.MP4")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if (file.getFileName().contains("B.JPG") || file.getFileName().contains("B.MP4")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else {
                // INVISIBLE, not GONE, so the badge keeps its space for names without an A or B
                // marker.
                holder.hiIcon.setVisibility(View.INVISIBLE);
            }

            // Select-mode views are reset outside select mode so recycled holders lose any old
            // check state.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repLabel.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The rep label shows when a file with the same name exists in the Movie folder
                // under FileUtils.rootDir.
                holder.repLabel.setVisibility(FileUtils.fileExists(FileUtils.rootDir + "/Movie/" + file.getFileName()) ? View.VISIBLE : View.GONE);
            }
            //点击条目，回传位置、列表及图标
            holder.itemView.setOnClickListener(view -> {
                // The position is read when the click happens, so it follows the row even after
                // the list has shifted.
                listener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon);
            });
            holder.fileSize.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a title row and type 1 a file row, as returned by getItemViewType.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                return new TitleHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            case 1:
                return new MovieHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
        // Not reached, since getItemViewType only returns 0 or 1.
        return null;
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
        // Payloads are ignored; both branches rebind the full row.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else {
            this.onBindViewHolder(holder, position);
        }
    }

    /**
     * 点击监听器
     *
     * @param listener ItemClickListener
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否是选择模式
     *
     * @param selectMode Boolean
     */
    public void setSelectMode(Boolean selectMode) {
        // Unboxing into the primitive field means a null argument throws.
        this.selectMode = selectMode;
        //刷新列表
        this.notifyDataSetChanged();
    }

    /**
     * There is no lock icon field, since this adapter never shows a lock badge; views a row type
     * does not use stay null.
     */
    class BaseHolder extends RecyclerView.ViewHolder {

        TextView titleTime;
        ImageView thumbnail, videoIcon, selectedIcon, hiIcon;
        TextView fileSize, repLabel, liveTime;


        BaseHolder(View itemView) {
            super(itemView);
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
    public class MovieHolder extends BaseHolder {

        MovieHolder(View items) {
            super(items);
            // Only thumbnail is null-checked while binding, so the other views must exist in this
            // layout.
            thumbnail = items.findViewById(R.id.iv_item_image);
            videoIcon = items.findViewById(R.id.gallery_video);
            selectedIcon = items.findViewById(R.id.gallery_selected);
            repLabel = items.findViewById(R.id.gallery_rep);
            fileSize = items.findViewById(R.id.gallery_filesize);
            hiIcon = items.findViewById(R.id.gallery_hi);
            liveTime = items.findViewById(R.id.gallery_hi_live_time);
        }
    }


    /**
     * 条目点击接口
     */
    public interface ItemClickListener {
        /**
         * 点击条目
         *
         * @param index     index
         * @param list      list
         * @param thumbnail 缩略图
         * @param videoIcon 视频图标
         */
        void onItemClick(int index, List<?> list, ImageView thumbnail, ImageView videoIcon);
    }
}
