/*
 * Lists local image files in a three-column grid grouped under date headers, and lets the user
 * open, check, share and delete them. Each time the fragment becomes visible it registers on RxBus
 * and asks the presenter to load. The presenter answers through showFiles or hideFiles, which sort
 * the list, insert header entries and build a fresh adapter. Taps return through onItemClick and
 * onItemLongClick, commands arrive as integers on bus code 10008, and the checked count goes out
 * on code 10009. The files list, selectedCount, allSelected and selectMode are shared by all of
 * these, and no adapter exists until a non-empty list has been shown.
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

import app.ui.files.local.LocalFileListPresenter;
import app.ui.files.local.LocalFileListView;
import app.presenter.files.PhotoFileListLoader;
import app.calverel.gallery.adapter.LocalFileAdapter;
import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.util.NetworkUtils;
import calverel.core.base.util.FileUtils;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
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

public class LocalCameraFragment extends BaseFragment2<LocalFileListPresenter> implements LocalFileListView, LocalFileAdapter.LocalFileListener, OnRefreshListener {

    /**
     * Set by LocalCameraFragment_ViewBinding and set again by the id lookup in initUI.
     */
    RefreshLayout mRefreshLayout;

    RecyclerView rv_local;

    /**
     * Shown in place of rv_local when a load returns no files.
     */
    LinearLayout rv_ijk_preview;

    /**
     * After a load this is the presenter's own list with header entries mixed in. The span lookup
     * reads this field whenever it is asked, so it follows whichever list the field holds at that
     * moment.
     */
    private List<CalveRelFileLocal> files = new ArrayList<>();
    private LocalFileAdapter adapter;
    /**
     * Number of checked file entries; headers never add to it.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    private String lastDate;
    /**
     * Changed only by bus messages 1 and 0; it decides whether a tap toggles a check or opens the
     * viewer.
     */
    private boolean selectMode = false;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler();


    @Override
    protected void initListener(View rootView) {


    }

    /**
     * Sorts in place in descending order of the getDate strings, because the compareTo result is
     * negated. The same list object is then kept as files, so the headers added later go into the
     * caller's list.
     */
    private void sortFiles(List<CalveRelFileLocal> list) {
        Collections.sort(list, (p1, p2) -> {
            return -p1.getDate().compareTo(p2.getDate());
        });
        this.files = list;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera;
    }

    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void deleteSelected() {
        boolean isRefresh = false;
        // Works backwards from the last index, so a removal at the current position leaves the
        // lower indices that are still to be visited unchanged.
        for (int i = files.size(); i > 0; i--) {
            CalveRelFileLocal fileModel = files.get(i - 1);
            if (fileModel.isChecked()) {
                isRefresh = true;
                FileUtils.deleteFile(getActivity(), FileUtils.fromPath(fileModel.getPath()));
                adapter.getItems().remove(fileModel);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
            }
        }
        // 9999 is posted on 10009 even when nothing was checked.
        RxBus.getDefault().post(10009, 9999);
        if (isRefresh) {
            // Runs only if at least one file was deleted, and is queued so that the toast and the
            // reload happen after this bus callback returns.
            handler.post(() -> {
                ToastUtils.show(R.string.album_del_done);
                presenter.refreshFiles();
            });
        }
    }

    /**
     * clearSelection does not notify the adapter, so the redraw is done here.
     */
    private void deselectAll() {
        clearSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks files and inserts a header before each file whose date is not contained in lastDate.
     * After an insert at i, the loop moves on to i+1, which is the file that caused it; that
     * file's date now matches lastDate, so it is not headed twice. Example with dates A, A, B: the
     * first pass gives [H(A), A, A, B], then the B at index 3 gives [H(A), A, A, H(B), B]. Because
     * the test uses contains, a date that occurs inside lastDate gets no header.
     */
    private void addDateHeaders() {
        //在每个新日期的第一个文件前插入日期标题
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getDate())) {
                lastDate = files.get(i).getDate();
                CalveRelFileLocal fileModel = new CalveRelFileLocal(lastDate, true);
                this.files.add(i, fileModel);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //日期标题占满一行
                if (files.get(position).isHeader()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    /**
     * If allSelected is false, every non-header entry is checked and counted; for example, 2
     * headers and 5 files give selectedCount 5. If it is true, every entry is unchecked. Either
     * way the new count is posted on 10009 and the grid redraws.
     */
    private void toggleSelectAll() {

        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0, cnt = adapter.getItems().size(); i < cnt; i++) {
                // Headers are set to unchecked instead of being left as they were, so the count
                // never includes them.
                adapter.getFiles().get(i).setChecked(!adapter.getFiles().get(i).isHeader());
                if (adapter.getFiles().get(i).isChecked()) selectedCount++;
            }
            allSelected = true;
        } else {
            for (int i = 0, cnt = adapter.getItems().size(); i < cnt; i++) {
                adapter.getFiles().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        RxBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs an adapter; rxBusEvent reaches this only once an adapter exists.
     */
    private void clearSelection() {
        for (int i = 0, cnt = adapter.getFiles().size(); i < cnt; i++) {
            adapter.getFiles().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        RxBus.getDefault().post(10009, selectedCount);
    }


    @Override
    public void hideFiles(List<CalveRelFileLocal> _files) {
        ((CalveRelApplication) context.getApplicationContext()).setLocalFiles(_files);
        // Reset before each pass, so addDateHeaders starts from this fixed value instead of the
        // last date of the previous load.
        lastDate = "1980/09/21";
        CalveRelApplication.localFiles.size();
        // Empties the list held until now, before sortFiles swaps in the new one.
        files.clear();
        sortFiles(_files);
        // Ends a running pull-to-refresh; showFiles does not do this.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        // With an empty list the old adapter is kept while the grid is hidden, so bus commands
        // still reach it.
        if (files.size() != 0) {
            addDateHeaders();

            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }


    @Override
    public void onVisible() {
        super.onVisible();
        //注册事件
        RxBus.getDefault().register(this);
        presenter.loadFiles();
        // Pull-to-refresh stays off here; only bus message 0 turns it back on.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销事件
        RxBus.getDefault().unregister(this);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public BasePresenter initPresenter() {
        return PhotoFileListLoader.create();
    }

    /**
     * Follows the same steps as hideFiles, but it neither clears the old list first nor ends the
     * refresh animation.
     */
    @Override
    public void showFiles(List<CalveRelFileLocal> _files) {
        ((CalveRelApplication) context.getApplicationContext()).setLocalFiles(_files);
        lastDate = "1980/09/21";
        sortFiles(_files);
        mRefreshLayout.setEnableRefresh(false);
        CalveRelApplication.localFiles.size();
        if (files.size() != 0) {
            addDateHeaders();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setListener(this);

        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    /**
     * index is a position in a list that includes headers. In selection mode the count is raised
     * before select, so the first pick is numbered 1, and allSelected turns true once the count
     * equals the number of files, headers not counted.
     */
    @Override
    public void onItemClick(int index, List<CalveRelFileLocal> files) {
        if (selectMode) {
            try {
                CalveRelFileLocal fileModel = files.get(index);
                if (!fileModel.isChecked()) {
                    selectedCount++;
                    fileModel.select(true, selectedCount);
                    if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    fileModel.select(false, selectedCount);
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

            // An entry without a path opens nothing.
            if (files.get(index).getPath() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_file_browse_sele", index);
            bundle.putString("arg_key_file_browse_local", files.get(index).getPath());
            bundle.putString("arg_key_file_browse_name", files.get(index).getName());
            openActivity(LocalImageBrowseActivity.class, bundle);
        }
    }


    /**
     * Posts 8888 on 10009 and then toggles the pressed entry, whether or not selection mode is on;
     * it never opens the viewer.
     */
    @Override
    public void onItemLongClick(int index, List<CalveRelFileLocal> files) {
        if (files == null) {
            return;
        }
        RxBus.getDefault().post(10009, 8888);
        try {
            CalveRelFileLocal fileModel = files.get(index);
            if (!fileModel.isChecked()) {
                selectedCount++;
                fileModel.select(true, selectedCount);
                if (selectedCount == CalveRelFileLocal.countFiles(files)) {
                    allSelected = true;
                }
            } else {
                selectedCount--;
                fileModel.select(false, selectedCount);
                allSelected = false;
            }
            RxBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Until a non-empty list has been shown there is no adapter, and only the reload (6) runs.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer msg) {
        if (adapter == null && msg != 6) return;
        switch (msg) {
            //进入选择模式
            case 1:
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                // Pull-to-refresh stays off for as long as selection mode lasts.
                selectMode = true;
                break;
            //退出选择模式
            case 0:
                clearSelection();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                break;
            //全选
            case 2:
                toggleSelectAll();
                break;
            //分享
            case 3:
                ArrayList<Uri> uris = new ArrayList<>();
                for (CalveRelFileLocal fileModel : adapter.getItems()) {
                    // Each checked path becomes a content Uri, and the send intent carries the
                    // read-grant flag so that the chosen app can open it.
                    if (fileModel.isChecked()) uris.add(NetworkUtils.getUriForFile(context, FileUtils.fromPath(fileModel.getPath())));
                }
                // Every tab shown so far hears this; only the one with checked files shares.
                if (!uris.isEmpty()) startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
                break;
            //删除文件
            case 4:
                deleteSelected();
                break;
            case 5:
                deselectAll();
                break;
            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
            case 6:
                // Reloads after 300 ms through the refresh layout's view; this is the one case
                // that also runs without an adapter.
                mRefreshLayout.getLayout().postDelayed(() -> presenter.refreshFiles(), 300);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload runs 1000 ms after the pull; only hideFiles ends the refresh animation.
        mRefreshLayout.getLayout().postDelayed(() -> presenter.refreshFiles(), 1000);
    }

    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {


        mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(viewContext).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);

        // rv_local is used here without a lookup, so it must already be bound. With no item
        // animator, notifyDataSetChanged shows check changes at once.
        rv_local.setItemAnimator(null);
    }
}
