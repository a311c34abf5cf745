/*
 * Shows the camera's photo files in a three-column grid, with full-width header rows grouping them
 * by name-time, and offers a multi-select mode for download and delete. The presenter hands lists
 * to onLoadList or onRefreshList. Each of these sorts the files into the shared devices list,
 * inserts header rows, and builds a new PlaybackCallback adapter over that list. Bus events with
 * code 10007 enter select mode, leave it, or toggle select-all, and the selection count is posted
 * on code 10004 after each tap, select-all or clear. Tapping a file outside select mode opens the
 * image viewer for a result, and a matching result removes that row and reloads the list.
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

import app.ui.camera.session.hi.HiLivePresenter;
import app.ui.camera.session.hi.HiLiveView;
import app.album.hi.HiAlbumPresenter;
import app.common.hi.PlaybackCallback;
import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import core.common.base.util.ToastUtils;

import core.common.base.util.Logger;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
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

public class HiDashCameraFragment extends BaseFragment2<HiLivePresenter> implements HiLiveView, PlaybackCallback.OnItemClickListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * HiDashCameraFragment_ViewBinding fills these view fields and sets them back to null when it
     * unbinds, so they can only be used between those two points.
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
     * Rows the grid shows: files sorted by name in descending order, with header rows inserted by
     * addHeader between them. The span lookup in setupGrid reads positions from this same list.
     */
    private List<HiCameraDevice> devices=new ArrayList<>();
    /**
     * Stays null until the first non-empty load, and each later non-empty load replaces it.
     * rxBusEvent and toggleSelectAll return early while it is null.
     */
    private PlaybackCallback adapter;
    private boolean allSelected=false;
    private boolean selectMode=false;
    /**
     * Number of checked rows, kept up to date by onItemClick, toggleSelectAll and clearSelection.
     * The delete button refuses to act while it is zero or less.
     */
    private int selectedCount=0;
    /**
     * Name-time of the most recent header. Each load resets it to a fixed seed so that grouping
     * starts over.
     */
    private String lastNameTime;

    /**
     * 头部
     **/
    private void addHeader(){
        // Inserts a header before each row whose name-time does not occur in the previous header's
        // text. Inserting at i moves the file to i+1, where the contains check then passes, so no
        // row gets a second header. Example: times a, a, b become [H(a), a, a, H(b), b]. Because
        // the check uses contains rather than equals, a name-time that occurs inside the previous
        // one does not start a new group.
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains((devices.get(i).getStrNameTime()))) {
                lastNameTime =(devices.get(i).getStrNameTime());
                // The header label is the name-time with every underscore replaced by a hyphen.
                HiCameraDevice device =new HiCameraDevice(lastNameTime.replaceAll("_", "-"),true);
                devices.add(i, device);
            }
        }
    }

    /**
     * 排序
     **/
    private void sortAndAdd(List<HiCameraDevice> list){
        // The negated compareTo sorts by file name in descending order, so "FILE002" comes before
        // "FILE001". The caller's list is sorted in place before it is appended.
        Collections.sort(list, (o1, o2) -> -o1.getStrFileName().compareTo(o2.getStrFileName()));
        devices.addAll(list);
    }

    public static HiDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        HiDashCameraFragment fragment = new HiDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void deleteSelected() {
        // Delete and download both pass the whole adapter to the presenter, not a list of the
        // selected files.
        presenter.deleteFiles(adapter, getActivity());
    }
    private void downloadSelected() {

        presenter.downloadFiles(getFragmentManager(),adapter);
    }
    private void setupGrid() {
        // Header rows are added to devices here, before the load callbacks create the adapter.
        addHeader();
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Header rows span all 3 columns, so each group starts on its own full-width row. File
        // rows span 1, giving three thumbnails per row. The lookup indexes devices, so it depends
        // on the adapter showing that list in the same order.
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
        // The first call checks every non-header row and counts them, and the next call unchecks
        // everything. Example: 2 headers and 5 files give a selectedCount of 5.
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
     * Unchecks every row and resets both counters without redrawing, so the caller must notify the
     * adapter. It reads the adapter without a null check, which is why rxBusEvent checks adapter
     * first.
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
        return R.layout.fragment_ijk_camera;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // Registers the @Subscribe methods, such as rxBusEvent, with the bus. onDestroy removes
        // the registration.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 23 is the one onItemClick uses to open the viewer. With result code -8, the
        // returned "index" row is removed. A missing index arrives as -1, and removeItem ignores
        // it.
        if (requestCode == 23 && resultCode == -8) {
            removeItem(data.getIntExtra("index", -1));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Bound to lien_down and lien_del by the view binding. Download starts at once, while delete
     * needs at least one checked row and a confirmation in the dialog.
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
        // Status bar text is light in dark mode and dark otherwise, drawn over the toolbar colour.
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
        // 0 leaves select mode, 1 enters it, 2 toggles select-all, and other values are ignored.
        // Nothing happens before the first non-empty load, while adapter is still null.
        if (adapter == null) return;
        switch (integer){
            case 0:
                clearSelection();
                // clearSelection does not redraw, so the adapter is notified here to remove the
                // checkmarks.
                adapter.notifyDataSetChanged();
                adapter.setSelectMode(false);//隐藏多选框
                // Refresh stays off in both modes, and only onLoadFailed turns it back on.
                mRefreshLayout.setEnableRefresh(false);//关闭刷新功能
                selectMode=false;
                AnimationUtil.getInstance().hide(line_heading,300);//隐藏操作栏
                break;
            case 1:
                adapter.notifyDataSetChanged();
                adapter.setSelectMode(true);//显示多选框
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
        // Pull-to-refresh is set up here but starts disabled, and load-more is turned off. Only
        // onLoadFailed enables refresh, so the gesture works as a retry after a failure.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);//关闭加载功能
    }

    @Override
    public void onReload() {
        // The reload is posted to the handler rather than called inline.
        handler.post(() -> presenter.loadFileList(true));
    }

    @Override
    public BasePresenter initPresenter() {
        return HiAlbumPresenter.create();
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        // The first load happens when the fragment is lazily shown for the first time, not in
        // initData.
        presenter.loadFiles();
    }

    @Override
    public void onLoadList(List<HiCameraDevice> list) {
        // Seed for header grouping. The first file starts a header unless its name-time occurs
        // inside this string.
        lastNameTime = "1980/09/21";
        devices.clear();
        sortAndAdd(list);
        // An empty result shows the empty-state view and leaves any earlier adapter attached to
        // the hidden grid.
        if (devices.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // Every non-empty load builds a new adapter, which gets this fragment as its click
            // listener.
            adapter = new PlaybackCallback(getActivity(), devices, "photo");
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
        // Same steps as onLoadList, plus closing the refresh spinner and turning the gesture off
        // again.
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
            adapter = new PlaybackCallback(getActivity(), devices, "photo");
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
        // Closes any running spinner and enables pull-to-refresh so the user can retry from the
        // error view.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);//打弱刷新功能
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh callback registered by mRefreshLayout.setOnRefreshListener(this) in initView. It reloads the
        // list 500 ms later.
        mRefreshLayout.getLayout().postDelayed(() -> presenter.loadFileList(true), 500);
    }

    @Override
    public void onItemClick(int position, List<?> list, ImageView mImageView, ImageView playIco) {
        // In select mode, a tap toggles the row and changes selectedCount by one. allSelected
        // turns on when the count reaches the number of non-header rows and turns off on any
        // uncheck. Example: with 4 files and 3 checked, checking the fourth sets allSelected. An
        // out-of-range position is caught and only its stack trace is printed.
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
            HiCameraDevice info = (HiCameraDevice)list.get(position);
            // Outside select mode, only rows with a URL path open the viewer. The position sent
            // counts header rows, and onActivityResult removes the row at the returned "index"
            // from devices, so both must index the same list.
            if(info.getStrUrlPath() != null){
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", info.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", info.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", info.getStrNamePath());
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    /**
     * Counts the rows that are not headers, which is the target count for allSelected.
     */
    private int fileCount(List<?> list) {
        int count = 0;
        for (Object o : list) {
            if (!((HiCameraDevice) o).isTime()) count++;
        }
        return count;
    }

    /**
     * Removes the row in place so it disappears at once, then queues presenter.loadFileList(true)
     * on the handler for a full reload.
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
     * Uses the Looper of the thread that constructs the fragment. onReload and removeItem post
     * their reloads to it.
     */
    private Handler handler = new Handler();

}
