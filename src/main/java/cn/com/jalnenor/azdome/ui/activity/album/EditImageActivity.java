/*
 * Shows one image file for filter editing and sharing. The path arrives in the intent extras.
 * Glide draws the file into the photo view, while the same file is decoded once into
 * originalBitmap, the starting point for every filter preview and for the saved copy. Picking a
 * filter in the horizontal list swaps the preview for a filtered bitmap and records the choice.
 * Saving re-applies that filter on a worker thread, writes a JPEG to the Photo folder, then
 * returns to the main thread and opens the system share sheet for that new file or for the
 * untouched original.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.filter.FilterAdapter;
import app.util.NetworkUtils;
import app.video.clip.ImageSaver;
import app.video.clip.MagicFilterHelper;
import calverel.core.base.util.FileUtils;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.library.base.activity.BaseCompatActivity;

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
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import share.kit.core.SystemShare;

public class EditImageActivity extends BaseCompatActivity {

    /**
     * These views are assigned by EditImageActivity_ViewBinding, which is why they are
     * package-visible; they are null again after its unbind.
     */
    PhotoView imageView;
    ProgressBar pbPicBrowse;
    RecyclerView mFilterListView;
    LinearLayout mEditTool;
    RelativeLayout mEditCancel;
    RelativeLayout mEditSave;
    RelativeLayout mEditClose;
    RelativeLayout mEditComplete;

    private String imageUrl;
    /**
     * Only loadImageFromIntent assigns this, so each filter is applied to the unfiltered pixels
     * and filters never stack on the previous preview; it is null when there are no extras or the
     * file cannot be decoded.
     */
    private Bitmap originalBitmap; //原图Bitamp
    private GPUImage gpuImage;//图片滤镜处理
    private FilterAdapter filterAdapter;
    /**
     * Stays null until a filter is picked; the save path reads it only when filterApplied is true,
     * and both are set in the same callback.
     */
    private MagicFilterType selectedFilter;//当前选择马滤镜
    /**
     * nextDouble() lies in [0, 1), so i runs from 0 to 89999 and i + 10000 is a five-digit number
     * from 10000 to 99999. The int addition happens before the string join, so i = 2345 gives
     * "12345" followed by the eight yyyyMMdd digits.
     */
    public static String generateFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String newDate = format.format(new Date());
        int i = (int) (new Random().nextDouble() * 90000.0);
        return i + 10000 + newDate;
    }

    /**
     * Any pick in the filter list sets this, NONE included, and nothing resets it, so after any
     * pick the save writes a new file instead of sharing the original.
     */
    private Boolean filterApplied = false;
    /**
     * The save thread posts here to get back to the UI thread before it touches views or starts
     * the share.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 定义滤镜
    private final MagicFilterType[] filterTypes = new MagicFilterType[]{
            MagicFilterType.NONE,         // 无滤镜
            MagicFilterType.FAIRYTALE,    // 童话般的色彩
            MagicFilterType.SUNRISE,      // 日出
            MagicFilterType.SUNSET,       // 日落
            MagicFilterType.HEALTHY,      // 健康
            MagicFilterType.SWEETS,       // 甜蜜
            MagicFilterType.ROMANCE,      // 浪漫
            MagicFilterType.SAKURA,       // 樱花
            MagicFilterType.WARM,         // 温暖
            MagicFilterType.ANTIQUE       // 古董
    };


    // 滤镜选择回调接口
    private FilterAdapter.OnFilterSelectedListener filterCallback = new FilterAdapter.OnFilterSelectedListener() {
        // Records the choice before drawing, so a later save uses the same filter; the preview is
        // recomputed from originalBitmap on every pick.
        @Override
        public void onFilterSelected(MagicFilterType filterType) {
            // 更改滤镜时，应用新的滤镜设置
            filterApplied = true;
            selectedFilter = filterType;
            imageView.setImageBitmap(MagicFilterHelper.applyFilter(EditImageActivity.this,gpuImage,originalBitmap,filterType));
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_image;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadImageFromIntent();
        initFilterList();
    }

    private void initFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation puts the filter entries in one sideways-scrolling row, in the
        // order of filterTypes with NONE first.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mFilterListView.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter(this,filterTypes);
        mFilterListView.setAdapter(filterAdapter);
        //设置滤镜接口
        filterAdapter.setOnFilterSelectedListener(filterCallback);
    }

    private void loadImageFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // This is the key LocalImageBrowseActivity fills when it opens this screen. The value
            // is a file path, which is why it can go both to decodeFile and to Glide.
            imageUrl = bundle.getString("arg_key_image_browse_url");
            originalBitmap = BitmapFactory.decodeFile(imageUrl);
        }
        // Runs even without extras, in which case imageUrl is still null.
        loadImageWithGlide();
    }

    private void loadImageWithGlide() {

        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at full size
        // rather than scaled to the view; results are cached both in memory and on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(Integer.MIN_VALUE)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        RequestBuilder<Drawable> requestBuilder = Glide
                .with(context)
                .load(imageUrl);
        requestBuilder.apply(options);

        // 创建一个RequestListener对象 并重写方法
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide still put the result into imageView.
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }
        });
        requestBuilder.into(imageView);
    }

    /**
     * One click handler serves every view bound in EditImageActivity_ViewBinding. Cancel and
     * complete both only return to the tool bar, so the filtered preview and filterApplied are
     * kept either way.
     */
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId){
            case R.id.edit_cancel:
                setEditMode(true);
                break;
            case R.id.edit_complete:
                setEditMode(true);
                break;
            case R.id.edit_save:
                saveAndShareImage(); //保存并分享图片
                break;
            case R.id.edit_close:
                // Closing asks first; finish runs only from the positive button.
                LDDialog.Builder dialog = new LDDialog.Builder(this);
                dialog.setMessage("退出将放弃本页面，是否退出？");
                dialog.setPositiveButton("退出", d -> {
                    finish();
                    d.dismiss();
                });
                dialog.setNegativeButton("不退出", d -> d.dismiss());
                dialog.show();
                break;
            case R.id.edit_title:
                break;
            // Filter opens the filter list, crop only shows a toast, and title does nothing.
            case R.id.edit_filter:
                setEditMode(false);
                break;
            case R.id.edit_crop:
                ToastUtils.showToast("开发中...");
                break;
        }
    }

    /**
     * true shows the tool bar with close and save and hides the filter list with cancel and
     * complete; false is the exact opposite. The tool bar goes INVISIBLE rather than GONE, so it
     * keeps its layout space while the filter list is shown.
     */
    private void setEditMode(boolean mode){
        mEditTool.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
        mFilterListView.setVisibility(mode ?  View.GONE : View.VISIBLE);
        mEditCancel.setVisibility(mode ?  View.GONE : View.VISIBLE);
        mEditComplete.setVisibility(mode ?  View.GONE : View.VISIBLE);
        mEditClose.setVisibility(mode ?  View.VISIBLE : View.GONE);
        mEditSave.setVisibility(mode ?  View.VISIBLE : View.GONE);
    }

    /**
     * 保存和分享图片
     */
    private void saveAndShareImage() {
        // Filtering and the JPEG write run on this new thread; views are touched only inside the
        // block posted to mainHandler.
        new Thread(() -> {

            // Stays null when no filter was applied, and the share then falls back to imageUrl.
            String targetPath = null;
            String shareBitmap = generateFileName()+".JPG";
            if(filterApplied){
                // 保存滤镜后的图片
                Bitmap bitmap = MagicFilterHelper.applyFilter(EditImageActivity.this,gpuImage,originalBitmap,selectedFilter);
                // Saved into the local album's photo folder, the file that is shared.
                File target = FileUtils.createFile(shareBitmap, "Photo");
                ImageSaver.saveAsJpeg(bitmap, target);
                targetPath = target.getAbsolutePath();
            }

            // A lambda can capture only effectively final locals, and targetPath is reassigned
            // above, so it is copied here first.
            String finalTargetPath = targetPath;
            // Runs on the main looper 500 ms later. The save folder is reported only when a file
            // was actually written.
            mainHandler.postDelayed(() -> {
                pbPicBrowse.setVisibility(View.GONE);
                if(filterApplied){
                    ToastUtils.showToast("图片已保存到" + FileUtils.rootDir + "/Photo/");
                }

                SystemShare.Builder shareBuilder = new SystemShare.Builder(this);
                shareBuilder.setContentType("image/*");
                // Chooses the original file when no filter was applied, otherwise the newly
                // written JPEG.
                File file = new File(!filterApplied ? imageUrl : finalTargetPath);
                Uri uri = NetworkUtils.getUriForFile(context,file);
                shareBuilder.setFileUri(uri);
                shareBuilder.setTitle("Share Image");
                shareBuilder.build().share();
            },500);
        }).start();
    }
}
