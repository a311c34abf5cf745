/*
 * Shows the camera's movie files in a three-column grid, grouped under date header entries, and
 * lets the user select files to download or delete. The presenter answers loadFiles through
 * showFiles, appendFiles or showError. The files are copied into the shared files list, headers
 * are inserted, a new adapter is built, and only one of the list, empty and error panels is left
 * visible. RxBus events with code 10007 switch select mode on or off or toggle select-all, and
 * every selection change posts the selected count on code 10004. A normal tap opens the player for
 * a result, and a result code of -8 removes that file and reloads.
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

import base.mvp.BasePresenter;
import app.core.base.mvp.fragment.BaseFragment2;
import app.core.base.util.AnimationUtil;
import core.common.base.util.ToastUtils;
import app.calverel.gallery.adapter.CalveRelMovieAdapter;
import app.ui.camera.session.files.EventFilePresenter;
import app.ui.camera.session.files.EventFileView;
import app.calverel.album.MovieAlbumPresenter;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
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

public class DashVideoFragment extends BaseFragment2<EventFilePresenter> implements
    EventFileView, CalveRelMovieAdapter.ItemClickListener, OnRefreshListener {

  /**
   * These view fields are filled and cleared by DashVideoFragment_ViewBinding.
   */
  LinearLayout rv_ijk_preview;
  LinearLayout rv_ijk_error;
  LinearLayout rv_ijk_null;
  RecyclerView rv_ijk_camera;
  LinearLayout line_heading;
  LinearLayout lien_down;
  RefreshLayout mRefreshLayout;
  LinearLayout lien_del;
  private CalveRelMovieAdapter adapter;
  /**
   * Shared with the span lookup and the adapter, and holds headers and files mixed in display
   * order. The lookup indexes it by adapter position, so it must match the adapter's entries one
   * for one.
   */
  private List<CalveRelFile> files = new ArrayList<>();
  /**
   * The slash-form date of the last header inserted. It is reset to a sentinel before each
   * rebuild, so the first file gets a header unless it carries that exact date.
   */
  private String lastDate;

  private boolean allSelected = false;
  private boolean editMode = false;
  /**
   * The number of selected files. It is posted on RxBus code 10004 after every change.
   */
  private int selectedCount = 0;
  private String fileType = "Movie";
  /**
   * A no-argument Handler runs on the looper of the thread that creates the fragment. Posting
   * through it lets a reload start after the current callback returns.
   */
  private Handler handler = new Handler();

  @Override
  protected void initViews(View rootView) {

  }

  public static DashVideoFragment newInstance() {
    Bundle args = new Bundle();
    DashVideoFragment fragment = new DashVideoFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The presenter reads the current selection from the adapter.
   */
  private void deleteSelected() {
    mPresenter.deleteFiles(adapter, getActivity());
  }


  private void downloadSelected() {
    mPresenter.downloadFiles(getFragmentManager(), adapter);

  }

  /**
   * Works only once lastDate has been set; the callers reset it first.
   */
  private void setupRecyclerView() {
    // insert a date header before the first file of each day
    for (int i = 0; i < files.size(); i++) {
      // Every file time must be at least 10 characters long, or substring throws.
      String date = files.get(i).getTime().substring(0, 10);
      // lastDate holds a single date, so contains acts as an equality test here.
      if (!lastDate.contains(date)) {
        // Only the header text gets dashes; lastDate keeps the slash form it is compared against.
        date = date.replaceAll("/", "-");
        lastDate = files.get(i).getTime().substring(0, 10);
        CalveRelFile header = new CalveRelFile(date, true);
        // Inserting at i moves the current file to i+1, and the next pass sees its date equal
        // lastDate, so it is skipped. Example: files dated A, A, B become header A, A, A, header
        // B, B. A day whose files are not adjacent gets one header per run.
        files.add(i, header);
      }
    }

    // set up the RecyclerView
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
    // Headers fill all three columns, so each day starts a new row. Files take one cell each.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        if (files.get(position).isHeader()) {
          return 3;
        } else {
          return 1;
        }
      }
    });
    rv_ijk_camera.setLayoutManager(gridLayoutManager);
  }

  /**
   * Has no effect until a non-empty list has created the adapter.
   */
  private void toggleSelectAll() {
    if (adapter == null) {
      return;
    }
    if (!allSelected) {
      int len = adapter.getFiles().size();
      selectedCount = 0;
      for (int i = 0; i < len; i++) {
        // Headers are forced unselected and every file is selected.
        adapter.getFiles().get(i).setSelected(!adapter.getFiles().get(i).isHeader());
        if (adapter.getFiles().get(i).isSelected()) selectedCount++;
      }

      // The count covers the files, not the date header entries the adapter list also holds.
      allSelected = true;
      RxBus.getDefault().post(10004, selectedCount);

    } else {
      // When everything was already selected, this branch clears every entry.
      int len = adapter.getFiles().size();
      for (int i = 0; i < len; i++) {
        adapter.getFiles().get(i).setSelected(false);
      }
      selectedCount = 0;
      allSelected = false;
      RxBus.getDefault().post(10004, selectedCount);
    }

    // Redraws every entry so the new check states show.
    adapter.notifyDataSetChanged();
  }

  /**
   * The adapter must exist here, since it is dereferenced without a check. The only caller,
   * rxBusEvent, ensures this.
   */
  private void clearSelection() {
    int len = adapter.getFiles().size();
    for (int i = 0; i < len; i++) {
      adapter.getFiles().get(i).setSelected(false);
    }
    selectedCount = 0;
    allSelected = false;
    RxBus.getDefault().post(10004, selectedCount);
  }

  @Override
  public void showFiles(List<CalveRelFile> files) {
    // The sentinel must be set before setupRecyclerView so a header goes in front of the first
    // file.
    lastDate = "1980/09/21";

    this.files.clear();

    this.files.addAll(files);
    // Stops the pull-to-refresh spinner if this load came from onRefresh.
    mRefreshLayout.finishRefresh();
    rv_ijk_error.setVisibility(View.GONE);
    if (this.files.size() != 0) {
      setupRecyclerView();
      // A fresh adapter is built over the rebuilt list on every load.
      adapter = new CalveRelMovieAdapter(getActivity(), this.files);
      rv_ijk_camera.setAdapter(adapter);
      // set item click listener
      adapter.setListener(this);
      rv_ijk_null.setVisibility(View.GONE);
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.VISIBLE);
    } else {
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.GONE);
      rv_ijk_null.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void appendFiles(List<CalveRelFile> files) {
    // Disables pull-to-refresh. Otherwise it clears and rebuilds the whole list exactly as
    // showFiles does, so it replaces the list rather than appending.
    mRefreshLayout.setEnableRefresh(false);
    lastDate = "1980/09/21";

    this.files.clear();

    this.files.addAll(files);
    mRefreshLayout.finishRefresh();
    rv_ijk_error.setVisibility(View.GONE);
    if (this.files.size() != 0) {
      setupRecyclerView();
      adapter = new CalveRelMovieAdapter(getActivity(), this.files);
      rv_ijk_camera.setAdapter(adapter);
      // set item click listener
      adapter.setListener(this);
      rv_ijk_null.setVisibility(View.GONE);
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.VISIBLE);
    } else {
      rv_ijk_preview.setVisibility(View.GONE);
      rv_ijk_camera.setVisibility(View.GONE);
      rv_ijk_null.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showError() {
    mRefreshLayout.finishRefresh();
    // Re-enables pull so the user can retry the load from the error panel.
    mRefreshLayout.setEnableRefresh(true);

    rv_ijk_preview.setVisibility(View.GONE);
    rv_ijk_camera.setVisibility(View.GONE);
    rv_ijk_error.setVisibility(View.VISIBLE);
    rv_ijk_null.setVisibility(View.GONE);
  }

  @Override
  public void onVisible() {
    super.onVisible();
    // Subscribes rxBusEvent to the bus. onDestroy removes the subscription.
    RxBus.getDefault().register(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 23 is the one onItemClick uses to start the player, and -8 is the player's
    // result for a removed file.
    if (requestCode == 23 && resultCode == -8) {
      // The index is the adapter position, headers included, and is -1 when the extra is missing.
      int pos = data.getIntExtra("index", -1);
      String path = data.getStringExtra("mLocal");
      mPresenter.removeLocalFile(path);
      removeFile(pos);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.getDefault().unregister(this);
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    // The reload starts after 500 ms. Its showFiles, appendFiles or showError callback ends the
    // refresh.
    mRefreshLayout.getLayout().postDelayed(() -> {
      mPresenter.loadFiles(mContext);
    }, 500);
  }

  /**
   * Both buttons do nothing but show a toast while no file is selected.
   */
  public void onViewClicked(View view) {
    if (selectedCount <= 0) {
      ToastUtils.show(getActivity().getString(R.string.album_del_null));
      return;
    }
    switch (view.getId()) {
      case R.id.lien_del:
        // Deletion happens only after the user confirms in this dialog. Download starts at once.
        MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
            getResources().getString(R.string.album_del_undone),
            getResources().getString(R.string.album_del),
            getResources().getString(R.string.album_cancel))
            .setOnOkButtonClickListener(
                (dialog, v) -> {
                  deleteSelected();
                  return false;
                }
            );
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
    mImmersionBar = ImmersionBar.with(this);
    // In dark mode the status bar uses light text; otherwise it uses dark text.
    if (AppConstants.darkMode) {
      mImmersionBar.statusBarDarkFont(false);
    } else {
      mImmersionBar.statusBarDarkFont(true);
    }
    mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_)
        .init();

  }

  @Subscribe(code = 10007)
  public void rxBusEvent(Integer event) {
    // Nothing happens before a non-empty list has been shown, while the adapter is still null.
    if (adapter == null) return;
    // Code 0 leaves select mode, code 1 enters it, and code 2 toggles select-all. Any other value
    // is ignored.
    switch (event) {
      //退出选择
      case 0:
        // The count is reset and the zero count is posted before the adapter leaves select mode.
        clearSelection();
        adapter.setSelectMode(false);
        mRefreshLayout.setEnableRefresh(false);
        editMode = false;
        // Hides the action row over 300 ms. Case 1 shows it again.
        AnimationUtil.getInstance().hideView(line_heading, 300);

        break;

      case 1:
        adapter.setSelectMode(true);
        // Pull-to-refresh stays off while selecting, so a reload cannot rebuild the list under the
        // selection.
        mRefreshLayout.setEnableRefresh(false);
        editMode = true;

        AnimationUtil.getInstance().showView(line_heading, 300);
        break;

      case 2:
        toggleSelectAll();
        break;

      default:
        break;
    }
  }

  @Override
  protected void lazyLoad() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_ijk_video;
  }

  @Override
  public void setupRefreshLayout(View layoutView, Bundle savedInstanceState) {
    mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.FixedBehind)
        .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
    mRefreshLayout.setOnRefreshListener(this);
    // Pull-to-refresh starts disabled; only showError turns it on.
    mRefreshLayout.setEnableRefresh(false);
    mRefreshLayout.setEnableLoadMore(false);
  }

  @Override
  public BasePresenter createPresenter() {
    return MovieAlbumPresenter.newInstance();
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    // Starts the first load, and its result arrives through showFiles or showError.
    mPresenter.loadFiles(mContext);
  }

  @Override
  public void onItemClick(int position, List<?> data, ImageView shareBtn, ImageView downloads) {
    // In select mode a tap toggles that entry's selection instead of opening it.
    if (editMode) {
      try {
        CalveRelFile file = (CalveRelFile) data.get(position);
        if (!file.isSelected()) {
          selectedCount += 1;
          // The entry receives the running count along with its selected state.
          file.select(true, selectedCount);
          // allSelected is set only when the count reaches the number of files in data, headers
          // aside. Any deselection clears it.
          int fileCount = 0;
          for (Object item : data) {
            if (!((CalveRelFile) item).isHeader()) fileCount++;
          }
          if (selectedCount == fileCount) {
            allSelected = true;
          }
        } else {
          selectedCount -= 1;
          file.select(false, selectedCount);
          allSelected = false;
        }
        RxBus.getDefault().post(10004, selectedCount);
        adapter.notifyDataSetChanged();
      } catch (ArrayIndexOutOfBoundsException e) {
        e.printStackTrace();
      } catch (IndexOutOfBoundsException e) {
        e.printStackTrace();
      }
    } else {
      CalveRelFile file = (CalveRelFile) data.get(position);
      // An entry without a URL opens nothing.
      if (file.getUrl() == null) {
        return;
      }
      Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
      intent.putExtra("arg_key_device", 0);
      intent.putExtra("arg_key_file_browse_url", file.getUrl());
      intent.putExtra("arg_key_file_browse_name", file.getName());
      intent.putExtra("arg_key_file_browse_name_", file.getFileName());
      intent.putExtra("arg_key_file_browse_local_file", file.getLocalPath());
      intent.putExtra("arg_key_file_browse_file", fileType);
      // The position comes back in the "index" extra, which onActivityResult uses to drop the
      // entry.
      intent.putExtra("arg_key_file_browse_file_pos", position);
      startActivityForResult(intent, 23);
      mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
  }

  private void removeFile(int position) {
    // Returns early on -1, the default used when the result has no index.
    if (position == -1) {
      return;
    }
    files.remove(position);
    // The local removal is followed by a full reload that rebuilds the list and headers.
    handler.post(() -> mPresenter.loadFiles(getContext()));
  }

  @Override
  public void hideLoading() {
    // Every hideLoading call schedules another loadFiles on the handler.
    handler.post(() -> mPresenter.loadFiles(getContext()));
  }
}
