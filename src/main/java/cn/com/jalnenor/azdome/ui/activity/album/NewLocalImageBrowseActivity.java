/*
 * Shows a single local image with its file name as the toolbar title and offers deletion. The path
 * comes from the intent extras, Glide loads it center-cropped into the image view, and the delete
 * row asks for confirmation in an AlertDialog before removing the file and closing.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import calverel.core.base.util.FileUtils;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

public class NewLocalImageBrowseActivity extends BaseCompatActivity {

    /**
     * These views are assigned by NewLocalImageBrowseActivity_ViewBinding.
     */
    ImageView imageView;
    Toolbar toolbar;
    LinearLayout lien_del;

    /**
     * Stays null when the intent carries no extras.
     */
    private String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_image;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            imagePath = bundle.getString("arg_key_file_browse_local");
        }

        // The title is the file name, the part of the path after its last '/'.
        // A null path gives a null title.
        initToolbar(toolbar,imagePath!=null?imagePath.substring(imagePath.lastIndexOf('/')+1):null);

        toolbar.setNavigationIcon(R.mipmap.normal_back_white);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // These default options are set before the load on the next line, so that load uses them.
        RequestManager requestManager = Glide.with(this);
        requestManager.applyDefaultRequestOptions(options);
        requestManager.load(imagePath).into(imageView);
    }

    /**
     * Only the delete row is handled; every other id falls to default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.lien_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // AlertDialog closes itself when a button is pressed, so no dismiss call is needed
                // here, unlike the LDDialog handlers in LocalImageBrowseActivity. The file delete,
                // the RxBus post of 10008 with 6, and the animated finish run in that order.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    FileUtils.deleteFile(this,FileUtils.toFile(imagePath));
                    RxBus.getInstance().post(10008,6);
                    finish();
                    overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
                });
                // A null listener means cancel only closes the dialog.
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            default:
                break;
        }
    }
}
