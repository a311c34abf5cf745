/*
 * Supplies ViewPager pages that each show one CalveRelFilePreview image in a zoomable PhotoView,
 * loaded by Glide from the entry's file path. instantiateItem inflates a fresh page, starts the
 * load, adds the page to the container and returns the page view itself as its key.
 * isViewFromObject matches that key by identity and destroyItem removes the same view. A progress
 * bar on each page is hidden once the load either succeeds or fails.
 */
package app.calverel.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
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
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * <p>
 * 相册图片预览
 * </p>
 */
public class PreviewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference; getCount reads its size each time it is called.
     */
    private List<CalveRelFilePreview> previews;

    public PreviewPagerAdapter(Context context, List<CalveRelFilePreview> previews) {
        this.context = context;
        this.previews = previews;
    }

    @Override
    public int getCount() {
        return previews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new page is inflated for every call; no page view is reused between positions.
        View inflate = View.inflate(context, R.layout.item_local_picture, null);
        PhotoView pvPic = inflate.findViewById(R.id.pv_pic);
        ProgressBar pbPic = inflate.findViewById(R.id.pb_pic_browse);


        // With a null path no load starts, the progress bar stays visible and the page is still
        // added.
        if (previews.get(position).getFilePath() != null) {
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at full
            // size for zooming rather than scaled to the view.
            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .override(Integer.MIN_VALUE)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            RequestBuilder<Drawable> builder = Glide.with(context).load(previews.get(position).getFilePath());
            builder.apply(requestOptions);
            //图片加载完毕监听
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    pbPic.setVisibility(View.GONE);
                    // Returning false lets Glide continue its default handling of the result after
                    // the progress bar is hidden.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    pbPic.setVisibility(View.GONE);
                    return false;
                }
            });
            //真正加载图片
            builder.into(pvPic);
        }
        container.addView(inflate);
        // The returned view is the key later passed to isViewFromObject and destroyItem.
        return inflate;
    }


    //移除不再显示的页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because the key is always the page view returned by instantiateItem.
        container.removeView((View) object);
    }


}
