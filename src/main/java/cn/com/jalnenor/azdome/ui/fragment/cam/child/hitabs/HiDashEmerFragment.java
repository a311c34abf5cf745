/*
 * Shows the camera's video files in a three-column grid, with full-width header rows grouping them
 * by name-time, and offers a multi-select mode whose visible action is download. The presenter
 * hands lists to onLoadList or onRefreshList. Each of these sorts the files into the shared
 * devices list, inserts header rows in setupGrid, and builds a new PlaybackCallback adapter in
 * video mode. Bus events with code 10007 drive select mode, and the selection count is posted on
 * code 10004. Tapping a file outside select mode opens the video player for a result. A matching
 * result deletes the local copy, removes the row and reloads.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.camera.session.hi.HiPlaybackPresenter;
import app.ui.camera.session.hi.HiPlaybackView;
import app.album.hi.HiRecordAlbumPresenter;
import app.common.hi.PlaybackCallback;
import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import core.common.base.util.ToastUtils;

import core.common.base.util.Logger;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiDashEmerFragment extends BaseFragment2<HiPlaybackPresenter> implements HiPlaybackView, PlaybackCallback.OnItemClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * HiDashEmerFragment_ViewBinding is expected to fill these view fields. They are usable only
     * after binding.
     */
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;

    /**
     * The grid's rows: files sorted by name in descending order, with header rows inserted by
     * setupGrid. The span lookup reads positions from this list.
     */
    private List<HiCameraDevice> devices=new ArrayList<>();
    /**
     * Null until a non-empty list has loaded, and replaced on every later non-empty load.
     * rxBusEvent and toggleSelectAll skip their work while it is null.
     */
    private PlaybackCallback adapter;
    private boolean allSelected=false;
    private boolean selectMode=false;
    /**
     * Count of checked rows, updated by onItemClick, toggleSelectAll and clearSelection.
     * onViewClicked will not delete while it is zero or less.
     */
    private int selectedCount=0;
    /**
     * Name-time of the last inserted header, reset to a fixed seed at the start of each load.
     */
    private String lastNameTime;

    /**
     * 排序
     **/
    private void sortAndAdd(List<HiCameraDevice> list){
        // Sorts the caller's list in place, by file name in descending order, then appends it.
        // Example: "FILE002" is placed before "FILE001".
        Collections.sort(list, (o1, o2) -> -o1.getStrFileName().compareTo(o2.getStrFileName()));
        devices.addAll(list);
    }

    public static HiDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        HiDashEmerFragment fragment = new HiDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private void deleteSelected() {
        presenter.deleteFiles(adapter, getActivity());
    }
    private void downloadSelected() {
        presenter.downloadFiles(getFragmentManager(),adapter);
    }
    private void setupGrid() {
        // Adds a header before each row whose name-time does not occur in the previous header's
        // text, labelled with underscores replaced by hyphens. A header inserted at i pushes the
        // file to i+1, where contains now passes, so each group gets one header. Example: times a,
        // a, b become [H(a), a, a, H(b), b].
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains((devices.get(i).getStrNameTime()))) {
                lastNameTime =(devices.get(i).getStrNameTime());
                HiCameraDevice device =new HiCameraDevice(lastNameTime.replaceAll("_", "-"),true);
                devices.add(i, device);
            }
        }
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        // A header row fills all 3 columns and a file row takes 1. Because the lookup reads
        // devices by position, the adapter must show that list in the same order.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(devices.get(position).isTime()){
                    return 3;
                }else{
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(mLayoutManager);
    }

    private void toggleSelectAll() {
        if (adapter==null){
            return;
        }
        // The first call checks every non-header row and sets selectedCount to how many there are.
        // The next call clears them all. Example: 1 header and 4 files give 4.
        if (!allSelected) {
            selectedCount=0;
            for (int i=0,size=adapter.getData().size();i< size; i++){
                adapter.getData().get(i).setSelect(!adapter.getData().get(i).isTime());
                if (adapter.getData().get(i).getSelect()) selectedCount++;
            }
            allSelected = true;
            RxBus.getDefault().post(10004,selectedCount);
        }else {
            for (int i=0,size=adapter.getData().size();i< size; i++){
                adapter.getData().get(i).setSelect(false);
            }
            selectedCount=0;
            allSelected = false;
            RxBus.getDefault().post(10004,selectedCount);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Unchecks every row and zeroes the counters without redrawing. It reads the adapter with no
     * null check.
     */
    private void clearSelection() {
        for (int i=0,size=adapter.getData().size();i< size; i++){
            adapter.getData().get(i).setSelect(false);
        }
        selectedCount=0;
        allSelected = false;
        RxBus.getDefault().post(10004,selectedCount);
    }
    @Override
    protected void initWidget(View parentView) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.hi_fragment_ijk_emer;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // Registers this fragment's @Subscribe methods. The matching unregister is in onDestroy.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 23 comes from onItemClick. With result code -8, the presenter first deletes
        // the local file named by the "mLocal" extra. Then the "index" row is removed, and
        // removeItem ignores -1.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            presenter.deleteLocalFile(mLocal);
            removeItem(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Called by the view binding for the two action buttons. Download runs immediately. Delete
     * needs a checked row and a confirmation in the dialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                if (selectedCount<=0){
                    ToastUtils.show(R.string.album_del_null);
                    return;
                }
                MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.album_note),getResources().getString(R.string.album_del_undone),  getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v) -> {
                    deleteSelected();
                    return false;
                });
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Light status bar text in dark mode, dark text otherwise.
        if (AppConstants.darkMode){
            immersionBar.statusBarDarkFont(false);
        }else{
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer integer) {
        // 0 leaves select mode, 1 enters it, 2 toggles all. Nothing happens without an adapter,
        // which is null until a non-empty list loads.
        if (adapter == null) return;
        switch (integer){
            case 0:
                clearSelection();
                adapter.setSelectMode(false);//隐藏多选框
                mRefreshLayout.setEnableRefresh(false);//关闭刷新功能
                selectMode=false;
                AnimationUtil.getInstance().hide(line_heading,300);//隐藏操作栏
                break;
            case 1:
                adapter.setSelectMode(true);//显示多选框
                // Pull-to-refresh stays disabled whether select mode is on or off.
                mRefreshLayout.setEnableRefresh(false);//关闭刷新功能
                selectMode=true;
                AnimationUtil.getInstance().show(line_heading,300);//显示操作栏
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }



    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Refresh and load-more start disabled. Refresh is only enabled again by onLoadFailed,
        // which makes the gesture a retry after an error.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);//关闭加载功能
        // Hides the delete button, leaving download as the only visible action, although
        // onViewClicked still has a branch for the delete id.
        lien_del.setVisibility(View.GONE);
    }

    @Override
    public void onReload() {
        handler.post(() -> presenter.loadFileList(true));
    }

    @Override
    public BasePresenter initPresenter() {
        return HiRecordAlbumPresenter.create();
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        // The first load is triggered by the lazy first display, not by initData.
        presenter.loadFiles();
    }

    @Override
    public void onLoadList(List<HiCameraDevice> list) {
        // Grouping seed: the first file gets a header unless its name-time occurs inside this
        // string.
        lastNameTime = "1980/09/21";
        devices.clear();
        sortAndAdd(list);
        // devices now holds exactly the items of list, so checking list.size() gives the same
        // result as checking devices.size().
        if (list.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // The adapter is built in video mode and gets this fragment as its click listener.
            adapter = new PlaybackCallback(getActivity(), devices, AppConstants.ListMode.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onRefreshList(List<HiCameraDevice> list) {
        // Repeats onLoadList's steps, and also turns refresh off and closes the spinner.
        mRefreshLayout.setEnableRefresh(false);//关闭刷新功能
        lastNameTime = "1980/09/21";
        devices.clear();
        sortAndAdd(list);
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new PlaybackCallback(getActivity(), devices, AppConstants.ListMode.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed() {
        // Stops the spinner and enables pull-to-refresh so the error view can be retried.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);//打弱刷新功能
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh callback registered in initView. The list reloads 500 ms later.
        mRefreshLayout.getLayout().postDelayed(() -> presenter.loadFileList(true), 500);
    }

    @Override
    public void onItemClick(int position, List<?> list, ImageView mImageView, ImageView playIco) {
        // In select mode, a tap checks or unchecks the row and moves selectedCount by one.
        // allSelected is set when the count equals the number of non-header rows and cleared on
        // any uncheck. An out-of-range position is caught and its stack trace is printed.
        if (selectMode){
            try {
                HiCameraDevice info = (HiCameraDevice)list.get(position);
                if (!info.getSelect()){
                    selectedCount++;
                    info.setFileSelectSize(true,selectedCount);
                    //多选状态
                    if (selectedCount==fileCount(list)){
                        allSelected = true;
                    }
                }else{
                    selectedCount--;
                    info.setFileSelectSize(false,selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004,selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }else{
            //正常状态
            HiCameraDevice data = (HiCameraDevice)list.get(position);
            // Only rows with a URL path open the player. The file name goes under two keys, and
            // the position counts header rows. onActivityResult later removes the "index" it gets
            // back from devices, so both must count rows the same way.
            if (data.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", data.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", data.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", data.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file", data.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    /**
     * Drops the row immediately for a quick update, then posts a full presenter.loadFileList(true)
     * reload.
     */
    private void removeItem(int index) {
        if (index == -1) {
            return;
        }
        Logger.debug(String.valueOf(devices.size()));
        devices.remove(index);
        adapter.notifyItemRemoved(index);
        handler.post(() -> presenter.loadFileList(true));
    }

    /**
     * Number of rows that are not headers, which is the total that sets allSelected.
     */
    private int fileCount(List<?> list) {
        int count = 0;
        for (Object o : list) {
            if (!((HiCameraDevice) o).isTime()) count++;
        }
        return count;
    }
    /**
     * Bound to the Looper of the constructing thread. Reloads from onReload and removeItem are
     * posted here.
     */
    private Handler handler = new Handler();
}
