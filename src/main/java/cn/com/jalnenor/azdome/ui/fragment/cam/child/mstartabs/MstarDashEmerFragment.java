/*
 * Shows a camera's files of type "type_emergency" in a three-column grid with a full-width date
 * row before each day, and lets the user open, select and download them; the delete button is
 * hidden. The presenter loads pages and calls back onDataLoaded, onLoadMoreData or onNoMoreData,
 * and the first two rebuild deviceList through populateList. RxBus events with code 10007 switch
 * selection mode, and each change to the selected count is posted back with code 10004. pageIndex
 * is static, so every instance of this class shares one page counter.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import core.common.base.util.Logger;
import app.ui.camera.session.mstar.MstarPlaybackPresenter;
import app.ui.camera.session.mstar.MstarPlaybackView;
import app.album.mstar.MstarEventPresenter;
import app.ui.camera.CameraPhotoAdapter;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MstarDashEmerFragment extends BaseFragment2<MstarPlaybackPresenter> implements MstarPlaybackView,
        CameraPhotoAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created only in onDataLoaded, so it stays null until the first non-empty load;
     * toggleSelectAll and rxBusEvent check for that.
     */
    private CameraPhotoAdapter adapter;
    /**
     * File rows plus inserted date title rows in display order; the span lookup and the empty
     * check in onRefresh read it.
     */
    private final List<MstarCameraDevice> deviceList = new ArrayList<>();

    /**
     * Decides whether the next select-all toggle selects or clears; onItemClick keeps it in step
     * with single taps.
     */
    private boolean allSelected = false;
    /**
     * When true, a tap changes the selection instead of opening the player.
     */
    private boolean selectMode = false;
    private boolean noMoreData = false;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_null;

    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_error;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;

    /**
     * Number of selected file rows, titles never counted; each change is posted with code 10004.
     */
    private int selectedCount = 0;
    /**
     * Shared by every instance: set to 1 in initialize and onRefresh, advanced after each
     * load-more and set to 0 in onDestroy.
     */
    private static int pageIndex;
    /**
     * Bound only so initView can hide it; onViewClicked has no delete case.
     */
    LinearLayout lien_del;

    public static MstarDashEmerFragment newInstance() {
        Bundle arguments = new Bundle();
        MstarDashEmerFragment fragment = new MstarDashEmerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Paging starts from the first page before any load-more can run.
        pageIndex = 1;
        // Lets rxBusEvent receive code 10007 events; onDestroy unregisters.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onBindView(View rootView) {
    }

    /**
     * Copies the devices into the list and inserts a full-width date title before each new day.
     */
    private void populateList(List<MstarCameraDevice> devices) {
        deviceList.clear();
        deviceList.addAll(devices);
        // Holds the last day that got a title; each file time must have at least ten characters or
        // substring throws.
        String pre = "1970-01-01";

        // Inserting a title at i moves the file to i+1, where its day now equals pre, so each run
        // of same-day files gets one title. Example: files dated d1, d2, d2 become title d1, file,
        // title d2, file, file.
        for (int i = 0; i < deviceList.size(); i++) {
            if (!pre.equals(deviceList.get(i).getStrFileTime().substring(0, 10))) {
                pre = deviceList.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice timeTitle = new MstarCameraDevice(pre, true);
                deviceList.add(i, timeTitle);
            }
        }

        // A title spans all three columns and fills its own line, while each file takes one
        // column; a new manager is set on every call.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (deviceList.get(i).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    /**
     * Only the download button is handled; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppConstants.darkTheme)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initListener() {

    }

    private void downloadSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }


    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }

        // Selects every file row and counts them, or clears every row, based on allSelected.
        // Example: seven rows of which two are titles give selectedCount 5.
        if (!allSelected) {
            int size = adapter.getDevices().size();
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
                // Title rows are set unselected here, so they never add to the count.
                adapter.getDevices().get(i).setSelect(!adapter.getDevices().get(i).isTimeTitle());
                if (adapter.getDevices().get(i).getSelect()) selectedCount++;
            }
            Logger.log("nq Emer 全选", String.valueOf(adapter.getDevices().size()));
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            int size = adapter.getDevices().size();
            for (int i = 0; i < size; i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            Logger.log("nq Emer 取消", String.valueOf(adapter.getDevices().size()));
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every row and the count and posts 0 without calling notifyDataSetChanged; rxBusEvent
     * case 0 calls it first.
     */
    private void clearSelection() {
        int size = adapter.getDevices().size();
        for (int i = 0; i < size; i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * 下载加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page; two seconds later, whatever the reply, the counter advances
        // and the footer closes.
        presenter.loadMore(pageIndex);
        refreshLayout.getLayout().postDelayed(() -> {
            pageIndex++;
            mRefreshLayout.finishLoadMore();
        }, 2000);
    }

    @Override
    public void onNoMoreData() {
        // rxBusEvent case 0 reads this, so leaving selection mode does not call setEnableLoadMore(true) again.
        noMoreData = true;
        // Both gestures stay off until onDataLoaded turns refresh on again.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> {
            SnackBar.ToastBuilder builder = new SnackBar.ToastBuilder(activity);
            builder.setMessage(R.string.note_no_more_data);
            builder.setDuration(1000);
            builder.setGravity(Gravity.BOTTOM);
            builder.show();
        }, 500);
    }

    /**
     * 下载加载更多
     */
    @Override
    public void onLoadMoreData(List<MstarCameraDevice> devices) {
        // Replaces all held rows with the given list and rebuilds titles and layout; the adapter
        // must already exist.
        populateList(devices);
        adapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新作用
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from page 1. After 500 ms the empty view is shown when no rows are held.
        pageIndex = 1;
        mRefreshLayout.setEnableLoadMore(true);
        presenter.loadFiles();
        // The check runs 500 ms later on whatever deviceList holds then, and refresh is turned
        // back on.
        mRefreshLayout.getLayout().postDelayed(() -> {
            mRefreshLayout.finishRefresh();
            if (deviceList.size() == 0) {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            }
            mRefreshLayout.setEnableRefresh(true);
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The player's result for request 23 is passed on without reloading the list.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next instance's initialize sets the shared counter back to 1.
        pageIndex = 0;
        RxBus.getDefault().unregister(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // requireNonNull throws if the fragment is not attached to an activity.
        return MstarEventPresenter.create(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);

        // The delete button stays hidden, so only download acts on a selection.
        lien_del.setVisibility(View.GONE);
    }


    @Override
    public void lazyLoad(Bundle savedInstanceState) {
        super.lazyLoad(savedInstanceState);
        // First load when the fragment is shown; the result arrives in onDataLoaded.
        presenter.loadFiles();
    }

    @Override
    public void onDataLoaded(List<MstarCameraDevice> devices) {

        // An empty result shows the empty view and leaves deviceList and any existing adapter
        // untouched; both branches then turn refresh on and close the header or footer.
        if (devices.size() != 0) {
            this.populateList(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // A new adapter over deviceList is built on every non-empty load.
            adapter = new CameraPhotoAdapter(getActivity(), deviceList, "type_emergency");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onItemClick(int position, List<?> list, ImageView ivFileIcon, ImageView ivExtTag) {
        if (selectMode) {
            try {
                MstarCameraDevice device = (MstarCameraDevice) list.get(position);
                if (!device.getSelect()) {
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);
                    // Counts file rows only; example: with four files, three selected, selecting
                    // the last makes 4 equal fileCount and sets allSelected.
                    int fileCount = 0;
                    for (Object item : list) {
                        if (!((MstarCameraDevice) item).isTimeTitle()) fileCount++;
                    }
                    if (selectedCount == fileCount) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    // Any deselection clears allSelected, so the next select-all selects again.
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }

        } else {
            MstarCameraDevice device = (MstarCameraDevice) list.get(position);
            // Opens the player with the row's URL, name and local path, using request code 23.
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", "Ro");
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, 23);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // A null type throws on unboxing, and values other than 0, 1 and 2 are ignored. Nothing
        // happens before onDataLoaded has built the adapter.
        if (adapter == null) return;
        switch (type) {
            case 0:     // leave selection mode
                // The selection is cleared before the adapter leaves selection mode.
                clearSelection();
                adapter.setSelectionMode(false);
                // Mirrors the setEnableLoadMore(false) on entry, except after onNoMoreData has run.
                if (!noMoreData) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                selectMode = false;
                AnimationUtil.getInstance().hideView(line_heading, 300);
                break;
            case 1: // enter selection mode
                adapter.setSelectionMode(true);
                // Load-more stays off while selecting; case 0 turns it back on.
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
                AnimationUtil.getInstance().showView(line_heading, 300);
                break;
            case 2:    // toggle select all
                toggleSelectAll();
                break;
        }
    }
}
