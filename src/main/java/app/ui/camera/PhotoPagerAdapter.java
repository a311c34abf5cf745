/*
 * Shows MstarCameraDevice entries full-screen in a ViewPager, with one inflated page per position.
 * Each page loads getStrUrlPath() into a zoomable image view with Glide and hides a progress bar
 * once the load ends either way. Save passes the entry's URL path and file name to the
 * PhotoPagerListener, and delete passes its name path. A tap on the image hides the button bar
 * when it is showing, and otherwise finishes the hosting Activity with a custom exit animation.
 * Each page view is also the key object handed to the pager and removed in destroyItem.
 */
package app.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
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

public class PhotoPagerAdapter extends PagerAdapter{

    private PhotoPagerListener listener;
    /**
     * Held by reference; getCount reads its size on each call, so the host must notify the pager
     * after changing it.
     */
    private List<MstarCameraDevice> photos ;
    private Context context;

    public PhotoPagerAdapter(Context context, List<MstarCameraDevice> photos) {
        this.context = context;
        this.photos = photos ;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view is its own key, as returned by instantiateItem.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; container.addView attaches it before it is returned.
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView imageView = view.findViewById(R.id.pv_pic);
        ProgressBar progress = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout linear_browse=view.findViewById(R.id.linear_browse);
        Button save_browse=view.findViewById(R.id.save_browse);
        Button dele_browse=view.findViewById(R.id.dele_browse);
        // No placeholder or error drawable is set, so the progress bar is the only loading
        // feedback.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        RequestBuilder<Drawable> requestBuilder= Glide.with(this.context)
                .load(photos.get(position).getStrUrlPath());
        requestBuilder.apply(options);
        requestBuilder.listener( new RequestListener<Drawable>(){
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                // Returning false keeps Glide's default failure handling; the progress bar hides
                // either way.
                progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                // Returning false lets Glide still deliver the result to the image view.
                progress.setVisibility(View.GONE);
                return false;
            }
        });
        requestBuilder.into(imageView);
        // When the bar is showing, a tap only hides it; a second tap closes the viewer.
        imageView.setOnMyClickListener((view1)->{
            if(linear_browse.getVisibility()==View.VISIBLE){
                linear_browse.setVisibility(View.GONE);
            }else {
                // The context must be an Activity, or this cast throws when the image is tapped.
                Activity activity = (Activity) this.context;
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            }
        });
        save_browse.setOnClickListener((view1)->{
            linear_browse.setVisibility(View.GONE);
            // position is captured when the page is created, so if the list changes without the
            // pages being rebuilt, this acts on the entry now at that index.
            listener.saveFile(photos.get(position).getStrUrlPath(),photos.get(position).getStrFileName());
        });
        dele_browse.setOnClickListener((view1)->{
            // Delete sends the name path, while save sends the URL path plus the file name; the
            // listener must be set first.
            listener.deleteFile(photos.get(position).getStrNamePath());
            linear_browse.setVisibility(View.GONE);
        });
        // PagerAdapter requires the page to be added to the container before it is returned as the
        // key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setListener(PhotoPagerListener listener) {
        this.listener = listener;
    }

    /**
     * The host does the real deletion and saving; the adapter only hides the bar.
     */
    public interface PhotoPagerListener {
        void deleteFile(String url);
        void saveFile(String url ,String name);
    }
}
