/*
 * Shows locally stored emergency files as a three-column grid with full-width date header rows,
 * and lets the user play, multi-select and delete them. The presenter delivers lists through
 * showFiles and hideFiles. Each sorts the list in descending date order, inserts header rows, and
 * builds a new LocalFileAdapter over mFiles. Selection state lives in mSelectedCount, mAllSelected
 * and each item's selected flag, and every change posts the count on RxBus code 10009. RxBus code
 * 10008 drives edit mode, select-all and reload; the fragment registers for it in onLazyLoad and
 * unregisters in onDestroyView.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import calverel.core.base.util.FileUtils;
import core.common.base.util.ToastUtils;
import app.presenter.files.RoFileListLoader;
import app.ui.files.local.LocalFileGridPresenter;
import app.ui.files.local.LocalFileGridView;
import app.calverel.gallery.adapter.LocalFileAdapter;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalEmerFragment extends BaseFragment2<LocalFileGridPresenter> implements LocalFileGridView, LocalFileAdapter.LocalFileListener, OnRefreshListener {
    /**
     * Assigned by LocalEmerFragment_ViewBinding, like the other view fields; initView calls
     * methods on rv_local and lien_del, so that binding has to happen first.
     */
    RecyclerView rv_local;
    /**
     * rv_ijk_preview is shown for an empty list, rv_ijk_loading is hidden by showFiles,
     * line_heading is animated in and out with edit mode, and lien_del opens the delete
     * confirmation.
     */
    LinearLayout rv_ijk_preview,line_heading,rv_ijk_loading,lien_del;
    private LocalFileAdapter mAdapter;
    RefreshLayout mRefreshLayout;
    /**
     * After setSortedFiles this is the list object the presenter passed in, not the one created
     * here, with header rows mixed among the files.
     */
    private List<CalveRelFileLocal> mFiles = new ArrayList<>();
    /**
     * Date of the most recently inserted header. It is reset to "1980/09/21" before each rebuild,
     * so the first file's date is compared against that string.
     */
    private String mSelectedDate;
    /**
     * Number of selected non-header rows, kept in step by hand with the items' own flags.
     */
    private int mSelectedCount=0;
    /**
     * True once every non-header row is selected; toggleSelectAll uses it to choose between
     * selecting all and clearing all.
     */
    private boolean mAllSelected=false;
    /**
     * Set by bus event 1 and cleared by 0; while true, a tap toggles selection instead of starting
     * playback.
     */
    private boolean mEditMode=false;

    /**
     * Bound to the looper of the thread that constructs the fragment; deleteSelected uses it to
     * defer the toast and refresh.
     */
    private Handler mHandler = new Handler();

    public static LocalEmerFragment newInstance(){
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer_d;
    }

    @Override
    public BasePresenter initPresenter() {
        return RoFileListLoader.create();
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Subscribes rxBusEvent; the matching unregister is in onDestroyView.
        RxBus.getInstance().register(this);
        mPresenter.start();
        // Pull-to-refresh starts disabled. In this class only bus event 0 (leaving edit mode)
        // turns it back on.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected void widgetClick(View view) {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        rv_local.setItemAnimator(null);
        // Confirmation is asked only when at least one row is selected; otherwise a toast is shown
        // and nothing is deleted.
        lien_del.setOnClickListener(v->{
            if (mSelectedCount>0){
                com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity)mActivity, mActivity.getResources().getString(R.string.album_note),mActivity.getResources().getString(R.string.album_del_confirm),
                        mActivity.getResources().getString(R.string.album_del), mActivity.getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v1) -> {
                            deleteSelected();
                            return false;
                        });
            } else {
                ToastUtils.show(R.string.album_del_null);
            }

        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // A dark theme gets light status-bar text and a light theme gets dark text.
        if (AppConstants.isDarkTheme){
            mImmersionBar.statusBarDarkFont(false);
        }else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void initListener() {

    }

    private void setSortedFiles(List<CalveRelFileLocal> list){
        // Sorts the caller's list in place by negating getDate's compareTo, then adopts that same
        // object as mFiles, so header insertion later changes the caller's list too.
        Collections.sort(list, (o1, o2) -> -o1.getDate().compareTo(o2.getDate()));
        mFiles = list;
    }

    @Override
    public void showFiles(List<CalveRelFileLocal> files) {
        // Resets the header tracker so that a header is inserted before the first file unless that
        // file's date is contained in this string.
        mSelectedDate = "1980/09/21";
        setSortedFiles(files);

        int size = mFiles.size();
        mRefreshLayout.setEnableRefresh(false);
        if (size!= 0) {
            // insertDateHeaders finishes synchronously, so the adapter built below already sees
            // the header rows and the grid's layout manager is set.
            insertDateHeaders();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            // A fresh adapter is built on every delivery; "type_emergency" is passed where
            // LocalVideoFragment passes "type_video".
            mAdapter = new LocalFileAdapter(getActivity(), mFiles, "type_emergency");
            rv_local.setAdapter(mAdapter);
            mAdapter.setListener(this);

        } else {
            // For an empty list mAdapter is left as it was, null on first load, so rxBusEvent
            // keeps ignoring every event except 6.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }


    }

    @Override
    public void onItemLongClick(int position, List<CalveRelFileLocal> videoFiles) {
        // A null list is ignored before anything is posted.
        if (videoFiles == null){
            return;
        }
        // Posted on every long press with a non-null list, before the toggle and its count post.
        RxBus.getInstance().post(10009,8888);
        try {
            // Toggles the item. Selecting raises the count and sets mAllSelected once the count
            // equals the number of files, headers not counted; deselecting lowers it and always
            // clears mAllSelected.
            // markSelected gets the count after the change.
            CalveRelFileLocal item = videoFiles.get(position);
            if (!item.isSelected()){
                mSelectedCount++;
                item.markSelected(true,mSelectedCount);
                // Example: with two headers and five files, mAllSelected becomes true on the fifth
                // selection.
                if (mSelectedCount == CalveRelFileLocal.countFiles(videoFiles)){
                    mAllSelected=true;
                }
            } else {
                mSelectedCount--;
                item.markSelected(false,mSelectedCount);
                mAllSelected=false;
            }
            // The updated count is posted on every toggle, including a deselect down to 0.
            RxBus.getInstance().post(10009,mSelectedCount);
            mAdapter.notifyDataSetChanged();
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideFiles(List<CalveRelFileLocal> files) {
        // Same rebuild as showFiles, but it also ends a running pull-to-refresh through
        // finishRefresh.
        mSelectedDate = "1980/09/21";
        // Empties the old list object before setSortedFiles swaps in the incoming one.
        mFiles.clear();
        setSortedFiles(files);
        int size = mFiles.size();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if (size!= 0) {
            insertDateHeaders();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            mAdapter = new LocalFileAdapter(getActivity(), mFiles, "type_emergency");
            rv_local.setAdapter(mAdapter);
            mAdapter.setListener(this);
        } else {
            // An empty result leaves mAdapter unchanged; rv_ijk_loading is not touched on this
            // path.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload is delayed 1000 ms on the refresh layout's view. The spinner keeps running
        // until finishRefresh, which this class calls only in hideFiles.
        mRefreshLayout.getLayout().postDelayed(() -> mPresenter.refresh(), 1000);

    }

    @Override
    public void onItemClick(int position, List<CalveRelFileLocal> videoFiles) {
        // In edit mode a tap toggles selection like a long press, but without the 8888 post first;
        // outside edit mode it opens the player.
        if (mEditMode){
            try {
                CalveRelFileLocal item = videoFiles.get(position);
                if (!item.isSelected()){
                    mSelectedCount++;
                    item.markSelected(true,mSelectedCount);
                    if (mSelectedCount == CalveRelFileLocal.countFiles(videoFiles)){
                        mAllSelected=true;
                    }
                } else {
                    mSelectedCount--;
                    item.markSelected(false,mSelectedCount);
                    mAllSelected=false;
                }
                RxBus.getInstance().post(10009,mSelectedCount);
                mAdapter.notifyDataSetChanged();
            }catch (ArrayIndexOutOfBoundsException | NullPointerException e){
                e.printStackTrace();
            }
        }else {
            if (videoFiles == null){
                return;
            }
            Bundle bundle = new Bundle();
            // The extras are the flag 1, the tapped row's path and video time, and "Ro" as the
            // browse-file value, where LocalVideoFragment passes "Movie".
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", videoFiles.get(position).getPath());
            bundle.putInt("arg_key_file_browse_videotime", videoFiles.get(position).getVideoTime());
            bundle.putString("arg_key_file_browse_file", "Ro");
            startActivity(NewIjkPlayerActivity.class, bundle);
        }


    }

    /**
     * Handles RxBus code 10008 and ignores any value other than 6, 2, 1 or 0. Until showFiles or
     * hideFiles has created mAdapter from a non-empty list, only the reload (6) runs.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer integer) {
        if (mAdapter == null && integer != 6) return;
        switch (integer) {
            // reload the list
            case 6:
                // A bus-driven reload waits 300 ms, against 1000 ms for a pull.
                mRefreshLayout.getLayout().postDelayed(() -> mPresenter.refresh(), 300);
                break;
            // select or deselect all
            case 2:
                toggleSelectAll();
                break;
            // enter edit mode
            case 1:
                mAdapter.notifyDataSetChanged();
                mAdapter.setSelectMode(true);
                // Pull-to-refresh stays off for the whole edit session.
                mRefreshLayout.setEnableRefresh(false);
                mEditMode = true;
                AnimationUtil.getInstance().show(line_heading,300);
                break;
            // leave edit mode
            case 0:
                // clearSelection posts a count of 0 before the adapter is redrawn in normal mode.
                clearSelection();
                mAdapter.notifyDataSetChanged();
                mAdapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(true);
                mEditMode =false;
                AnimationUtil.getInstance().hide(line_heading,300);
                break;
        }
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        if (mAdapter == null) {
            return;
        }
        // Select-all recounts from zero over every row, marking headers unselected and files
        // selected. Example: header, file, file, header, file gives mSelectedCount 3.
        if (!mAllSelected) {
            // The loop length comes from getData() while rows come from getList(), so the two must
            // have the same length.
            int size = mAdapter.getData().size();
            mSelectedCount = 0;
            for (int i = 0; i < size; i++) {
                mAdapter.getList().get(i).setSelected(!mAdapter.getList().get(i).isHeader());
                if (mAdapter.getList().get(i).isSelected()) mSelectedCount++;
            }
            mAllSelected = true;
        } else {
            int size = mAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                mAdapter.getList().get(i).setSelected(false);
            }
            mSelectedCount = 0;
            mAllSelected = false;
        }
        // Both branches post the resulting count, 0 after clearing.
        RxBus.getInstance().post(10009,mSelectedCount);
        mAdapter.notifyDataSetChanged();
    }

    private void clearSelection(){
        // Needs a non-null mAdapter; rxBusEvent only reaches this after its null check.
        int size = mAdapter.getList().size();
        for (int i = 0; i < size; i++) {
            mAdapter.getList().get(i).setSelected(false);
        }
        mSelectedCount = 0;
        mAllSelected = false;
        RxBus.getInstance().post(10009,mSelectedCount);
    }

    /** 向mFiles中添加日期 */
    private void insertDateHeaders() {
        // Observable.create has no scheduler here, so the emitter loop and observer run inline and
        // the method returns with headers already inserted.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // mFiles.size() is read again on each pass because onNext inserts into the list
                // during the loop.
                for (int k = 0; k < mFiles.size(); k++) {
                    if (!mSelectedDate.contains(mFiles.get(k).getDate())) {
                        // onNext inserts a header at k, which moves this file to k+1; the next
                        // pass then finds the date contained in mSelectedDate and skips it.
                        // Example: dates B, B, A become hB, B, B, hA, A.
                        emitter.onNext(k);
                    }
                }
                emitter.onComplete();
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // ignore
            }

            @Override
            public void onNext(Integer pos) {
                // Records the new group's date before inserting, so later files with the same date
                // get no header.
                mSelectedDate = mFiles.get(pos).getDate();
                CalveRelFileLocal local = new CalveRelFileLocal(mSelectedDate,true);
                mFiles.add(pos, local);
            }

            @Override
            public void onError(Throwable e) {
                // ignore
            }

            @Override
            public void onComplete() {
                // 将SpanCount设置为3，然后当类别为true（表示为日期时），显示SpanSize为3
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Header rows fill all three columns and files take one. The lookup
                        // indexes mFiles by adapter position, so it relies on the adapter showing
                        // mFiles in the same order.
                        if (mFiles.get(position).isHeader()){
                            return 3;
                        }
                        return 1;
                    }
                });
                rv_local.setLayoutManager(manager);
            }
        });
    }

    private void deleteSelected() {
        // Walks from the end, so a removal from the same list shifts only rows already visited.
        int size = mFiles.size();
        boolean del = false;
        while (size > 0) {
            CalveRelFileLocal fileLocal = mFiles.get(size - 1);
            if (fileLocal.isSelected()) {
                // Each selected row's file is deleted from storage and the row is removed from the
                // adapter's data. Unselected rows, including headers, stay until the refresh
                // rebuilds the list.
                FileUtils.delete(getActivity(), FileUtils.fromPath(fileLocal.getPath()));
                mAdapter.getData().remove(fileLocal);
                mAdapter.notifyDataSetChanged();
                // The count drops to 0 on the first deletion; mAllSelected is left unchanged.
                mSelectedCount=0;
                del = true;
            }
            size--;
        }
        // 9999 is posted on 10009 whether or not anything was deleted.
        RxBus.getInstance().post(10009,9999);
        if (del) {
            // The toast and the refresh are both deferred to mHandler; the refresh rebuilds the
            // list with new headers.
            mHandler.post(() -> {
                ToastUtils.show(R.string.album_del_done);
                mPresenter.refresh();
            });
        }
    }
}
