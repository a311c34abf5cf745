/*
 * Shows the photos in the shared MstarAlbumPresenter.devices list one at a time in a pager,
 * starting at the position passed in the intent, with a position counter above it. currentIndex
 * tracks the page on screen, and both actions read it. Delete asks the camera over HTTP to remove
 * that file and, on success, finishes with the removed index as the result. Download hands the
 * file's URL and name to a WinVideoDownloadDialog. The page's buttons and the bar's buttons lead
 * to the same onViewClicked branches.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.cam.api.CameraApi;
import app.album.mstar.MstarAlbumPresenter;
import app.ui.camera.PhotoPagerAdapter;

import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.WinVideoDownloadDialog;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

/**
 * mstar相册图片界面
 */
public class MstarCameraImageBrowseActivity extends BaseCompatActivity {
    /**
     * Set by MstarCameraImageBrowseActivity_ViewBinding; clicks on mDown and mDel arrive at
     * onViewClicked.
     */
    BanViewPager mViewPager;
    TextView mHint;
    TextView mDown;
    TextView mDel;
    /**
     * Position in MstarAlbumPresenter.devices of the photo on screen; the page listener keeps it
     * in sync with the pager.
     */
    private int currentIndex;
    private PhotoPagerAdapter pagerAdapter;

    /**
     * 初始化viewpager
     */
    private void setupViewPager() {
        pagerAdapter = new PhotoPagerAdapter(this, MstarAlbumPresenter.devices);
        // The page's own save and delete buttons act on the page shown, as the bar's buttons do.
        pagerAdapter.setListener(new PhotoPagerAdapter.PhotoPagerListener() {
            @Override
            public void deleteFile(String url) {
                // The url argument is not used; onViewClicked picks the file from currentIndex.
                onViewClicked(mDel);
            }

            @Override
            public void saveFile(String url, String name) {
                onViewClicked(mDown);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        //设置位置
        mViewPager.setCurrentItem(currentIndex,false);
        // The int sum is built first, so with currentIndex 2 and five photos the counter reads "3
        // / 5".
        mHint.setText(String.valueOf(currentIndex + 1 + " / " + MstarAlbumPresenter.devices.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                currentIndex = position;
                mHint.setText(String.valueOf(currentIndex + 1 + " / " + MstarAlbumPresenter.devices.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, or without an intent, the browser opens at position 0.
            currentIndex = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        //禁止左右滑动的方法
        mViewPager.setNoScroll(true);
        // devices.get throws here if the passed position is outside the list, before the pager is
        // built.
        Log.e("photo", MstarAlbumPresenter.devices.get(currentIndex).getStrUrlPath());
        setupViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes with the finish transition animations instead of the default ones.
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // Nothing is sent to the camera until the user confirms; the cancel button just
                // closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    // The camera's CGI is called with the "del" command and the file's name path.
                    ApiClient.create("http://192.72.1.1/cgi-bin/", CameraApi.class)
                            .getConfigProperty("del", MstarAlbumPresenter.devices.get(currentIndex).getStrNamePath())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(s -> {
                                ToastUtils.show(getResources().getString(R.string.album_del_done));
                                Intent intent = new Intent();
                                // The caller receives result code -8 with the removed position
                                // under "index".
                                intent.putExtra("index", currentIndex);
                                //返回结果码
                                setResult(-8, intent);
                                finish();
                            }, throwable -> {
                                // On failure the screen stays open on the same photo.
                                Logger.error("nq", String.valueOf(throwable));
                                ToastUtils.show(getResources().getString(R.string.album_del_failed));
                            });
                });

                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();

                break;
            //图片下载
            case R.id.image_down:
                WinVideoDownloadDialog winVideoDownloadDialog = new WinVideoDownloadDialog();
                // The dialog gets the file's URL, its file name and the "Photo" label; its
                // callback only shows a toast for each outcome.
                winVideoDownloadDialog.setDownloadInfo(MstarAlbumPresenter.devices.get(currentIndex).getStrUrlPath(), MstarAlbumPresenter.devices.get(currentIndex).getStrFileName(), "Photo");
                winVideoDownloadDialog.setCallback(new WinVideoDownloadDialog.WinDownloadCallback() {
                    @Override
                    public void onDownloadFailed() {
                        ToastUtils.show(CalveRelApplication.getContext().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onDownloadSuccess() {
                        ToastUtils.show(CalveRelApplication.getContext().getResources().getString(R.string.success_saved));
                    }
                });
                winVideoDownloadDialog.show(getSupportFragmentManager(), "android");
                break;
            default:
                break;
        }
    }

}
