/*
 * Shows the presenter's file list as a three-column grid with a full-width header row for each
 * day, and lets the user select entries and download them. onFilesLoaded and onFilesRefreshed
 * rebuild the headers and attach a new adapter when the list is non-empty, and showError swaps in
 * the error view. RxBus events on code 10007 switch selection mode and select-all, and each
 * selection change posts the count on 10004. The delete row is hidden, and outside selection mode
 * a tap opens NewIjkPlayerActivity for the entry.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.gallery.adapter.CalveRelEmerAdapter;
import app.ui.camera.session.files.ThumbnailPresenter;
import app.ui.camera.session.files.ThumbnailView;
import app.calverel.album.RoAlbumPresenter;
import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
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
import java.util.List;

public class DashEmerFragment extends BaseFragment2<ThumbnailPresenter> implements ThumbnailView,
        CalveRelEmerAdapter.ItemClickListener, OnRefreshListener {
    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;

    /**
     * Date prefix of the last inserted header. Each list callback resets it to a fixed value
     * before setupGridLayout reads it.
     */
    private String lastDate;
    private CalveRelEmerAdapter adapter;
    private List<CalveRelFile> files = new ArrayList<>();
    /**
     * True once every non-header entry is selected, so the next select-all request clears the
     * selection.
     */
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Number of selected non-header entries, posted on 10004 whenever it changes and checked by
     * onViewClicked.
     */
    private int selectedCount = 0;

    public static DashEmerFragment newInstance() {
        Bundle args = new Bundle();
        DashEmerFragment fragment = new DashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        immersionBar = ImmersionBar.with(this);
        //状态栏的处理
        if (AppConstants.darkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    /**
     * Sends the adapter, whose entries carry the selection flags, to the presenter along with the
     * fragment manager.
     */
    private void downloadSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    // Inserts a date header before the first file of each day; headers span the whole row.
    private void setupGridLayout() {
        for (int i = 0; i < files.size(); i++) {
            // Inserting a header at i pushes the file to i+1, where the next pass finds its date
            // already in lastDate; for example, files of days A, A, B become [header A, file,
            // file, header B, file].
            if (!lastDate.contains(files.get(i).getTime().substring(0, 10))) {
                lastDate = files.get(i).getTime().substring(0, 10);
                CalveRelFile dataEntity = new CalveRelFile(lastDate.replaceAll("/", "-"), true);
                files.add(i, dataEntity);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers fill all three columns, so each day starts on a new row.
                if (files.get(position).isHeader()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * Either selects every file entry or clears every adapter entry and posts the resulting count on
     * 10004. With no adapter yet, nothing happens.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (allSelected) {
            int size = adapter.getFiles().size();
            for (int i = 0; i < size; i++) {
                adapter.getFiles().get(i).setSelected(false);
            }
            // Logs the entry count, headers included.
            Logger.debug("nq Emer 取消", String.valueOf(adapter.getFiles().size()));
            allSelected = false;
            selectedCount = 0;

            RxBus.getDefault().post(10004, selectedCount);
        } else {
            int size = adapter.getFiles().size();
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
                // Headers stay unselected, so the count covers files only; [header, file, header,
                // file, file] gives 3.
                adapter.getFiles().get(i).setSelected(!adapter.getFiles().get(i).isHeader());
                if (adapter.getFiles().get(i).isSelected()) selectedCount++;
            }

            Logger.debug("nq Emer 全选", String.valueOf(adapter.getFiles().size()));
            allSelected = true;

            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.refresh();
    }

    /**
     * No null check here; rxBusEvent calls it only after an adapter exists.
     */
    private void clearSelection() {
        int size = adapter.getFiles().size();
        for (int i = 0; i < size; i++) {
            adapter.getFiles().get(i).setSelected(false);
        }
        allSelected = false;
        selectedCount = 0;

        RxBus.getDefault().post(10004, selectedCount);
    }

    @Override
    public void showError() {
        mRefreshLayout.finishRefresh();
        // Enables pull-to-refresh so the user can retry from the error view.
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The subscription starts when the fragment becomes visible, so 10007 events sent earlier
        // are not received; onDestroy unsubscribes.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    public void onViewClicked(View view) {
        // Any action needs one or more selected entries; otherwise a toast is shown.
        if (selectedCount <= 0) {
            ToastUtils.show(getActivity().getString(R.string.album_del_null));
            return;
        }
        switch (view.getId()) {
            // Only download is handled; the delete row is hidden in onViewReady.
            case R.id.lien_down:
                downloadSelected();
                break;
            default:
                break;
        }
    }

    // 0 leaves selection mode, 1 enters it, 2 toggles select all.
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer integer) {
        // Events are ignored until the first non-empty list has created an adapter.
        if (adapter == null) return;
        switch (integer) {
            case 0:
                // Clears the flags and posts 0 before leaving selection mode and hiding the action
                // bar over 300 ms.
                clearSelection();
                adapter.setSelectionMode(false);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                AnimationUtil.getInstance().hideView(line_heading, 300L);

                break;
            case 1:

                adapter.setSelectionMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                AnimationUtil.getInstance().showView(line_heading, 300L);

                break;
            case 2:
                toggleSelectAll();

                break;
            default:
                break;
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        // The header stays behind the content. Pull-to-refresh starts off and only showError
        // enables it, while load-more stays off.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // This screen offers download only, so the delete row is hidden.
        lien_del.setVisibility(View.GONE);

    }

    @Override
    public void onFilesLoaded(List<CalveRelFile> files) {
        // A successful load turns pull-to-refresh off again.
        mRefreshLayout.setEnableRefresh(false);
        // Reset so that setupGridLayout adds a header before the first file unless that file's
        // date part lies inside this fixed value.
        lastDate = "1980/09/21";
        this.files.clear();
        // Copied into the local list because headers are inserted into it.
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            // Headers go in before the adapter is built, since the adapter and the span lookup
            // both index this.files.
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CalveRelEmerAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads 500 ms after the pull by calling presenter.loadFiles, as onCreated does.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadFiles(context);
            }
        }, 500);
    }

    @Override
    public BasePresenter createPresenter() {
        return RoAlbumPresenter.newInstance();
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        // Starts the first load; onRefresh later repeats the same call.
        presenter.loadFiles(context);
    }

    /**
     * Replaces the whole list, like onFilesLoaded, and a new adapter is attached only when it is
     * non-empty.
     */
    @Override
    public void onFilesRefreshed(List<CalveRelFile> files) {
        // Uses a different fixed reset value from onFilesLoaded, so the first header is skipped
        // only when the first file's date part lies inside this one. The refresh setting is not
        // changed here.
        lastDate = "2008/09/03";
        this.files.clear();
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        // Tests the passed list, which has the same size as this.files right after addAll.
        if (files.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new CalveRelEmerAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, List<?> files, ImageView sharedView, ImageView sharedView2) {
        // In selection mode a tap toggles the entry; otherwise an entry with a URL opens in the
        // player.
        if (selectMode) {
            try {
                CalveRelFile entity = (CalveRelFile) files.get(position);
                if (!entity.isSelected()) {
                    // The updated count is passed to setSelected with the flag, so the third pick
                    // passes 3.
                    selectedCount++;

                    entity.setSelected(true, selectedCount);
                    int fileCount = 0;
                    for (Object item : files) {
                        if (!((CalveRelFile) item).isHeader()) fileCount++;
                    }
                    if (selectedCount == fileCount) allSelected = true;
                } else {
                    selectedCount--;

                    entity.setSelected(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getDefault().post(10004, selectedCount);
                adapter.refresh();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            CalveRelFile entity = (CalveRelFile) files.get(position);
            // Entries without a URL do nothing.
            if (entity.getUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", entity.getUrl());
                intent.putExtra("arg_key_file_browse_name", entity.getName());
                intent.putExtra("arg_key_file_browse_name_", entity.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", entity.getLocalPath());
                // Passes the fixed string "Ro" under the browse-file key.
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // Started without a result, so nothing is removed from the list when the player
                // closes.
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

}
