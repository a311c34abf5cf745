/*
 * Shows a camera's picture files in a three-column grid, with a full-width date row before each
 * day, and lets the user open, select, download or delete them. The presenter loads pages and
 * calls back onDataLoaded, onLoadMoreData or onNoMoreData, and the first two rebuild deviceList
 * through populateList. Selection mode is switched by RxBus events with code 10007, and each
 * change to the selected count is posted back with code 10004. pageIndex is static, so every
 * instance of this class shares one page counter; initialize, refresh, delete and a -8 viewer
 * result set it back to 1.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import app.ui.camera.session.mstar.MstarLivePresenter;
import app.ui.camera.session.mstar.MstarLiveView;
import app.album.mstar.MstarAlbumPresenter;
import app.ui.camera.CameraPhotoAdapter;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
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

public class MstarDashCameraFragment extends BaseFragment2<MstarLivePresenter> implements MstarLiveView,
        CameraPhotoAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created only in onDataLoaded, so it stays null until the first non-empty load;
     * toggleSelectAll and rxBusEvent check for that.
     */
    private CameraPhotoAdapter adapter;
    /**
     * Holds the file rows and the inserted date title rows in display order; the span lookup and
     * the empty check in onRefresh both read it.
     */
    private final List<MstarCameraDevice> deviceList = new ArrayList<>();
    private final Handler handler = new Handler();

    /**
     * Decides whether the next select-all toggle selects or clears. toggleSelectAll sets it, and
     * onItemClick keeps it in step with single taps.
     */
    private boolean allSelected = false;
    /**
     * When true, a tap changes the selection instead of opening the viewer; rxBusEvent cases 0 and
     * 1 switch it.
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
     * Number of selected file rows, with title rows never counted; each change is posted on RxBus
     * with code 10004.
     */
    private int selectedCount = 0;
    /**
     * Static, so it is shared by every instance: set to 1 when loading restarts, advanced after
     * each load-more and set to 0 in onDestroy.
     */
    private static int pageIndex;

    public static MstarDashCameraFragment newInstance() {
        Bundle arguments = new Bundle();
        MstarDashCameraFragment fragment = new MstarDashCameraFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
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
        // Holds the last day that got a title, compared with the first ten characters of each file
        // time, which must be at least that long or substring throws.
        String pre = "1970-01-01";

        // Inserting a title at i moves the file to i+1, where the next pass finds its day equal to
        // pre, so each run of same-day files gets one title. Example: files dated d1, d1, d2
        // become title d1, file, file, title d2, file.
        for (int i = 0; i < deviceList.size(); i++) {
            if (!pre.equals(deviceList.get(i).getStrFileTime().substring(0, 10))) {
                pre = deviceList.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice timeTitle = new MstarCameraDevice(pre, true);
                deviceList.add(i, timeTitle);
            }
        }

        // A title row spans all three columns so it fills its own line, while each file takes one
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
     * Called through the view binding for the delete and download buttons; any other id is
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                deleteSelected();
                break;
            case R.id.lien_down:
                downloadSelected();
                break;
            default:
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

    private void deleteSelected() {
        // Nothing is deleted when no row is selected.
        if (selectedCount == 0) return;
        // Paging restarts from page 1 with load-more on again, as in onRefresh, before the
        // presenter deletes the selected files.
        pageIndex = 1;
        mRefreshLayout.setEnableLoadMore(true);
        presenter.deleteFiles(adapter, getActivity());
    }

    private void downloadSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    /**
     * Flips between selecting every file row and clearing every row, based on allSelected.
     * Example: five rows of which two are titles give selectedCount 3. The count is posted with
     * code 10004 and the adapter redrawn.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }

        if (!allSelected) {
            int size = adapter.getDevices().size();
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
                // Title rows are set unselected here, so they never add to the count.
                adapter.getDevices().get(i).setSelect(!adapter.getDevices().get(i).isTimeTitle());
                if (adapter.getDevices().get(i).getSelect()) selectedCount++;
            }
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            int size = adapter.getDevices().size();
            for (int i = 0; i < size; i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every row and the count and posts 0, without calling notifyDataSetChanged; rxBusEvent
     * case 0 calls it before switching the adapter out of selection mode.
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
     * Counts file rows and skips titles; every item must be a MstarCameraDevice or the cast
     * throws.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((MstarCameraDevice) item).isTimeTitle()) count++;
        }
        return count;
    }

    /**
     * 下载加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page; two seconds later, whatever the reply, the counter advances
        // and the footer closes.
        presenter.loadMore(pageIndex);
        mRefreshLayout.getLayout().postDelayed(() -> {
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
        // The toast appears half a second after the gestures are turned off.
        mRefreshLayout.getLayout().postDelayed(() -> {
            SnackBar.ToastBuilder builder = new SnackBar.ToastBuilder(activity);
            builder.setMessage(R.string.note_no_more_data);
            builder.setDuration(1000);
            builder.setGravity(Gravity.BOTTOM);
            builder.show();
        }, 500);
    }

    @Override
    public void onLoadMoreData(List<MstarCameraDevice> devices) {  //下载加载更多
        // Replaces all held rows with the given list and rebuilds titles and layout; the adapter
        // must already exist from onDataLoaded.
        populateList(devices);
        adapter.notifyDataSetChanged();
    }

    /**
     * 下拉刷新作用
     **/
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from page 1. After 500 ms the empty view is shown when no rows are held.
        pageIndex = 1;
        mRefreshLayout.setEnableLoadMore(true);
        presenter.loadFiles();
        // The check runs 500 ms later on whatever deviceList holds then, and refresh is turned
        // back on, undoing onNoMoreData.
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

    /**
     * Reloads from the first page when the image viewer returns result -8.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 23 is the image viewer opened from onItemClick; any other request or result
        // leaves the list as it is.
        if (requestCode == 23 && resultCode == -8) {
            pageIndex = 1;
            mRefreshLayout.setEnableLoadMore(true);
            presenter.loadFiles();
        }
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
        return MstarAlbumPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        // The header stays fixed behind the list while pulling, and this fragment handles both the
        // refresh and the load-more callbacks.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    public void lazyLoad(Bundle savedInstanceState) {
        super.lazyLoad(savedInstanceState);
        // First load when the fragment is shown; the result arrives in onDataLoaded.
        presenter.loadFiles();
    }

    @Override
    public void onDataLoaded(List<MstarCameraDevice> devices) { //刷新
        // An empty result shows the empty view and leaves deviceList and any existing adapter
        // untouched.
        if (devices.size() != 0) {
            this.populateList(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // A new adapter over deviceList is built on every non-empty load.
            adapter = new CameraPhotoAdapter(getActivity(), deviceList, "type_picture");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // In both branches refresh is turned on and any open header or footer is closed.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.closeHeaderOrFooter();
    }


    @Override
    public void onItemClick(int position, List<?> list, ImageView ivFileIcon, ImageView ivExtTag) {

        // In selection mode a tap toggles that row's selection; otherwise it opens the image
        // viewer.
        if (selectMode) {
            try {
                MstarCameraDevice device = (MstarCameraDevice) list.get(position);
                if (!device.getSelect()) {
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);
                    // allSelected becomes true only when the count reaches the number of files,
                    // title rows excluded.
                    if (selectedCount == countFiles(list)) {
                        // Example: with three files, two already selected, selecting the third
                        // makes the count 3, which equals countFiles, so allSelected turns true.
                        allSelected = true;
                    }
                } else {
                    // Any deselection clears allSelected, so the next select-all selects again.
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException exception) {
                exception.printStackTrace();
            }

        } else {
            MstarCameraDevice device = (MstarCameraDevice) list.get(position);
            // Opened with request code 23, which onActivityResult checks for.
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", device.getStrUrlPath()); //连接图片路径
            intent.putExtra("arg_key_file_browse_file_name", device.getStrFileName()); //图片文件名
            intent.putExtra("StrNamePath", device.getStrNamePath());  //手机上SD卡上查看的图片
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
