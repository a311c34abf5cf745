/*
 * Shows locally stored videos in a three-column grid grouped under date headers, and handles
 * selection, sharing, deletion and playback from RxBus commands and item clicks. The presenter's
 * loadFiles hands a list to showFiles or hideFiles. Those sort it newest-first by date string,
 * insert header rows through setupGridLayout and build a new LocalFileAdapter over fileList.
 * Selection state lives in each item's flag plus selectedCount and allSelected, and each change
 * posts the current count on bus code 10009. Commands on code 10008 are received from onVisible,
 * which registers and loads, until onDestroyView unregisters.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.gallery.adapter.LocalFileAdapter;
import app.ui.files.local.ThumbnailGridPresenter;
import app.ui.files.local.ThumbnailGridView;
import app.presenter.files.MovieFileListLoader;

import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.util.NetworkUtils;
import calverel.core.base.util.FileUtils;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalVideoFragment extends BaseFragment2<ThumbnailGridPresenter> implements ThumbnailGridView, LocalFileAdapter.LocalFileListener, OnRefreshListener {

    /*视频*/
    RecyclerView rv_local;
    /**
     * Placeholder layout shown in place of rv_local when a load returns no files.
     */
    LinearLayout rv_ijk_preview;

    RefreshLayout mRefreshLayout;

    /**
     * The list the adapter is built on, including headers once setupGridLayout has run; sortFiles
     * replaces it with the list the presenter passed in.
     */
    private List<CalveRelFileLocal> fileList = new ArrayList<>();

    /**
     * Date of the group currently being laid out; showFiles and hideFiles reset it to a fixed
     * starting value before each grouping pass.
     */
    private String lastGroupDate;
    private LocalFileAdapter adapter;
    /**
     * Running number of selected items; this is the value posted on code 10009 after a selection
     * change.
     */
    private int selectedCount = 0;//计数
    /**
     * Sent to the player as the browse-file argument for every video opened from this tab.
     */
    private String browseType = "Movie";
    private boolean allSelected = false;
    /**
     * Set by bus codes 1 and 0; while true, a tap toggles selection instead of opening the player.
     */
    private boolean editMode = false;
    /**
     * Defers the reload after a delete by posting it rather than calling loadFiles inline.
     */
    private Handler handler = new Handler();

    //排序
    private void sortFiles(List<CalveRelFileLocal> fileList) {
        // Sorts in place in descending compareTo order of the date strings, so the greatest date
        // comes first; equal dates keep their relative order because Collections.sort is stable.
        Collections.sort(fileList, (file1, file2) -> -file1.getDate().compareTo(file2.getDate()));
        // Keeps the caller's list object itself, so later header inserts change that same list.
        this.fileList = fileList;
    }

    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles each selected item in turn: deletes the file on disk, removes it from the adapter's
     * data and redraws. It then posts 9999 on code 10009 and, if anything was removed, shows a
     * toast and reloads.
     */
    private void deleteSelected() {
        boolean result = false;
        // Walks fileList indices from the end down to the first element.
        for (int i = this.fileList.size(); i > 0; i--) {
            CalveRelFileLocal data = this.fileList.get(i - 1);
            if (data.isSelected()) {
                FileUtils.deleteFile(this.getActivity(), FileUtils.fromPath(data.getPath()));
                adapter.getData().remove(data);
                adapter.notifyDataSetChanged();
                // selectedCount is zeroed and 0 is posted on every removal, not once at the end.
                selectedCount = 0;
                RxBus.getDefault().post(10009, selectedCount);
                result = true;
            }
        }
        // Posted whether or not any item was selected.
        RxBus.getDefault().post(10009, 9999);
        if (result) {
            ToastUtils.showToast(getResources().getString(R.string.album_del_done));
            // The reload comes back through showFiles or hideFiles, which rebuild the grid and its
            // headers from whatever files the presenter now finds.
            handler.post(() -> mPresenter.loadFiles());
        }
    }

    /**
     * Clears every flag and the counters through resetSelection, then redraws, which
     * resetSelection alone does not do.
     */
    private void deselectAll() {
        resetSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts header rows into fileList, then installs a layout in which headers fill a whole row.
     */
    private void setupGridLayout() {
        // insert a full-width date header before each new date group
        for (int i = 0; i < fileList.size(); i++) {
            // A header is inserted when the file's date is not contained in lastGroupDate.
            // Example: dates X, X, Y become [hX, X, X, hY, Y]. After each insert the file moves to
            // i+1, where its date now matches, so no file gets two headers.
            if (!lastGroupDate.contains(fileList.get(i).getDate())) {
                lastGroupDate = fileList.get(i).getDate();
                CalveRelFileLocal dateData = new CalveRelFileLocal(lastGroupDate, true);
                fileList.add(i, dateData);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers take all 3 spans and files one each, so every date group starts on a
                // fresh row.
                if (fileList.get(position).isHeader()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    /**
     * Switches between selecting every non-header item and clearing all of them, counting
     * selections as it goes; it does nothing before the first adapter exists.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            int size = adapter.getData().size();
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
                // Headers stay unselected, so with two headers and five files selectedCount ends
                // at 5.
                adapter.getFileList().get(i).setSelected(!adapter.getFileList().get(i).isHeader());
                if (adapter.getFileList().get(i).isSelected()) selectedCount++;
            }
            allSelected = true;
        } else {
            int size = adapter.getData().size();
            for (int i = 0; i < size; i++) {
                adapter.getFileList().get(i).setSelected(false);
            }
            allSelected = false;
            selectedCount = 0;
        }
        // The new count is posted on code 10009 in both branches.
        RxBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every item's flag, zeroes both counters and posts 0, but does not redraw the list.
     */
    private void resetSelection() {
        int size = adapter.getFileList().size();
        for (int i = 0; i < size; i++) {
            adapter.getFileList().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10009, selectedCount);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)//黑色字体
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * 指定的code来匹配
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer mCode) {
        // Until an adapter exists, every code except 6 returns here, so a reload can still be
        // asked for before the first list arrives.
        if (adapter == null && mCode != 6) return;
        // 0 leaves select mode and allows pull-to-refresh, 1 enters select mode, 2 toggles
        // select-all, 3 shares the selected files, 4 deletes, 5 calls deselectAll, 6 reloads after
        // 300 ms, and 7 scrolls to the top. Any other code is ignored.
        switch (mCode) {
            /** 取消选择 */
            case 0:
                resetSelection();
                adapter.setSelectMode(false);//切换模式
                // Pull-to-refresh is switched back on only in this case.
                mRefreshLayout.setEnableRefresh(true);//下拉刷新
                editMode = false;
                break;
            /** 选择 */
            case 1:
                adapter.setSelectMode(true);//切换模式
                mRefreshLayout.setEnableRefresh(false);//不允许下拉刷新
                editMode = true;
                break;
            //全选
            case 2:
                toggleSelectAll();
                break;
            //分享
            case 3:
                ArrayList<Uri> uris = new ArrayList<>();
                // Builds a content Uri through NetworkUtils.getUriForFile for each selected item,
                // in list order.
                for (CalveRelFileLocal data : adapter.getData()) {
                    if (data.isSelected()) uris.add(NetworkUtils.getUriForFile(mContext, FileUtils.fromPath(data.getPath())));
                }
                // Every tab shown so far hears this; only the one with selected files shares.
                if (!uris.isEmpty()) startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("video/*")
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
                break;
            case 5:
                deselectAll();
                break;
            //删除
            case 4:
                deleteSelected();
                break;
            //刷新数据
            case 6:
                // Waits 300 ms on the refresh layout's view before reloading.
                mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadFiles(), 300);
                break;
            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    protected void initListeners(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video;
    }

    @Override
    protected void initData() {
    }

    @Override
    public BasePresenter createPresenter() {
        // MovieFileListLoader supplies the presenter whose loadFiles this fragment calls.
        return MovieFileListLoader.create();
    }

    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black)
        );
        // Pull-down gestures arrive in onRefresh below.
        mRefreshLayout.setOnRefreshListener(this);
        //不使用默认动画
        rv_local.setItemAnimator(null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits one second before reloading; the load handlers then turn pull-to-refresh off
        // again, and only hideFiles calls finishRefresh.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.loadFiles(), 1000);
    }

    /**
     * 展示数据
     *
     * @param items
     */
    @Override
    public void showFiles(List<CalveRelFileLocal> items) {
        // Reset before grouping so headers are worked out afresh for the new list.
        lastGroupDate = "1980/09/21";
        sortFiles(items);
        int count = fileList.size();
        // After each load pull-to-refresh stays off until bus code 0 turns it on.
        mRefreshLayout.setEnableRefresh(false);//不允许下拉刷新
        if (fileList.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // Each non-empty load builds a new adapter over fileList and registers this fragment
            // as its listener again.
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setListener(LocalVideoFragment.this);
        } else {
            // On an empty list only the placeholder is shown, and the adapter field keeps its
            // previous value.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideFiles(List<CalveRelFileLocal> items) {
        lastGroupDate = "1980/09/21";
        // Empties the previous list before taking the new items; apart from this and finishRefresh
        // it matches showFiles.
        fileList.clear();
        sortFiles(items);
        int count = fileList.size();
        // Ends the pull-to-refresh animation.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);//不允许下拉刷新
        if (fileList.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setListener(LocalVideoFragment.this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemLongClick(int index, List<CalveRelFileLocal> fileData) {
        if (fileData == null) {
            return;
        }

        // 8888 is posted on code 10009 before the item is toggled.
        RxBus.getDefault().post(10009, 8888);

        try {
            CalveRelFileLocal data = fileData.get(index);
            if (!data.isSelected()) {
                selectedCount++;
                // Passes the running count, so selecting three files in turn marks them with 1, 2
                // and 3.
                data.markSelected(true, selectedCount);
                // allSelected turns on only when the count reaches the number of files passed in,
                // headers not counted.
                if (selectedCount == CalveRelFileLocal.countFiles(fileData)) {
                    allSelected = true;
                }
            } else {
                // Deselecting lowers the count and always clears allSelected.
                selectedCount--;
                data.markSelected(false, selectedCount);
                allSelected = false;
            }
            RxBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int index, List<CalveRelFileLocal> fileData) {
        // In edit mode a tap toggles selection the same way as a long press, without the 8888
        // post; otherwise the tapped item opens in the player.
        if (editMode) {
            try {
                CalveRelFileLocal data = fileData.get(index);
                if (!data.isSelected()) {
                    selectedCount++;
                    data.markSelected(true, selectedCount);
                    if (selectedCount == CalveRelFileLocal.countFiles(fileData)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    data.markSelected(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            final Bundle bundle;
            if (fileData == null) {
                return;
            }
            // The player gets device flag 1, the file path, its length from getVideoTime and
            // browseType under these keys.
            bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", fileData.get(index).getPath());
            bundle.putInt("arg_key_file_browse_videotime", fileData.get(index).getVideoTime());
            bundle.putString("arg_key_file_browse_file", browseType);

            startActivityWithBundle(NewIjkPlayerActivity.class, bundle);
        }
    }


    @Override
    public void onVisible() {

        super.onVisible();
        // Registers each time the tab becomes visible; onDestroyView unregisters.
        RxBus.getDefault().register(this);//注册监听
        // Reloads from disk every time the tab becomes visible.
        mPresenter.loadFiles();
        mRefreshLayout.setEnableRefresh(false);//不允许下拉刷新
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);//注销监听
    }
}
