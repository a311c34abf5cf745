/*
 * Feeds a RecyclerView with a flat list of CalveRelFile entries in which title rows and media rows
 * are interleaved. getItemViewType returns 0 for entries whose isTitle() is true and 1 otherwise,
 * and onCreateViewHolder builds the matching holder subclass so that only that layout's views are
 * looked up. For a media row, onBindViewHolder loads a Glide thumbnail from the item URL, shows a
 * video badge chosen by file extension and a second badge chosen by name suffix, and shows the
 * part of getTime() after the first space. In selection mode it also shows a check icon and a
 * marker for names already present in a local download folder. The list is held by reference, so
 * callers change it through getFiles() and then call refresh() or setSelectionMode() to redraw.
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
import androidx.annotation.Nullable;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 行车记录仪视频、图片
 */
public class CalveRelFileAdapter extends RecyclerView.Adapter<CalveRelFileAdapter.FileViewHolder> {

    /**
     * Used both to inflate row layouts and as the Glide request context.
     */
    private Context context;
    private OnItemClickListener listener;
    /**
     * The caller's list itself, not a copy; edits made by the owner appear only after a notify
     * call.
     */
    private List<CalveRelFile> files;
    /**
     * Read on every bind; only setSelectionMode changes it, and that call also redraws all rows.
     */
    private boolean selectionMode;

    /**
     * The list is stored as passed; a null list makes getItemCount and binding throw unless
     * getFiles() has replaced it first.
     */
    public CalveRelFileAdapter(Context context, List<CalveRelFile> files) {
        if (this.files != null) this.files.clear();
        this.context = context;
        this.files = files;
    }

    /**
     * Lazily replaces a null list with an empty ArrayList, so callers can always add to the
     * returned list.
     */
    public List<CalveRelFile> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType){
            case 0:
                View titleView = inflater.inflate(R.layout.item_recycler_camera_title, parent, false);
                viewHolder = new CalveRelFileAdapter.TitleViewHolder(titleView);
                break;
            case 1:
                View picView = inflater.inflate(R.layout.item_recycler_camera_title_, parent, false);
                viewHolder = new CalveRelFileAdapter.GalleryViewHolder(picView);
                break;
        }
        return (FileViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        final CalveRelFile item = files.get(position);
        // Title rows set only titleText, because TitleViewHolder leaves every other field null;
        // this branch must stay exclusive of the media-row code.
        if (files.get(position).isTitle()) {
            holder.titleText.setText(files.get(position).getTime());
        } else {
            // The name is checked with contains, so "X.MP4" and "x.mp4" show the badge while
            // "X.JPG" hides it. INVISIBLE keeps the badge's layout space.
            holder.videoIcon.setVisibility(item.getFileName().contains(".MOV")||item.getFileName().contains(".MP4")||
                    item.getFileName().contains(".mp4")?
                    View.VISIBLE : View.INVISIBLE);
            // Only GalleryViewHolder assigns thumbImage, so this guard matters only if a title
            // holder reaches this branch.
            if (holder.thumbImage != null) {
                File file = new File(FileUtils.localDir+"/" + item.getFileName());
                    // The placeholder shows while loading and also on error; results are kept in
                    // both the memory and disk caches.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    // The request URL is the item URL with a fixed query string appended, so the
                    // cache key includes that string.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                            .load(item.getUrl()+"?custom=1&cmd=4001");
                    requestBuilder.apply(options);
                    // Glide first shows a copy at 20% of the target size, then swaps in the full
                    // image.
                    requestBuilder.thumbnail(0.2f);
                    // The drawable is loaded into the view; on failure the error placeholder is
                    // shown.
                    requestBuilder.into(holder.thumbImage);
            }
            if(item.getTime()!=null){
                // The time string must contain a space, or str[1] throws; for example, "day
                // 12:30:05" shows "12:30:05".
                String[] str=item.getTime().split(" ");
                holder.durationText.setText(str[1]);
                holder.durationText.setVisibility(View.VISIBLE);
            }else{
                holder.durationText.setVisibility(View.GONE);
            }
            // "cam_A.MP4" gets ic_hifile_f and "cam_B.JPG" gets ic_hifile_r, while other names
            // hide the badge. Each branch sets visibility, because recycled holders keep the state
            // from their previous row.
            if(item.getFileName().contains("A.JPG")|| item.getFileName().contains("A.MP4")){
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            }else  if(item.getFileName().contains("B.JPG")|| item.getFileName().contains("B.MP4")){
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            }else{
                holder.hiIcon.setVisibility(View.GONE);
            }

            // Both views are reset when selection is off, because a recycled holder may still show
            // them from a selection-mode bind.
            if (!selectionMode) {
                holder.checkIcon.setVisibility(View.GONE);
                holder.repText.setVisibility(View.GONE);
            } else {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(item.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                // The marker shows only when a file with the same name exists under a fixed local
                // download path.
                holder.repText.setVisibility(FileUtils.fileExists(
                        "/storage/emulated/0/Android/data/cn.com.jalnenor.calverel.orbitcam/files/Download/Lingdu/Photo/" + item.getFileName())?
                        View.VISIBLE : View.GONE);
            }

            // The position is read at tap time rather than captured at bind time, so it stays
            // correct after inserts or removals. The listener must be set before any tap.
            holder.itemView.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition(), files,
                    holder.thumbImage, holder.videoIcon));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row after the owner has changed the shared list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * A full redraw is needed because every media row's check icon and marker depend on the mode.
     */
    public void setSelectionMode(Boolean mode) {
        this.selectionMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Holds the fields of both layouts; each subclass fills only its own, and the rest stay null.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView durationText;
        ImageView thumbImage;
        ImageView videoIcon;
        ImageView checkIcon;
        ImageView hiIcon;
        public TextView repText;

        FileViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class TitleViewHolder extends FileViewHolder {

        TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }

    }

    public class GalleryViewHolder extends FileViewHolder {

        GalleryViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            checkIcon = itemView.findViewById(R.id.gallery_selected);
            repText=itemView.findViewById(R.id.gallery_rep);
            hiIcon=itemView.findViewById(R.id.gallery_hi);
            durationText=itemView.findViewById(R.id.gallery_hi_live_time);
        }
    }

    public interface OnItemClickListener {

        /**
         * Both the thumbnail and the video badge view are passed; the last argument receives
         * videoIcon.
         */
        void onItemClick(int pos, List<?> data, ImageView thumb, ImageView check);
    }
}
