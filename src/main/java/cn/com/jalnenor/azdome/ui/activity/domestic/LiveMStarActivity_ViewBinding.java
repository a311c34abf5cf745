/*
 * Connects LiveMStarActivity to its layout. The constructor finds each view under source by R.id,
 * stores typed views in the activity's fields, and puts a debounced listener on each clickable
 * view that passes the view to the activity's onViewClicked. Clickable views are also held in
 * private fields here, so unbind can later remove their listeners. unbind works only once: it
 * nulls target first, clears every field it set on the activity, then removes each listener, and a
 * second call throws IllegalStateException. All click targets share onViewClicked, so the activity
 * tells them apart by the view's id.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

public class LiveMStarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is what makes a repeated unbind throw.
   */
  private LiveMStarActivity target;

  /**
   * These hold the views that received a listener, so unbind can take the listener off each one.
   * Some, such as viewSwitchMode and viewSwitchCamera, have no matching activity field and exist
   * only here.
   */
  private View viewFrameLayout;

  private View viewRecordH;

  private View viewResolutionH;

  private View viewMicH;

  private View viewSnap;

  private View viewGalley;

  private View viewShotH;

  private View viewIjkBack;

  private View viewLiveBack;

  private View viewSettings;

  private View viewVerticalScreen;

  private View viewHorizontalScreen;

  private View viewRecord;

  private View viewSwitchMode;

  private View viewResolution;

  private View viewMicV;

  private View viewSwitchCamera;

  /**
   * Views are looked up in the order written. If an id is missing or a view has the wrong type,
   * ButterKnife throws IllegalStateException with the quoted description, and fields and listeners
   * set before that point are left on the activity.
   */
  public LiveMStarActivity_ViewBinding(final LiveMStarActivity target, View source) {
    this.target = target;

    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
    View view;
    // frameLayout is both a field and a click target. The view is found once, checked by castView
    // for the field's type, and kept untyped for unbind.
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    viewFrameLayout = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap calls onViewClicked once. It captures target, which keeps the activity
    // reachable from the view until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through as is. onViewClicked must branch on its id, since
        // every listener in this binding calls the same method.
        target.onViewClicked(clickedView);
      }
    });
    target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
    // tv_live_record is bound only as the field tivRecordV, with no listener. tv_live_record_h
    // below is both a field and a click target. Clicks for recording in the other layout arrive
    // through the cv_live_record card instead.
    target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'tivRecordV'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'tivRecordH' and method 'onViewClicked'");
    target.tivRecordH = Utils.castView(view, R.id.tv_live_record_h, "field 'tivRecordH'", TextImageView.class);
    viewRecordH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
    viewResolutionH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
    target.mRes = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mRes'", TextView.class);
    // The horizontal mic control is a LinearLayout, stored as llMicH and also clickable. The
    // ImageView inside it, iv_live_mic, is bound separately below as ivMicH.
    view = Utils.findRequiredView(source, R.id.ll_live_mic_h, "field 'llMicH' and method 'onViewClicked'");
    target.llMicH = Utils.castView(view, R.id.ll_live_mic_h, "field 'llMicH'", LinearLayout.class);
    viewMicH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tivGalley = Utils.findRequiredViewAsType(source, R.id.tv_live_galley, "field 'tivGalley'", TextImageView.class);
    target.tivMicV = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'tivMicV'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tivSnap' and method 'onViewClicked'");
    target.tivSnap = Utils.castView(view, R.id.tv_live_snap, "field 'tivSnap'", TextImageView.class);
    viewSnap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_live_s_mode is stored as tivSwitchCam and tv_live_s_camera as tivPIP. The cards with the
    // matching cv_ ids are bound further down for clicks only, with no activity field.
    target.tivSwitchCam = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'tivSwitchCam'", TextImageView.class);
    target.tivPIP = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'tivPIP'", TextImageView.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.iv_live_capture, "field 'ivCapture'", ImageView.class);
    // The galley card is both a CardView field and a click target. The TextImageView on
    // tv_live_galley above is a separate field with no listener.
    view = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'cvGalley' and method 'onViewClicked'");
    target.cvGalley = Utils.castView(view, R.id.cv_live_galley, "field 'cvGalley'", CardView.class);
    viewGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'llShot' and method 'onViewClicked'");
    target.llShot = Utils.castView(view, R.id.ll_live_shot_h, "field 'llShot'", LinearLayout.class);
    viewShotH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_live_cam_id, "field 'ivCamId'", ImageView.class);
    target.ivMicH = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'ivMicH'", ImageView.class);
    // From here on, views are bound only for their click. Each is held only by this binding, and
    // each forwards to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_back, "method 'onViewClicked'");
    viewLiveBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_vertical_screen, "method 'onViewClicked'");
    viewVerticalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_horizontal_screen, "method 'onViewClicked'");
    viewHorizontalScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_record, "method 'onViewClicked'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This card's click reaches onViewClicked, but the activity has no field for it. Code that
    // needs to change the card itself can only reach tivSwitchCam, the text view bound above.
    view = Utils.findRequiredView(source, R.id.cv_live_s_mode, "method 'onViewClicked'");
    viewSwitchMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_resolution, "method 'onViewClicked'");
    viewResolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_mic_v, "method 'onViewClicked'");
    viewMicV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_live_s_camera, "method 'onViewClicked'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the check. Nulling this.target first means a repeated
    // call throws before it touches any field or listener.
    LiveMStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is cleared, so the activity no longer holds views from this
    // layout. Activity code that runs afterwards reads null.
    target.mFunction = null;
    target.frameLayout = null;
    target.mLive = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.mMic_pic = null;
    target.video_view = null;
    target.mProgress = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.tivRecordV = null;
    target.tivRecordH = null;
    target.mTimer = null;
    target.gifImageView = null;
    target.tvRes = null;
    target.mLiveVideoTimeH = null;
    target.mRes = null;
    target.llMicH = null;
    target.tivGalley = null;
    target.tivMicV = null;
    target.tivSnap = null;
    target.tivSwitchCam = null;
    target.tivPIP = null;
    target.ivCapture = null;
    target.cvGalley = null;
    target.llShot = null;
    target.ivCamId = null;
    target.ivMicH = null;

    // Each stored view first loses its listener, which drops the listener's captured activity, and
    // then the reference itself is cleared. Each pair is independent of the others, so the order
    // does not matter.
    viewFrameLayout.setOnClickListener(null);
    viewFrameLayout = null;
    viewRecordH.setOnClickListener(null);
    viewRecordH = null;
    viewResolutionH.setOnClickListener(null);
    viewResolutionH = null;
    viewMicH.setOnClickListener(null);
    viewMicH = null;
    viewSnap.setOnClickListener(null);
    viewSnap = null;
    viewGalley.setOnClickListener(null);
    viewGalley = null;
    viewShotH.setOnClickListener(null);
    viewShotH = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewLiveBack.setOnClickListener(null);
    viewLiveBack = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewVerticalScreen.setOnClickListener(null);
    viewVerticalScreen = null;
    viewHorizontalScreen.setOnClickListener(null);
    viewHorizontalScreen = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewSwitchMode.setOnClickListener(null);
    viewSwitchMode = null;
    viewResolution.setOnClickListener(null);
    viewResolution = null;
    viewMicV.setOnClickListener(null);
    viewMicV = null;
    // Once the last pair is cleared, the binding is empty and cannot be reused. Binding again
    // requires constructing a new instance.
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
  }
}
