/*
 * Shows a camera's video files in a three-column grid with a title row for each day, and lets the
 * user refresh, page, select, delete and download them, or open one in a player. The presenter
 * delivers lists through onFilesLoaded and onMoreFilesLoaded, which rebuild the shared devices
 * list that the adapter displays. onLazyInit, onRefresh and onActivityResult start full loads, and
 * onLoadMore asks for the next page. Selection mode is switched by RxBus posts on code 10007, and
 * each selection change posts the selected count on code 10004. The static page counter is shared
 * by all instances and is reset to 1 before each full reload.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.util.AnimationUtil;
import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.ui.camera.session.mstar.MstarSettingsPresenter;
import app.ui.camera.session.mstar.MstarSettingsView;
import app.album.mstar.MstarVideoPresenter;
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

public class MstarDashVideoFragment extends BaseFragment2<MstarSettingsPresenter> implements MstarSettingsView, CameraPhotoAdapter.OnItemClickListener
, OnRefreshListener, OnLoadMoreListener {
    /**
     * Page number handed to loadMore. It is static, so every instance of this fragment reads and
     * writes the same value. It is set to 1 before full reloads and on becoming visible, set to 0
     * on destroy, and raised by one after each load-more delay.
     */
    private static int page;
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;

    private CameraPhotoAdapter adapter;
    /**
     * Backing list for the grid: the presenter's files plus the inserted date-title rows. The
     * adapter is built on this list, and span sizes are looked up in it by position.
     */
    private List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Whether every file row is selected; this decides which branch toggleSelectAll takes.
     */
    private boolean allSelected = false;
    /**
     * True while selection mode is on. A tap then toggles selection instead of opening the player.
     */
    private boolean selecting = false;
    private boolean noMoreData = false;
    /**
     * Number of selected file rows, kept in step by item taps, select-all and clearing.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player as the browse file type.
     */
    private String fileType = "Movie";
    private Handler handler = new Handler();

    /**
     * Replaces devices with list and inserts a title row wherever the first ten characters of a
     * file's time string differ from those of the previous file. Input files a1, a2, b1 (days a
     * and b) become title a, a1, a2, title b, b1. A day that reappears later in the list gets
     * another title. Every time string needs at least ten characters, or substring throws.
     */
    private void populateGrid(List<MstarCameraDevice> list) {
        devices.clear();
        devices.addAll(list);
        // Insert a date title row before each group of files from the same day
        String date = "1970-01-01";
        // After an insert at i, the file shifts to i + 1, where the next pass finds that its date
        // matches and skips it. The loop bound grows with each insert.
        for (int i = 0; i < devices.size(); i++) {
            if (date.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                continue;
            }
            date = devices.get(i).getStrFileTime().substring(0, 10);
            MstarCameraDevice data = new MstarCameraDevice(date, true);
            devices.add(i, data);
        }
        // A new three-span layout manager is set on every call.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date titles take the whole row
                return devices.get(position).isTimeTitle() ? 3 : 1;
            }
        });

        rv_ijk_camera.setLayoutManager(mGridLayoutManager);
    }


    public static MstarDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashVideoFragment fragment = new MstarDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initData() {

    }

    /**
     * Does nothing when no file is selected. Otherwise it resets paging to page 1 and re-enables
     * load-more before the presenter deletes the adapter's selected files.
     */
    private void deleteSelected() {
        if (selectedCount == 0) {
            return;
        }
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.deleteFiles(adapter, getActivity());
    }

    private void downloadSelected() {
        mPresenter.downloadFiles(getFragmentManager(), adapter);
    }

    private void toggleSelectAll() {
        if (adapter == null) return;

        if (!allSelected) {
            // Chọn tất cả
            selectedCount = 0;
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                // Title rows are set unselected, so only file rows are counted.
                adapter.getDevices().get(i).setSelect(!adapter.getDevices().get(i).isTimeTitle());
                if (adapter.getDevices().get(i).getSelect()) selectedCount++;
            }
            // The count covers the files, not the date titles. Both branches post it on code
            // 10004 so listeners see the new total.
            allSelected = true;
            RxBus.getDefault().post(10004, selectedCount);
        } else {
            // Deselect tất cả
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.refreshData();
    }

    /**
     * Unselects every row, resets the count and the flag, and posts 0 on 10004. It does not call
     * refreshData itself.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10004, selectedCount);
    }

    /**
     * Counts the rows that are not date titles. Every element must be a MstarCameraDevice, or the
     * cast throws ClassCastException.
     */
    private int fileCount(List<?> data) {
        int n = 0;
        for (Object o : data) {
            if (!((MstarCameraDevice) o).isTimeTitle()) n++;
        }
        return n;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loadFiles();
        mRefreshLayout.getLayout().postDelayed(() -> {
            mRefreshLayout.finishRefresh();
            if (devices.size() == 0) {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            }
            mRefreshLayout.setEnableRefresh(true);
        }, 500);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the current page. A second load-more within 2000 ms sends the same page number
        // again.
        mPresenter.loadMore(page);
        // page is incremented only once the 2000 ms delay has elapsed, not when loadMore is
        // called.
        refreshLayout.getLayout().postDelayed(() -> {
            page++;
            mRefreshLayout.finishLoadMore();
        }, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 23 belongs to the player opened in onItemClick. On result code -8 the list
        // reloads from page 1.
        if (requestCode == 23 && resultCode == -8) {
            page = 1;
            mRefreshLayout.setEnableLoadMore(true);
            mPresenter.loadFiles();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        page = 1;
        // Registered on each visible callback and unregistered in onDestroy. While registered,
        // rxBusEvent receives posts on code 10007.
        RxBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(!AppConstants.isNightMode)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the shared page counter to 0.
        page = 0;
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onNoMoreData() {
        // Once this is set, closing selection mode in rxBusEvent skips its setEnableLoadMore(true) call.
        noMoreData = true;
        // Both pull gestures are turned off. The toast follows 500 ms later and shows for one
        // second at gravity 80, which is Gravity.BOTTOM.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> {
            SnackBar.ToastBuilder builder = new SnackBar.ToastBuilder(mActivity);
            builder.setMessage(R.string.note_no_more_data);
            builder.setDuration(1000L);
            builder.setGravity(80);
            builder.show();

        }, 500);


    }

    @Override
    protected void bindView(View view) {

    }

    @Override
    public void onMoreFilesLoaded(List<MstarCameraDevice> list) {
        // populateGrid replaces every row with this list rather than appending to the existing
        // rows.
        populateGrid(list);
        adapter.refreshData();
    }

    @Override
    public void onFilesLoaded(List<MstarCameraDevice> list) {
        // Only a non-empty list builds a new adapter. With an empty list, any earlier adapter
        // stays set and the empty view is shown.
        if (list.size() != 0) {
            populateGrid(list);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            // Khởi tạo adapter cho video
            adapter = new CameraPhotoAdapter(getActivity(), devices, "type_video");
            rv_ijk_camera.setAdapter(adapter);

            // Set callback
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);

        }
        // Both branches turn refresh back on, which onNoMoreData turns off, and close any open
        // header or footer.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public BasePresenter createPresenter() {
        // requireNonNull throws NullPointerException when the fragment has no activity.
        return MstarVideoPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public void onLazyInit(Bundle view) {
        super.onLazyInit(view);
        // The first load happens here, since initData is empty.
        mPresenter.loadFiles();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // The header stays fixed behind the list while it is pulled.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    /**
     * Handles selection commands: 0 leaves selection mode, 1 enters it and 2 toggles select-all.
     * Other values are ignored, and nothing happens before an adapter exists.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer code) {
        if (adapter == null) return;
        switch (code) {
            case 0:
                clearSelection();
                adapter.setSelectionMode(false);
                if (!noMoreData){ mRefreshLayout.setEnableLoadMore(true); }
                selecting = false;
                AnimationUtil.getInstance().hide(line_heading, 300L);
                break;
            case 1:
                adapter.setSelectionMode(true);
                // Load-more stays off while selecting, so no page load rebuilds the rows during a
                // selection.
                mRefreshLayout.setEnableLoadMore(false);
                selecting = true;
                AnimationUtil.getInstance().show(line_heading, 300L);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    /**
     * In selection mode a tap toggles that row's selection, posts the new count on 10004 and
     * redraws. Otherwise it opens the file in NewIjkPlayerActivity with request code 23.
     */
    @Override
    public void onItemClick(int position, List<?> data, ImageView view, ImageView btn) {
        if (selecting) {
            // An out-of-range position is caught and logged, and the count stays unchanged.
            try {
                MstarCameraDevice item = (MstarCameraDevice) data.get(position);
                if (!item.getSelect()) {
                    selectedCount++;
                    // The item receives the count after the increment, so the first file selected
                    // gets 1.
                    item.setFileSelectSize(true, selectedCount);
                    // allSelected becomes true only when the count reaches the number of files in
                    // data, and any deselect clears it.
                    if (selectedCount == fileCount(data)) allSelected = true;
                } else {
                    selectedCount--;
                    item.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.refreshData();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice data1 = (MstarCameraDevice) data.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", data1.getStrUrlPath());
            // The same file name is passed under two keys.
            intent.putExtra("arg_key_file_browse_name", data1.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", data1.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", data1.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", fileType);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, 23);
            mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        }

    }

    /**
     * Called by the view binding for the delete and download buttons.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                deleteSelected();
                break;

            case R.id.lien_down:
                downloadSelected();
                break;

        }
    }
}
