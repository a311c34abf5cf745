/*
 * Drives a RecyclerView of MstarCameraDevice entries that mixes time-title rows (view type 0) and
 * media rows (view type 1). A media row gets a Glide thumbnail, video and lock badges chosen from
 * one adapter-wide type string, the file time, and a check icon in selection mode. Each media bind
 * stores its holder in selectedHolder and then calls updateDownloadIcon. That method reads the
 * stored holder and, in a task given to ThreadUtils.execute, shows repText when the file exists in
 * a download folder chosen by the host Activity's current fragment name. The host must therefore
 * be a MstarCameraPhotosActivity.
 */
package app.ui.camera;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calverel.core.base.util.FileUtils;
import app.calverel.common.util.ThreadUtils;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CameraPhotoAdapter extends RecyclerView.Adapter<CameraPhotoAdapter.BaseViewHolder> {

    private Activity activity;
    private List<MstarCameraDevice> devices;
    private OnItemClickListener itemClickListener;
    private boolean selectionMode;
    /**
     * Applies to every row: containing "type_video" shows the video badge, and containing
     * "type_emergency" shows the lock badge.
     */
    private String type;

    /**
     * Returns the holder most recently bound to a media row, which is the one updateDownloadIcon
     * acts on.
     */
    private CameraPhotoAdapter.BaseViewHolder getSelectedHolder() {
        return selectedHolder;
    }

    private void setSelectedHolder(CameraPhotoAdapter.BaseViewHolder selectedHolder) {
        this.selectedHolder = selectedHolder;
    }

    /**
     * Written only by onBindViewHolder for media rows, just before updateDownloadIcon reads it.
     */
    private CameraPhotoAdapter.BaseViewHolder selectedHolder;


    public CameraPhotoAdapter(Activity activity, List<MstarCameraDevice> devices, String type) {
        this.activity = activity;
        this.devices = devices;
        this.type = type;
    }


    @Override
    public CameraPhotoAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder viewHolder;
        switch (position) {
            case 0:
                viewHolder = new CameraPhotoAdapter.TitleViewHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            default:
                viewHolder = new CameraPhotoAdapter.PhotoViewHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
        return ( CameraPhotoAdapter.BaseViewHolder) viewHolder;
    }

    @Override
    public void onBindViewHolder(CameraPhotoAdapter.BaseViewHolder holder, final int position) {
        final MstarCameraDevice camera = devices.get(position);
        // Title rows return right after setting their text, since TitleViewHolder fills only
        // titleText.
        if (devices.get(position).isTimeTitle()) {
            holder.titleText.setText(devices.get(position).getStrTitleTime());
            return;
        } else {
             // Stored before the download check below so that updateDownloadIcon targets this
             // row's holder.
             setSelectedHolder(holder);
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .priority(Priority.HIGH);
        // The application context ties the request to the application lifecycle rather than to
        // this Activity's lifecycle.
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity.getApplicationContext())
                .load(camera.getStrUrlImg());
        requestBuilder.apply(options);
        // A copy at 10% of the target size shows first while the full image loads.
        requestBuilder.thumbnail(0.1f);
        requestBuilder.into(holder.thumbImage);

        // INVISIBLE keeps the badge's space, so rows line up whether or not it is shown.
        holder.videoIcon.setVisibility(type.contains("type_video") ? View.VISIBLE : View.INVISIBLE);
        holder.lockIcon.setVisibility(type.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);
        holder.timeText.setText(camera.getStrFileTime());
        holder.timeText.setVisibility(View.VISIBLE);

        // In selection mode, repText is left to updateDownloadIcon; outside it, repText is hidden
        // here.
        if (!selectionMode) {
            holder.checkIcon.setVisibility(View.GONE);
            holder.repText.setVisibility(View.GONE);
        } else {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(camera.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
        }

        // Passing false skips the full redraw, which would otherwise make every row bind again.
        updateDownloadIcon(camera.getStrFileName(),false);

        // The adapter position is read at tap time; the listener must be set before any tap.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(holder.getAdapterPosition(),
                devices, holder.thumbImage, holder.videoIcon));
    }

    @Override
    public int getItemViewType(int position) {
        return devices.get(position).isTimeTitle() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Lazily replaces a null list with an empty one, so callers can always add to the returned
     * list.
     */
    public List<MstarCameraDevice> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectionMode(Boolean mode) {
        this.selectionMode = mode;
        notifyDataSetChanged();
    }

    /**
     * This method, notifyDataChanged and refreshData each redraw every row.
     */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    public class PhotoViewHolder extends CameraPhotoAdapter.BaseViewHolder {



        PhotoViewHolder(View view) {
            super(view);
            thumbImage = view.findViewById(R.id.iv_item_image);
            videoIcon = view.findViewById(R.id.gallery_video);
            lockIcon = view.findViewById(R.id.gallery_video_lock);
            checkIcon = view.findViewById(R.id.gallery_selected);
            repText = view.findViewById(R.id.gallery_rep);
            timeText = view.findViewById(R.id.gallery_hi_live_time);
        }
    }

    public class TitleViewHolder extends CameraPhotoAdapter.BaseViewHolder {

        TitleViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.item_title_time);
        }

    }

    /**
     * Holds the fields of both layouts; a title holder fills only titleText.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        ImageView thumbImage;
        ImageView videoIcon;
        ImageView lockIcon;
        ImageView checkIcon;
        TextView timeText;

        TextView repText;


        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, List<?> data, ImageView thumb, ImageView check);
    }

    /**
     * Str is a file name appended to the chosen folder path. The holder is fetched before the task
     * runs, so a later bind does not redirect this check. A fragment name outside the three cases
     * leaves repText unchanged.
     */
    public void updateDownloadIcon(String Str,boolean isSelect) {

        CameraPhotoAdapter.BaseViewHolder holder = getSelectedHolder();
        ThreadUtils.execute(() -> {
            // The cast requires the adapter's Activity to be a MstarCameraPhotosActivity.
            switch (((MstarCameraPhotosActivity) activity).getCurrentFragmentName()) {
                case "VideoFragment":
                    holder.repText.setVisibility(FileUtils.fileExists(
                            "/storage/emulated/0/Android/data/cn.com.jalnenor.calverel.orbitcam/files/Download/Lingdu/Movie/" + Str)?
                            View.VISIBLE : View.GONE);
                    break;
                case "CameraFragment":
                    holder.repText.setVisibility(FileUtils.fileExists(
                            "/storage/emulated/0/Android/data/cn.com.jalnenor.calverel.orbitcam/files/Download/Lingdu/Photo/" + Str) ?
                            View.VISIBLE : View.GONE);
                    break;
                case "EmergencyFragment":
                    holder.repText.setVisibility(FileUtils.fileExists(
                            "/storage/emulated/0/Android/data/cn.com.jalnenor.calverel.orbitcam/files/Download/Lingdu/Ro/" + Str) ?
                            View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
            // Only callers passing true trigger a redraw of all rows after the check.
            if (isSelect) notifyDataSetChanged();
        });
    }
}
