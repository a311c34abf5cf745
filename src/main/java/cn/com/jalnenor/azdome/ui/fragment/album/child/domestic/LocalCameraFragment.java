/*
 * Shows locally stored photos in a three-column grid grouped under date headers, with a selection
 * mode for deleting files. The presenter's list arrives in showFiles or hideFiles. These sort it
 * newest first, insert header entries through refreshItems, then build a new adapter over that
 * same list. Codes 0 (leave), 1 (enter), 2 (select all) and 6 (reload) arrive on 10008. Count
 * changes, long presses (8888) and finished deletes (9999) go out on 10009. selectedCount,
 * allSelected and selectMode are updated by the click handlers, toggleSelectAll, clearSelection
 * and deleteSelected.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.gallery.adapter.LocalFileAdapter;
import app.presenter.files.PhotoFileListLoader;
import app.ui.files.local.LocalFileListPresenter;
import app.ui.files.local.LocalFileListView;

import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;
import app.core.base.util.AnimationUtil;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalCameraFragment extends BaseFragment2<LocalFileListPresenter>
        implements LocalFileListView, LocalFileAdapter.LocalFileListener, OnRefreshListener {
    RecyclerView rv_local;
    LinearLayout rv_ijk_preview;//预览页面
    RefreshLayout mRefreshLayout;
    LinearLayout line_heading;
    LinearLayout rv_ijk_loading;//加载页面
    LinearLayout lien_del;//删除
    /**
     * Date of the header most recently inserted by refreshItems; reset before every load so
     * grouping starts over.
     */
    private String lastFileKey;//最后一项
    /**
     * After a load this is the list the presenter passed in, sorted and with headers inserted, and
     * the same list goes to the adapter.
     */
    private List<CalveRelFileLocal> fileList = new ArrayList<>();
    private LocalFileAdapter adapter;
    private int selectedCount = 0;//选中数
    private boolean allSelected = false;
    /**
     * Decides whether onItemClick toggles a check or opens the image viewer.
     */
    private boolean selectMode =false;//选择
    //创建handler
    private  Handler handler = new Handler();
    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Deletes every checked file from storage and from the adapter. It then always sends 9999 on
     * 10009, so the parent leaves selection mode even when nothing was checked.
     */
    private void deleteSelected() {
        //删除影像
        boolean refreshData = false;
        int fileIndex = fileList.size();
        // Walks from the last index down, so a removal can only shift entries that have already
        // been visited.
        while (fileIndex > 0) {
            CalveRelFileLocal fileLocal = fileList.get(fileIndex - 1);
            if (fileLocal.isChecked()) {
                //删除文件
                FileUtils.getFile(fileLocal.getPath());
                FileUtils.deleteFile(getActivity(),FileUtils.getFile(fileLocal.getPath()));
                adapter.getFiles().remove(fileLocal);
                adapter.refresh();
                selectedCount = 0;
                //弹窗提示
                refreshData = true;
            }
            fileIndex--;
        }
        RxBus.getInstance().send(10009,9999);
        // Only when at least one file was removed does the posted task show the done message and
        // reload, which rebuilds list and headers.
        if (refreshData) {
            handler.post(() -> {
                ToastUtils.show(R.string.album_del_done);
                //重新读取
                presenter.reloadFiles();
            });
        }
    }
    /**
     * 显示影像
     */
    private void refreshItems() {
        // The Observable has no scheduler, so it runs synchronously. Each onNext inserts its
        // header before the loop reads the next index, and fileList.size() is read again on every
        // pass.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                for (int i = 0; i < fileList.size(); i++) {
                    CalveRelFileLocal fileLocal = fileList.get(i);
                    //根据日期区分
                    if (!lastFileKey.contains(fileLocal.getDate())) {
                        emitter.onNext(i);
                    }
                }
                emitter.onComplete();
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Integer group) {
                // Reads the date at group before inserting, because the insert shifts that file to
                // group + 1.
                lastFileKey = fileList.get(group).getDate();
                CalveRelFileLocal fileLocal = new CalveRelFileLocal(lastFileKey, true);
                fileList.add(group, fileLocal);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
                // Headers span all 3 columns and files take 1, so each date starts a new row; 4
                // files under one header fill a row of 3 and a row of 1.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (fileList.get(position).isHeader()) {
                            return 3;
                        } else {
                            return 1;
                        }
                    }
                });
                rv_local.setLayoutManager(layoutManager);
            }
        });

    }
    //全选
    private void toggleSelectAll() {
        // Does nothing before the first load has created the adapter.
        if (adapter == null){
            return;
        }
        // The first call checks every non-header item and counts them, so one header and five
        // photos give 5. The next call unchecks all and resets the count to 0.
        if (!allSelected){
            selectedCount = 0;
            for (int i = 0; i < adapter.getFiles().size(); i++) {
                adapter.getItems().get(i).setChecked(!adapter.getItems().get(i).isHeader());
                if (adapter.getItems().get(i).isChecked()) selectedCount++;
            }
            allSelected = true;
        }else {
            for (int i = 0; i < adapter.getFiles().size(); i++) {
                adapter.getItems().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getInstance().send(10009,selectedCount);
        adapter.refresh();
    }
    //清空
    private void clearSelection() {
        // Unchecks everything without redrawing; the case 0 handler refreshes the adapter right
        // after.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getInstance().send(10009,selectedCount);
    }
    @Override
    protected void initViews(View view) {
    }
    @Override
    public void initView() {
        super.initView();
        RxBus.getInstance().register(this);
        presenter.loadData();
        // Pull-to-refresh starts disabled; leaving selection mode (case 0) turns it on.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    //状态栏控制
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        //状态栏透明和间距处理
        immersionBar = ImmersionBar.with(this);
        // Dark status bar icons on the light theme, light icons on the dark theme.
        if (AppConstants.darkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
    /**
     * 回调
     * 0、关闭编辑模式（取消模式）
     * 1、开启编辑模式
     * 2、全选
     * 6、重新读取
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer code) {
        // Before the first load there is no adapter, so only code 6 is acted on; other values,
        // such as 7, fall to the default and are dropped.
        if (adapter == null && code != 6) return;
        switch (code) {
            // Leaving selection: pull-to-refresh is allowed again, and the heading bar animates
            // out over 300 ms.
            case 0:
                clearSelection();
                adapter.refresh();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                AnimationUtil.getInstance().hide(line_heading,300);
                break;
            // Entering selection keeps any existing checks.
            case 1:
                adapter.refresh();
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                AnimationUtil.getInstance().show(line_heading,300);
                break;
            case 2:
                toggleSelectAll();
                break;
            case 6:
                // Posted on the refresh layout's view, so the reload runs 300 ms later on the UI
                // thread.
                mRefreshLayout.getLayout().postDelayed(() -> presenter.reloadFiles(), 300);
                break;
            default:
                break;
        }
    }
    @Override
    public void hideFiles(List<CalveRelFileLocal> files) {
        //读取文件
        ((CalveRelApplication) activity.getApplicationContext()).setLocalFiles(files);
        lastFileKey = "1980/09/21";
        CalveRelApplication.localFiles.size();
        fileList.clear();
        sortFiles(files);
        mRefreshLayout.finishRefresh();
        if (fileList.size() != 0) {
            // refreshItems completes synchronously, so the adapter below receives the list with
            // headers already inserted.
            refreshItems();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(LocalCameraFragment.this);
        } else {
            // An empty result shows the rv_ijk_preview layout and hides the grid and the loading
            // layout.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }
    @Override
    public BasePresenter createPresenter() {
        return PhotoFileListLoader.create();
    }
    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        //刷新控件
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        //刷新监听
        mRefreshLayout.setOnRefreshListener(this);
        // Without an item animator, adapter.refresh redraws checks with no change animations.
        rv_local.setItemAnimator(null);
        // Deleting needs at least one checked item: the confirm dialog's OK button runs
        // deleteSelected, and otherwise a message reports that nothing is selected.
        lien_del.setOnClickListener(v -> {
            if (selectedCount > 0){
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity,
                        activity.getResources().getString(R.string.album_note), activity.getResources().getString(R.string.album_del_confirm), activity.getResources().getString(R.string.album_del), activity.getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v1) -> {
                            //删除
                            deleteSelected();
                            return false;
                        });

            }else {
                ToastUtils.show(R.string.album_del_null);
            }
        });
        //滑动监听
        rv_local.setOnScrollListener(new cn.com.jalnenor.azdome.ui.widgets.view.ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                super.onScrollDown();
                Logger.debug("ltnq 向下滑","333");
            }
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                Logger.debug("ltnq 最低下","111");
            }
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                Logger.debug("ltnq 最顶上","111");
            }
            @Override
            public void onScrollUp() {
                super.onScrollUp();
                Logger.debug("ltnq 向上滑","222");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera_d;
    }
    @Override
    protected void onLazyLoad() {
    }
    //根据日期排序（倒序）
    private void sortFiles(List<CalveRelFileLocal> files) {
        // Sorts the caller's list in place by comparing date strings as text, in descending order.
        // This matches date order only when every date uses the same zero-padded field layout.
        // fileList then refers to that same list.
        Collections.sort(files, (o1, o2) -> -o1.getDate().compareTo(o2.getDate()));
        fileList = files;
    }
    @Override
    public void showFiles(List<CalveRelFileLocal> files) {
        ((CalveRelApplication) activity.getApplicationContext()).setLocalFiles(files);
        // Unlike hideFiles, fileList is not cleared here; sortFiles simply replaces it.
        lastFileKey = "1980/09/21";
        sortFiles(files);
        CalveRelApplication.localFiles.size();
        // Disables pull-to-refresh, whereas hideFiles finishes a running refresh instead.
        mRefreshLayout.setEnableRefresh(false);
        if (fileList.size() != 0) {
            refreshItems();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(LocalCameraFragment.this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }
    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> files) {
        // A long press always asks the parent to enter selection mode by sending 8888 on 10009,
        // then toggles the pressed item.
        if (files == null) {
            return;
        }
        RxBus.getInstance().send(10009,8888);
        try {
            // markChecked receives the count after it is raised, e.g. 3 for the third item
            // checked; on uncheck the count is lowered first.
            CalveRelFileLocal fileLocal = files.get(position);
            if (!fileLocal.isChecked()) {
                selectedCount++;
                fileLocal.markChecked(true, selectedCount);
                // All items count as selected once the count reaches the number of files.
                if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                    allSelected = true;
                }
            } else {
                selectedCount--;
                fileLocal.markChecked(false, selectedCount);
                allSelected = false;
            }
            RxBus.getInstance().send(10009,selectedCount);
            adapter.refresh();
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload runs 1000 ms after the pull, posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(() -> presenter.reloadFiles(), 1000);
    }
    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> files) {
        //编辑模式和正常模式下的点击效果
        if (selectMode) {
            try {
                CalveRelFileLocal fileLocal = files.get(position);
                if (!fileLocal.isChecked()) {
                    selectedCount++;
                    fileLocal.markChecked(true, selectedCount);
                    if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    fileLocal.markChecked(false, selectedCount);
                    allSelected = false;
                }
                RxBus.getInstance().send(10009,selectedCount);
                adapter.refresh();
            } catch (ArrayIndexOutOfBoundsException | NullPointerException ex) {
                ex.printStackTrace();
            }
        }else{
            // Outside selection mode the tapped position, path and name go to the image viewer;
            // any exception, such as from a bad position, is printed and ignored.
            try {
                Bundle args = new Bundle();
                args.putInt("arg_key_file_browse_sele",position);
                args.putString("arg_key_file_browse_local",files.get(position).getPath());
                args.putString("arg_key_file_browse_name",files.get(position).getName());
                openActivity(LocalImageBrowseActivity.class, args);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
