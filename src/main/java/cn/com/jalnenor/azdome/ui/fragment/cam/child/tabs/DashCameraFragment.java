/*
 * Shows the presenter's file list as a three-column grid with a full-width header row for each
 * day, and lets the user select files to download or delete. The presenter hands lists back
 * through onFilesLoaded or onFilesRefreshed, which insert the day headers and attach a new
 * adapter, or calls showError. Selection state lives in selectMode, selectedCount and allSelected.
 * RxBus events on code 10007 and item taps change it, and every change posts the new count on code
 * 10004. Outside selection mode a tap opens NewCameraImageActivity for a result, and a returned
 * index removes that entry and posts presenter.stop again.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.gallery.adapter.CalveRelFileAdapter;
import app.ui.camera.session.files.CamFilePresenter;
import app.ui.camera.session.files.CamFileView;
import app.calverel.album.AlbumPresenter;
import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DashCameraFragment extends BaseFragment2<CamFilePresenter> implements CamFileView,
        CalveRelFileAdapter.OnItemClickListener, OnRefreshListener {

    RecyclerView rv_ijk_camera;
    LinearLayout rv_ijk_preview;
    LinearLayout rv_ijk_error;
    LinearLayout rv_ijk_null;
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout lien_down;
    LinearLayout lien_del;

    /**
     * Date prefix (the first ten characters of a file time) of the last header inserted. Both list
     * callbacks reset it to a fixed value before setupGridLayout reads it, so it must be non-null
     * there.
     */
    private String lastDate;
    private CalveRelFileAdapter adapter;
    /**
     * Backs both the adapter and the span lookup, and holds the inserted header entries as well as
     * the files.
     */
    private List<CalveRelFile> files = new ArrayList<>();
    /**
     * Set once every non-header entry is selected, so the next select-all request clears the
     * selection instead.
     */
    private boolean allSelected = false;
    /**
     * True while a tap toggles selection instead of opening the file; only rxBusEvent switches it.
     */
    private boolean selectMode = false;
    /**
     * Number of selected non-header entries, posted on 10004 each time it changes; onViewClicked
     * refuses to act while it is zero or below.
     */
    private int selectedCount = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; presenter.stop is posted to
     * it instead of being called inline.
     */
    private Handler handler = new Handler();

    public static DashCameraFragment newInstance() {
        Bundle args = new Bundle();
        DashCameraFragment fragment = new DashCameraFragment();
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
        return R.layout.fragment_ijk_camera;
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
     * Hands the adapter, whose entries carry the selection flags, to the presenter; runs only from
     * the confirm dialog in onViewClicked.
     */
    private void deleteSelected() {
        presenter.deleteFiles(adapter, getActivity());
    }

    private void downloadSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    // Inserts a date header before the first file of each day; headers span the whole row.
    private void setupGridLayout() {
        for (int i = 0; i < files.size(); i++) {
            // A header is added when the file's date part is not inside lastDate. Inserting at i
            // moves the file to i+1, where the next pass finds its date already matching; for
            // example, files of days A, A, B become [header A, file, file, header B, file].
            if (!lastDate.contains(files.get(i).getTime().substring(0, 10))) {
                lastDate = files.get(i).getTime().substring(0, 10);
                // The header text is the date with each '/' replaced by '-'.
                CalveRelFile dataEntity = new CalveRelFile(lastDate.replaceAll("/", "-"), true);
                files.add(i, dataEntity);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header takes all three columns, so each day starts on a new row and files fill
                // three to a row under it.
                if (files.get(position).isHeader()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    /**
     * Either selects every file entry or clears every adapter entry, then posts the new count so the
     * count display stays in step. With no adapter yet, nothing happens.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (allSelected) {
            int size = adapter.getFiles().size();
            for (int i = 0; i < size; i++) {
                adapter.getFiles().get(i).setSelected(false);
            }
            allSelected = false;
            selectedCount = 0;

            RxBus.getDefault().post(10004, selectedCount);

        } else {
            int size = adapter.getFiles().size();
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
                // Headers are set unselected so the count covers files only; [header, file, file,
                // header, file] gives 3.
                adapter.getFiles().get(i).setSelected(!adapter.getFiles().get(i).isHeader());
                if (adapter.getFiles().get(i).isSelected()) selectedCount++;
            }
            allSelected = true;

            RxBus.getDefault().post(10004, selectedCount);
        }
        adapter.refresh();
    }

    /**
     * Posts 0 on 10004. It has no null check of its own, so callers must ensure an adapter exists,
     * as rxBusEvent does.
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
    public void onFilesLoaded(List<CalveRelFile> files) {
        // Pull-to-refresh goes off after a successful load; only showError turns it back on.
        mRefreshLayout.setEnableRefresh(false);
        // Reset before rebuilding, so setupGridLayout adds a header before the first file unless
        // that file's date part lies inside this fixed value.
        lastDate = "1980/09/21";
        // The list is copied into the fragment's own list because setupGridLayout inserts headers
        // into it.
        this.files.clear();
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            // Headers must be inserted before the adapter is built, since the adapter and the span
            // lookup both index this.files.
            setupGridLayout();
            adapter = new CalveRelFileAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadFiles() {
        // Posted, so presenter.stop runs on a later pass of the handler's looper, after the
        // current callback returns.
        handler.post(() -> presenter.stop(getContext()));
    }

    @Override
    public void showError() {
        // Ends any running spinner and enables pull-to-refresh so the user can retry from the
        // error view.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Subscribes each time the fragment becomes visible; 10007 events reach rxBusEvent only
        // after this, and onDestroy unsubscribes.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the viewer started by onItemClick with code 23 when it returns -8. A
        // missing index extra becomes -1, which removeItem ignores.
        if (requestCode == 23 && resultCode == -8) {
            int position = data.getIntExtra("index", -1);
            removeItem(position);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    public void onViewClicked(View view) {
        // Both buttons need at least one selected file; otherwise a toast is shown and nothing
        // else happens.
        if (selectedCount <= 0) {
            ToastUtils.show(getActivity().getString(R.string.album_del_null));
            return;
        }
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();

                break;
            case R.id.lien_del:
                // Deletion waits for confirmation, and deleteSelected runs only from the dialog's
                // OK button.
                MessageDialog.show((AppCompatActivity) activity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v) -> {
                            deleteSelected();
                            return false;
                        });
                break;
            default:
                break;
        }
    }

    // 0 leaves selection mode, 1 enters it, 2 toggles select all.
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer integer) {
        // Events are dropped until the first non-empty list has created an adapter.
        if (adapter == null) return;
        switch (integer) {
            case 0:
                // Clears the flags and posts 0 before the adapter leaves selection mode and the
                // action bar hides over 300 ms.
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
        // The header stays behind the content while pulling. Refresh starts disabled and load-more
        // stays off.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Waits 500 ms after the pull, then makes the same presenter.stop call that loadFiles and
        // removeItem post.
        mRefreshLayout.getLayout().postDelayed(() -> presenter.stop(context), 500);
    }

    @Override
    public BasePresenter createPresenter() {
        return AlbumPresenter.newInstance();
    }

    @Override
    public void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);
        presenter.loadFiles(getActivity());
    }

    @Override
    public void onFilesRefreshed(List<CalveRelFile> files) {
        // Same rebuild as onFilesLoaded, except that the refresh setting is left as it is.
        lastDate = "1980/09/21";
        this.files.clear();
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() == 0) {

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            setupGridLayout();
            adapter = new CalveRelFileAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position, List<?> files, ImageView sharedView, ImageView sharedView2) {
        // In selection mode a tap toggles the entry; otherwise the entry opens in the image
        // viewer.
        if (selectMode) {
            try {
                CalveRelFile entity = (CalveRelFile) files.get(position);
                if (!entity.isSelected()) {
                    // The count changes before setSelected receives it. For example, the third
                    // pick passes 3, and undoing it passes 2.
                    selectedCount++;

                    entity.setSelected(true, selectedCount);
                    // allSelected turns on only when the count reaches the number of non-header
                    // entries in the passed list, and any deselect turns it off.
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
            // Entries without a URL are not opened.
            if (entity.getUrl() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                // This position counts header rows too, since it indexes the list with headers
                // inserted.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", entity.getUrl());
                intent.putExtra("arg_key_file_browse_file_name", entity.getFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", entity.getLocalPath());
                // Request code 23 routes the viewer's result back to onActivityResult.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    private void removeItem(int index) {
        // -1 means no index came back. Otherwise the entry is dropped from the local list and
        // presenter.stop is posted, as in loadFiles.
        if (index != -1) {
            com.orhanobut.logger.Logger.e(String.valueOf(files.size()));
            this.files.remove(index);
            handler.post(() -> presenter.stop(getContext()));
        }
    }

}
