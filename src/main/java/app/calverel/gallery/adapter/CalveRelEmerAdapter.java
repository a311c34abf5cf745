/*
 * Displays a list of CalveRelFile entries in a RecyclerView, where title entries become header
 * rows and the others become thumbnail rows fetched over the network with Glide from each file's
 * URL. getItemViewType picks type 0 or 1 from isTitle, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it from the same shared files list. The video, lock, A/B and
 * selection badges are chosen from substrings of the file name and URL. Select mode and the click
 * listener are adapter-wide state: changing select mode rebinds every row, and the listener has to
 * be set before a file row can be tapped.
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
 * 相册
 * </p>
 */
public class CalveRelEmerAdapter extends RecyclerView.Adapter<CalveRelEmerAdapter.BaseHolder> {
    private Context context;
    /**
     * Stored by reference as passed in, so changes the caller makes to this list show up after
     * refresh().
     */
    private List<CalveRelFile> files;
    private boolean selectMode;   //是否是选择模式
    /**
     * Called from every file row's click handler, so it must be set before the user can tap a row.
     */
    private ItemClickListener listener;

    public CalveRelEmerAdapter(Context context, List<CalveRelFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    /**
     * Creates an empty list on first access when none was passed, so callers get a non-null list
     * that then also backs the adapter.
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
        // Title rows only bind titleTime, using the item's time value as the header text.
        if (files.get(position).isTitle()) {
            holder.titleTime.setText(files.get(position).getTime());
        } else {
            // The video badge is shown for names containing .MOV, .MP4 or .mp4; INVISIBLE keeps
            // its space in the layout. The lock check below may still replace it.
            holder.videoIcon.setVisibility(file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4") || file.getFileName().contains(".mp4") ? View.VISIBLE : View.INVISIBLE);
            if (holder.thumbnail != null) {
                // Centre-crops into the cell, shows the placeholder while loading and on failure,
                // and caches in memory and on disk at high priority.
                RequestOptions requestOptions = new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                // The thumbnail is fetched from the file's URL with a fixed query string appended,
                // not from a local path.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).load(file.getFileUrl() + "?custom=1&cmd=4001");
                thumbnailRequest.apply(requestOptions);

                thumbnailRequest.thumbnail(0.2f);
                thumbnailRequest.into(holder.thumbnail);

            }

            // getTime is expected as two parts split by a space, and only the second is shown,
            // e.g. "d t" shows "t". A value with no space gives a one-element array, and split[1]
            // then throws.
            if (file.getTime()!=null){
                String[] split = file.getTime().split(" ");
                holder.liveTime.setText(split[1]);
                holder.liveTime.setVisibility(View.VISIBLE);
            } else {
                holder.liveTime.setVisibility(View.GONE);
            }

            // Runs after the video check so locked files swap the video badge for the lock badge.
            // Matching is by substring, so any URL containing RO, Emergency, EMR or
            // Event_recordings counts as locked.
            if (file.getFileUrl().contains("RO") || file.getFileUrl().contains("Emergency")|| file.getFileUrl().contains("EMR")|| file.getFileUrl().contains("Event_recordings")) {
                holder.videoIcon.setVisibility(View.GONE);
                holder.videoLockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoLockIcon.setVisibility(View.GONE);
            }

            // When neither pattern matches, hiIcon is hidden.
            if (file.getFileName().contains("A.JPG") || file.getFileName().contains("A.MP4")) {
                // The A test runs before the B test, so a name matching both patterns gets the f
                // icon.
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if (file.getFileName().contains("B.JPG") || file.getFileName().contains("B.MP4")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else {
                holder.hiIcon.setVisibility(View.GONE);
            }

            // Both select-mode views are hidden outside select mode so a recycled holder does not
            // keep an old check mark.
            if (!selectMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repLabel.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The rep label shows when a file of the same name already exists in the Ro folder
                // under FileUtils.rootDir.
                holder.repLabel.setVisibility(FileUtils.fileExists(FileUtils.rootDir + "/Ro/" + file.getFileName()) ? View.VISIBLE : View.GONE);
            }
            //点击条目，回传位置、列表及图标
            holder.itemView.setOnClickListener(view -> {
                // getAdapterPosition is read at click time, so the index matches the row's current
                // place even if the list shifted since it was bound.
                listener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon);
            });
            // File size is hidden for every file row in this adapter.
            holder.fileSize.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // View types come from getItemViewType: 0 is a title row, 1 a file row; both share the
        // title layout file name stem.
        switch (viewType) {
            case 0:
                return new TitleHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            case 1:
                return new FileHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
        // Not reached for 0 or 1, the only values getItemViewType returns.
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
        // Payloads are ignored: both branches do a full rebind, so a partial update redraws the
        // whole row and restarts its thumbnail load.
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

    public void refresh() {
        // Rebinds every row; needed after changing the list obtained from getFiles.
        notifyDataSetChanged();
    }

    /**
     * 设置是否是选择模式
     *
     * @param selectMode Boolean
     */
    public void setSelectionMode(Boolean selectMode) {
        // Unboxed into the primitive field, so passing null throws a NullPointerException.
        this.selectMode = selectMode;
        //刷新列表
        this.notifyDataSetChanged();
    }

    /**
     * Holds every view either row type might use; each subclass looks up only its own, so the
     * other type's fields stay null.
     */
    class BaseHolder extends RecyclerView.ViewHolder {

        TextView titleTime;
        ImageView thumbnail, videoIcon, videoLockIcon, selectedIcon, hiIcon;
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
    public class FileHolder extends BaseHolder {

        FileHolder(View items) {
            super(items);
            // onBindViewHolder null-checks only thumbnail, so the other views looked up here must
            // exist in this layout.
            thumbnail = items.findViewById(R.id.iv_item_image);
            videoIcon = items.findViewById(R.id.gallery_video);
            selectedIcon = items.findViewById(R.id.gallery_selected);
            repLabel = items.findViewById(R.id.gallery_rep);
            fileSize = items.findViewById(R.id.gallery_filesize);
            hiIcon = items.findViewById(R.id.gallery_hi);
            videoLockIcon = items.findViewById(R.id.gallery_video_lock);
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
         * @param index      index
         * @param list       list
         * @param thumbnail  缩略图
         * @param videoIcon  视频图标
         */
        void onItemClick(int index, List<?> list,ImageView thumbnail, ImageView videoIcon);
    }
}
