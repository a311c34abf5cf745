/*
 * Holds a growing list of bitmaps and shows them in a row, each cell sized to a tenth of
 * VideoClipper.usableWidth. Bitmaps come in one at a time through addThumb, which refreshes the
 * whole list.
 */
package app.video.thumbs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.video.clip.VideoClipper;

import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    private List<Bitmap> thumbs = new ArrayList<>();

    private LayoutInflater inflater;

    public ThumbnailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, int position) {
        holder.thumb.setImageBitmap(thumbs.get(position));
    }


    class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        ThumbnailHolder(View v) {
            super(v);
            thumb = v.findViewById(R.id.thumb);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thumb.getLayoutParams();
            // Integer division: a usableWidth of 1080 gives 108-pixel cells, so ten fill the
            // width, and 1085 also gives 108. The value is read when each holder is created, and
            // the cast requires the thumb's parent to be a LinearLayout.
            lp.width = VideoClipper.usableWidth / 10;
            thumb.setLayoutParams(lp);
        }
    }

    /**
     * Returns the same count as getItemCount.
     */
    public int thumbCount() {
        return thumbs.size();
    }

    public void addThumb(Bitmap bm) {
        thumbs.add(bm); // 只负责加进来
        // Each add rebinds every row, not just the new one.
        notifyDataSetChanged();
    }
}
