/*
 * Shows CalveRelFile entries full-screen in a ViewPager, with one inflated page per position. Each
 * page loads the entry URL into a zoomable image view with Glide and hides a progress bar once the
 * load ends, whether it succeeds or fails. Save and delete buttons on a bar in the page forward to
 * the PagerListener. A tap on the image hides that bar when it is showing, and otherwise finishes
 * the hosting Activity with a custom exit animation. Each page view is also the key object that
 * instantiateItem hands to the pager and destroyItem removes.
 */
package app.calverel.gallery.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.widgets.view.ScaleImageView;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class FilePagerAdapter extends PagerAdapter {

    /**
     * The host performs the actual save or delete; the adapter only hides the button bar around
     * these calls.
     */
    public interface PagerListener {
        void deleteFile(String url);

        void saveFile(String url, String name);
    }

    private Context context;
    private PagerListener listener;
    /**
     * Held by reference; getCount reads its size on each call, so the host must notify the pager
     * after changing it.
     */
    private List<CalveRelFile> files;

    public FilePagerAdapter(Context context, List<CalveRelFile> files) {
        this.context = context;
        this.files = files;
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @SuppressLint("CheckResult")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; container.addView attaches it at the end of this method.
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView imageView = view.findViewById(R.id.pv_pic);
        ProgressBar progress = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout linear_browse = view.findViewById(R.id.linear_browse);
        Button save_browse = view.findViewById(R.id.save_browse);
        Button dele_browse = view.findViewById(R.id.dele_browse);
        // No placeholder or error drawable is set; the progress bar is the only loading indicator.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context)
                .load(files.get(position).getUrl());
        requestBuilder.apply(options);
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                // Returning false leaves Glide to set the drawable on imageView as usual.
                progress.setVisibility(View.GONE);
                return false;
            }
        });
        requestBuilder.into(imageView);
        // When the bar is showing, the first tap only hides it; a tap while it is hidden closes
        // the viewer.
        imageView.setOnMyClickListener((view1) -> {
            if (linear_browse.getVisibility() == View.VISIBLE) {
                linear_browse.setVisibility(View.GONE);
            } else {
                // The context must be an Activity, or this cast throws when the image is tapped.
                Activity activity = (Activity) this.context;
                activity.finish();
                // Called right after finish() to replace the default exit animation with the app's
                // own.
                activity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            }
        });
        save_browse.setOnClickListener((view1) -> {
            linear_browse.setVisibility(View.GONE);
            // Saving uses the URL and file name, whereas deleting uses the camera path.
            listener.saveFile(files.get(position).getUrl(), files.get(position).getFileName());
        });
        dele_browse.setOnClickListener((view1) -> {
            // The listener must be set before the user can tap delete or save.
            listener.deleteFile(files.get(position).getPath());
            linear_browse.setVisibility(View.GONE);
        });
        // PagerAdapter requires the page to be added to the container here before it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }
}
