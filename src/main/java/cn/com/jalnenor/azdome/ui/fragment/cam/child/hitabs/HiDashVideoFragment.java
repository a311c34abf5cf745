/*
 * Shows the camera's video files as a three-column grid grouped under full-width date header rows,
 * with an edit mode for selecting, deleting and downloading files. initData asks the presenter for
 * files, and the presenter answers through showFiles, appendFiles or showError. A successful load
 * sorts the files by name in descending order, inserts the date headers and installs a fresh
 * PlaybackCallback adapter over deviceList. RxBus code 10007 events switch edit mode and
 * select-all, while item clicks either toggle selection or open the player. Each selection change
 * posts the new count under code 10004, so selectedCount, allSelected and the items' flags must be
 * changed together.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.hi.PlaybackCallback;
import app.ui.camera.session.hi.HiSettingsPresenter;
import app.ui.camera.session.hi.HiSettingsView;
import app.album.hi.HiVideoAlbumPresenter;
import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//相册视频 fragment
public class HiDashVideoFragment extends BaseFragment2<HiSettingsPresenter> implements HiSettingsView, PlaybackCallback.OnItemClickListener, OnRefreshListener {
    /**
     * These fields are package-visible so HiDashVideoFragment_ViewBinding can fill them from the
     * layout, and they are null again after unbind.
     */
    RecyclerView rv_ijk_camera;

    LinearLayout rv_ijk_preview;

    LinearLayout rv_ijk_error;

    LinearLayout rv_ijk_null;

    RefreshLayout mRefreshLayout;             // 下拉刷新

    LinearLayout line_heading;

    LinearLayout lien_down;

    LinearLayout lien_del;

    /**
     * adapter is null until a load returns at least one file, and each such load replaces it.
     */
    private PlaybackCallback adapter;
    /**
     * deviceList is shared with the adapter. After a load it holds file rows and the inserted date
     * header rows (isTime true), so every position and index in this class counts the headers too.
     */
    private List<HiCameraDevice> deviceList = new ArrayList();  //文件列表
    private boolean allSelected = false;    //设置是否全选和全不选标志
    private boolean selectMode = false; //编辑(选择)模式标志
    private int selectedCount = 0;  //设置被选中的ItemView统计数
    /**
     * lastNameTime holds the date of the last header inserted. It is reset to a fixed string
     * before each load so the first file's date normally does not match it and starts a new group.
     */
    private String lastNameTime;

    /**
     * Work posted here runs after the current call returns, on the looper of the thread that built
     * the fragment.
     */
    private Handler handler = new Handler();

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        immersionBar = ImmersionBar.with(this);

        // In dark mode the status bar uses light text, and in light mode it uses dark text.
        if (AppConstants.darkMode) {    //暗黑模式
            immersionBar.statusBarDarkFont(false);
        } else {        //白色模式
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    public static HiDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        HiDashVideoFragment fragment = new HiDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initListener(View view) {
    }

    /***
     * 刷新头部信息设置
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {

        //Header 刷新头部设置属性
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));

        // Pull-to-refresh starts off. Only showError turns it on, and appendFiles and edit-mode
        // events turn it off again.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void onStartRegister() {
        super.onStartRegister();
        // The matching unregister is in onDestroy, so code 10007 events reach this fragment for
        // its whole life.
        RxBus.getDefault().register(this);
    }

    @Override
    public void reload() {
        // The reload is posted rather than run directly; it always asks for the list with true.
        handler.post(() -> this.presenter.loadFileList(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Results come back asynchronously through showFiles, appendFiles or showError.
        this.presenter.loadFiles();
    }

    @Override
    public BasePresenter createPresenter() {
        return HiVideoAlbumPresenter.create();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del://删除
                // Delete needs at least one selected file, and the deletion itself runs only from
                // the confirmation dialog's OK button.
                if (selectedCount <= 0) {    //没有选中任何文件时
                    ToastUtils.show(R.string.album_del_null);
                    return;
                }
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v) -> {
                            deleteSelected();
                            return false;
                        });
                break;
            case R.id.lien_down://下载
                // Download has no count check; the presenter reads the selection from the adapter.
                downloadSelected();
                break;
        }
    }

    private void deleteSelected() {
        presenter.deleteFiles(adapter, getActivity());
    }

    private void downloadSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload waits 500 ms, posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                HiDashVideoFragment.this.presenter.loadFileList(true);
            }
        }, 500);
    }

    /**
     * 条目点击：编辑模式下切换选中状态，否则打开播放页
     */
    @Override
    public void onItemClick(int mode, List<?> longClick, ImageView itemCheck, ImageView unCheck) {
        // mode is the clicked position, used as an index into longClick, which is the adapter's
        // list including headers. An out-of-range index is caught and printed, leaving the counts
        // unchanged.
        if (selectMode) {
            try {
                HiCameraDevice device = (HiCameraDevice)longClick.get(mode);
                if (!device.getSelect()) {   //判断点击的Item未被选中时
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);

                    // allSelected becomes true only when the count reaches the number of file rows.
                    if (selectedCount == countFiles(longClick)) {    //判断是否全选
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);

                    // Deselecting any single file ends the select-all state, so the next
                    // select-all event marks every file again.
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent;
            HiCameraDevice item = (HiCameraDevice)longClick.get(mode);
            // Only items with a non-null URL path open the player; clicks on any other item do
            // nothing.
            if (null != item.getStrUrlPath()) {
                intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", item.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", item.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", item.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", item.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Movie");
                // The position sent here comes back as "index" in onActivityResult and is used
                // there to remove the row.
                intent.putExtra("arg_key_file_browse_file_pos", mode);
                // Request code 23 is matched in onActivityResult, where result code -8 removes the
                // file.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    /**
     * 适配器数据排序的处理，刷新处理
     *
     * @param fileList
     */
    @Override
    public void showFiles(List<HiCameraDevice> fileList) {
        lastNameTime = "1980/09/21";
        deviceList.clear();
        // The list must be sorted before setupRecyclerLayout runs, because headers are inserted
        // wherever the date changes in sorted order.
        addSortedDevices(fileList);
        if (deviceList.size() != 0) {
            setupRecyclerLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            adapter = new PlaybackCallback(getActivity(), deviceList, AppConstants.ListMode.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            // On an empty list the error panel keeps whatever visibility it already had.
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 适配器加载
     *
     * @param fileList
     */
    @Override
    public void appendFiles(List<HiCameraDevice> fileList) {
        // appendFiles matches showFiles, except that it also turns pull-to-refresh off and ends a
        // running refresh animation.
        mRefreshLayout.setEnableRefresh(false);
        lastNameTime = "1980/09/21";
        deviceList.clear();
        addSortedDevices(fileList);
        mRefreshLayout.finishRefresh();
        if (deviceList.size() != 0) {
            setupRecyclerLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            adapter = new PlaybackCallback(getActivity(), deviceList, AppConstants.ListMode.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据加载错误处理
     */
    @Override
    public void showError() {
        // The error state is the only one that re-enables pull-to-refresh, so the user can retry.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    /**
     * RxBus事件回调
     *
     * @param type RxBus协议
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // 0 leaves edit mode and clears the selection, 1 enters edit mode, and 2 toggles
        // select-all. Nothing happens without an adapter, which exists only after a non-empty load.
        if (adapter == null) return;
        switch (type) {
            case 0:
                // Case 0 clears the selection before edit mode ends, so a later edit session
                // starts from zero.
                clearSelection();
                adapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                // The header bar holding the download and delete rows slides out, or in for case
                // 1, over 300 ms.
                AnimationUtil.getInstance().hide(line_heading, 300);
                break;
            case 1:
                adapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                AnimationUtil.getInstance().show(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {         //判断全选标志为false
            // Every file row is marked and counted; the date header rows are not.
            int size = adapter.getData().size();
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
                adapter.getData().get(i).setSelect(!adapter.getData().get(i).isTime());
                if (adapter.getData().get(i).getSelect()) selectedCount++;  //全选时进行统计
            }

            allSelected = true;    //改变全选标志为true
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                adapter.getData().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;   //改变全选标志为false
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * clearSelection assumes adapter is not null; its only caller, rxBusEvent, has already checked
     * that.
     */
    private void clearSelection(){
        int size = adapter.getData().size();
        for (int i = 0; i < size; i++) {
            adapter.getData().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;   //改变全选标志为false
       RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * Activity返回到Frag
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result carries "index", defaulting to -1, and "mLocal". The presenter deletes that
        // local file before the row is removed.
        if ((requestCode == 23) && (resultCode == -8)) {
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            presenter.deleteLocalFile(mLocal);
            removeDevice(index);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 移除指定位置的文件并刷新
     *
     * @param index
     */
    private void removeDevice(int index) {
        // -1 means no index was returned. Otherwise the row is dropped at once and a full reload
        // is posted, which rebuilds the headers around the gap.
        if (index != -1) {
            deviceList.remove(index);
            adapter.notifyItemRemoved(index);
            handler.post(() -> this.presenter.loadFileList(true));//移除刷新
        }
    }

    /**
     * countFiles counts only file rows, the same set toggleSelectAll marks.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((HiCameraDevice) item).isTime()) count++;
        }
        return count;
    }

    /**
     * Collections.sort reorders the caller's list in place. Names are compared as strings in
     * reverse, so "a_02", "a_10", "a_01" become "a_10", "a_02", "a_01".
     */
    private void addSortedDevices(List<HiCameraDevice> deviceList_) {
        for (HiCameraDevice cameraDevice : deviceList_) {
            Log.d("ltnq \u65e7------\u6570\u636e", cameraDevice.getStrFileName());
        }
        Collections.sort(deviceList_, (o1, o2) -> -(o1.getStrFileName().compareTo(o2.getStrFileName())));//根据文件名字排序，降序(大的在前小的在后)
        for (HiCameraDevice cameraDevice : deviceList_) {
            Log.d("ltnq \u6392\u5e8f\u4e4b\u540e------\u6570\u636e", cameraDevice.getStrFileName());
        }

        deviceList.addAll(deviceList_);
    }

    private void setupRecyclerLayout() {
        for (int i = 0; i < deviceList.size(); i++) {
            // The size is re-read each pass, so inserted headers extend the loop. Example: dates
            // A, A, B. At i=0 a header for A is inserted, shifting the file to i=1, which matches
            // and is skipped, as is i=2. At i=3 the date B starts a new header. The check is
            // contains rather than equals.
            if (!lastNameTime.contains(deviceList.get(i).getStrNameTime())) {
                lastNameTime = deviceList.get(i).getStrNameTime();

                // The header shows the date with underscores turned into dashes, while
                // lastNameTime keeps the raw value for comparing.
                HiCameraDevice cameraDevice = new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true);
                deviceList.add(i, cameraDevice);
            }
        }
        // Headers span all three columns and files take one. The lookup reads deviceList directly,
        // which works because the adapter is built on this same list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (deviceList.get(position).isTime()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        rv_ijk_camera.setLayoutManager(layoutManager);
    }
}
