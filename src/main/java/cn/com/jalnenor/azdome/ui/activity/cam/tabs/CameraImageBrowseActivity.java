/*
 * Tracks the page shown in pagePos, which both the download and delete actions use to pick an
 * entry from CalveRelApplication.calveRelFiles. initView reads the start position from the intent,
 * then setupViewPager attaches the adapter, jumps to that page and shows a counter. Downloading
 * goes through a WinVideoDownloadDialog with the file's URL and name. Deleting asks for
 * confirmation, sends command 4003 to the camera, and on success closes the screen with result
 * code -8.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.cam.api.CameraApi;
import app.calverel.gallery.adapter.FilePagerAdapter;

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
 * Pages through CalveRelApplication.calveRelFiles, starting at the position passed in the intent,
 * and lets the user download or delete the current file.
 */
public class CameraImageBrowseActivity extends BaseCompatActivity {

    /**
     * Pager over calveRelFiles; initView calls setNoScroll(true) on it before the adapter is set.
     */
    BanViewPager mViewPager;

    TextView mHint;

    TextView mDown;
    TextView mDel;

    /**
     * Position in calveRelFiles of the page shown. It is set from the intent, then by
     * onPageSelected, and read by both buttons.
     */
    private int pagePos;
    private FilePagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_bg_ijk_video).init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes here so the exit animation can be set right after finish(). false is
        // returned without calling the parent handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called for the bar's buttons and, with mDown or mDel, for the page's own buttons. The switch
     * goes by view id, so any other view does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                WinVideoDownloadDialog dialog = new WinVideoDownloadDialog();
                // pagePos indexes calveRelFiles, so it must still be within the list when the user
                // taps.
                dialog.setDownloadParams(CalveRelApplication.calveRelFiles.get(pagePos).getFileUrl(),
                        CalveRelApplication.calveRelFiles.get(pagePos).getFileName(),
                        "Photo");
                dialog.setDownloadListener(new WinVideoDownloadDialog.WinDownloadCallback() {
                    @Override
                    public void onDownloadFailed() {
                        ToastUtils.showText(CalveRelApplication.getContext().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onDownloadSuccess() {
                        ToastUtils.showText(CalveRelApplication.getContext().getResources().getString(R.string.success_saved));
                    }
                });
                dialog.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // The delete request is sent only after the user confirms, and command 4003
                // carries the file's path on the camera.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dlgInterface, i) -> ApiClient
                        .createService("http://192.168.1.254", CameraApi.class)
                        .sendCmdWithString(1, 4003, CalveRelApplication.calveRelFiles.get(pagePos).getFilePath())
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(s -> {
                                    ToastUtils.showText(getResources().getString(R.string.album_del_done));
                                    Intent intent = new Intent();
                                    // On success the deleted position goes back as result code -8
                                    // under key "index" and the screen closes; calveRelFiles
                                    // itself is not changed here.
                                    intent.putExtra("index", pagePos);
                                    setResult(-8, intent);
                                    finish();
                                }, e -> {
                                    // Failures are logged under tag nq and shown as a toast, and
                                    // the screen stays open.
                                    Logger.log("nq", String.valueOf(e));
                                    ToastUtils.showText(getResources().getString(R.string.album_del_failed));
                                }
                        ));
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            default:
                break;
        }
    }

    private void setupViewPager() {
        pagerAdapter = new FilePagerAdapter(this, CalveRelApplication.calveRelFiles);
        // The page's own save and delete buttons act on the page shown, as the bar's buttons do.
        pagerAdapter.setListener(new FilePagerAdapter.PagerListener() {
            @Override
            public void deleteFile(String url) {
                onViewClicked(mDel);
            }

            @Override
            public void saveFile(String url, String name) {
                onViewClicked(mDown);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        // false jumps to the start position without a scroll animation.
        mViewPager.setCurrentItem(pagePos, false);
        // pagePos + 1 is added as numbers before the text is joined, so position 2 of 7 files
        // reads "3 / 7".
        mHint.setText(String.valueOf(pagePos + 1 + " / " + CalveRelApplication.calveRelFiles.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps pagePos on the page shown so download and delete pick that file, and
                // refreshes the counter.
                pagePos = i;
                mHint.setText(String.valueOf(pagePos + 1 + " / " + CalveRelApplication.calveRelFiles.size()));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, the browser opens at the first file.
            pagePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        setupViewPager();
    }
}
