/*
 * Runs a full-screen pager over the app-wide previewFiles list and shows the current file name as
 * the title. initView reads the chosen index into localFiles plus a path and a name from the
 * extras, finds the matching page, and builds the pager. Page changes then keep currentIndex,
 * imagePath and the title in step with the visible page. The share button opens EditImageActivity
 * for the current file, and the delete button removes it after confirmation; both find the file
 * through currentIndex.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.calverel.gallery.adapter.PreviewPagerAdapter;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Pages through CalveRelApplication.previewFiles and opens on the image picked in localFiles, which
 * is matched by file path.
 */
public class LocalImageBrowseActivity extends BaseCompatActivity {


    /**
     * Both views are assigned by LocalImageBrowseActivity_ViewBinding.
     */
    BanViewPager mViewPager;
    TextView mLocalName;

    private String imagePath;
    /**
     * An index into CalveRelApplication.localFiles, not previewFiles; Bundle.getInt gives 0 when
     * the extra is absent.
     */
    private int selectedPosition;
    private String imageName;

    /**
     * The index into previewFiles of the page on screen, read by share and delete; it stays 0 when
     * no match is found.
     */
    private int currentIndex ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagebrowse;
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

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            selectedPosition = bundle.getInt("arg_key_file_browse_sele");
            imagePath = bundle.getString("arg_key_file_browse_local");
            imageName = bundle.getString("arg_key_file_browse_name");
        }
        Logger.log("dbg 图片地址",imagePath);
        // 遍历找出选中需观看图片的索引
        for (int i = 0;i<CalveRelApplication.previewFiles.size();i++){
            if(selectedPosition < CalveRelApplication.localFiles.size() && CalveRelApplication.previewFiles.get(i)
                    .getFilePath().equals(CalveRelApplication.localFiles.get(selectedPosition).getPath())){
                currentIndex = i;
            }
        }
        setupViewPager();
    }

    /**
     * 设置ViewPager的适配器和数据
     */
    private void setupViewPager() {
        // 创建自定义的适配器实例
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this, CalveRelApplication.previewFiles);
        // 为ViewPager设置适配器
        mViewPager.setAdapter(adapter);
        // 设置当前页面
        mViewPager.setCurrentItem(currentIndex,false);
        //设置顶部标题
        mLocalName.setText(imageName);
        //允许滑动
        mViewPager.setNoScroll(false);

        // The listener is added after setCurrentItem, so the first jump does not fire
        // onPageSelected, and the name from the extras stays as the title until the user swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Updating currentIndex here makes share and delete act on the visible page,
                    // not on the one first opened.
                    currentIndex = position;
                    imagePath = CalveRelApplication.previewFiles.get(position).getFilePath();
                    mLocalName.setText(CalveRelApplication.previewFiles.get(position).getFileName());
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId){
            case R.id.ijk_back:
                finish();
                break;
            // Share goes through the editor; the intent key is the one EditImageActivity reads,
            // and its save button does the actual sharing.
            case R.id.local_file_share:
                // 分享图片
                Bundle bundle = new Bundle();
                bundle.putString("arg_key_image_browse_url", CalveRelApplication.previewFiles.get(currentIndex).getFilePath());
                openActivity(EditImageActivity.class,bundle);
                break;
            case R.id.local_file_del:
                //删除图片
                LDDialog.Builder dialog = new LDDialog.Builder(this);
                dialog.setMessage(getResources().getString(R.string.album_del_confirm));
                dialog.setPositiveButton(getResources().getString(R.string.cam_album_confirm), d -> {
                    // Only the file at previewFiles[currentIndex] is deleted; previewFiles itself
                    // is not changed here. Code 10008 with 6 is posted on the RxBus before the
                    // screen closes with the finish animation.
                    FileUtils.deleteFile(this,
                            FileUtils.toFile(CalveRelApplication
                        .previewFiles.get(currentIndex).getFilePath()));
                    RxBus.getInstance().post(10008,6);
                    finish();
                    overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
                    d.dismiss();
                });
                dialog.setNegativeButton(getResources().getString(R.string.album_cancel), d -> d.dismiss());
                dialog.show();
                break;
        }
    }
}
