/*
 * Shows a camera's file list in which items with isTime() set are date headers (view type 0, only
 * their title text set) and the rest are file thumbnails (view type 1). getData and getItems both
 * return the adapter's own list, so callers change it and then call refreshItems or notifyChanged
 * to redraw. setSelectMode and setEditMode switch the check marks and the downloaded label and
 * redraw every row. A tap on a file row hands its current position, the list and the row's
 * thumbnail and video-icon views to the listener, which must be set before such a tap.
 */
package app.common.hi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calverel.core.base.util.FileUtils;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Grid of a Hi camera's files: date header rows and thumbnails with the recording time, the
 * front/rear badge, the lock badge and, in select mode, the check mark and the "downloaded" label.
 * The mode is "photo" for the photo tab; the video tabs pass AppConstants.ListMode.VIDEO.
 */
public class PlaybackCallback extends RecyclerView.Adapter<PlaybackCallback.Holder> {

    private final Activity activity;
    private final List<HiCameraDevice> devices;
    private final String mode;
    /**
     * False until setSelectMode is called; it decides whether the check mark and the downloaded
     * label may show.
     */
    private boolean selectMode;
    private OnItemClickListener listener;

    public PlaybackCallback(Activity activity, List<HiCameraDevice> devices, String mode) {
        this.activity = activity;
        this.devices = devices;
        this.mode = mode;
    }

    public List<HiCameraDevice> getData() {
        return devices;
    }

    public List<HiCameraDevice> getItems() {
        return devices;
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        setSelectMode(editMode);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder picks the layout from this value, so header and file rows are never
        // recycled into each other.
        return devices.get(position).isTime() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(viewType == 0
                ? R.layout.item_recycler_camera_title : R.layout.item_recycler_camera_title_, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HiCameraDevice device = devices.get(position);
        if (device.isTime()) {
            holder.title.setText(device.getStrNameTime());
            // Headers stop here, so none of the file-row views are touched for them.
            return;
        }
        // The thumbnail is center-cropped, and the placeholder shows both while loading and when
        // the load fails.
        Glide.with(activity).load(device.getStrUrlImg())
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder))
                .into(holder.thumb);
        // INVISIBLE rather than GONE keeps the icon's space in photo mode.
        holder.video.setVisibility("photo".equals(mode) ? View.INVISIBLE : View.VISIBLE);
        holder.lock.setVisibility(device.isLock() ? View.VISIBLE : View.GONE);
        // Only 0 and 1 show the badge; for example a value of 2 hides it. The next line draws 1 as
        // the rear icon and any other value as the front icon.
        holder.camera.setVisibility(device.getStrhifr() == 0 || device.getStrhifr() == 1 ? View.VISIBLE : View.GONE);
        holder.camera.setImageResource(device.getStrhifr() == 1 ? R.mipmap.ic_hifile_r : R.mipmap.ic_hifile_f);
        holder.time.setText(device.getStrLiveTime());
        holder.time.setVisibility(View.VISIBLE);
        holder.check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.check.setImageResource(device.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
        // Picks the local folder to check. Photo mode uses /Photo/; otherwise a locked file uses
        // /Ro/ and the rest use /Movie/. For example, a locked clip NAME in a video tab is checked
        // at rootDir + "/Ro/NAME".
        String folder = "photo".equals(mode) ? "/Photo/" : device.isLock() ? "/Ro/" : "/Movie/";
        // The file check runs on every bind, but the label shows only in select mode.
        holder.downloaded.setVisibility(selectMode && FileUtils.exists(FileUtils.rootDir + folder + device.getStrFileName())
                ? View.VISIBLE : View.GONE);
        // The handler is replaced on each bind and reads the position when tapped, so a recycled
        // row reports the item it shows now.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), devices, holder.thumb, holder.video));
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title, time, downloaded;
        ImageView thumb, video, lock, check, camera;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.item_title_time);
            thumb = view.findViewById(R.id.iv_item_image);
            video = view.findViewById(R.id.gallery_video);
            lock = view.findViewById(R.id.gallery_video_lock);
            check = view.findViewById(R.id.gallery_selected);
            camera = view.findViewById(R.id.gallery_hi);
            downloaded = view.findViewById(R.id.gallery_rep);
            time = view.findViewById(R.id.gallery_hi_live_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<?> data, ImageView thumb, ImageView video);
    }
}
