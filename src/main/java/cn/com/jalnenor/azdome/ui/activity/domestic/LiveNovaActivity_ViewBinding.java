/*
 * Connects LiveNovaActivity to its inflated layout. The constructor looks up each view by resource
 * id and stores a typed reference in the activity's fields. Clickable views also get a debouncing
 * click listener, and every one of those listeners forwards to the activity's single
 * onViewClicked(View) handler. This object keeps its own reference to each clickable view so that
 * unbind can later detach the listeners. Every lookup is required, so the layout must contain each
 * listed id before this constructor runs. unbind works only once: it clears the activity's view
 * fields and this object's listener references, and a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements Butter Knife's Unbinder, so the owner releases every view reference with a single
 * unbind call.
 */
public class LiveNovaActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind. Once it is null, the bindings count as
     * cleared and any further unbind throws.
     */
    private LiveNovaActivity b;
    /**
     * Each clickable view that received a listener is kept here only so that unbind can reset its
     * listener to null. ijkBackClick and micClick have no matching field on the activity, so this
     * is their only reference.
     */
    private View horizontalScreenClick, verticalScreenClick, frameLayoutClick, galleyClick, recordClick, voiceClick, switchClick, picInPicClick, resolutionClick,
            settingsClick, resolutionHClick, backClick, snapshotClick, liveSnapshotClick, liveRecordHClick, ijkBackClick,micClick;

    /**
     * source is the root searched for ids and target receives the views. The description strings
     * passed with each id are used only in the exception message, where they name the field or
     * method that needed a missing or mistyped view.
     */
    public LiveNovaActivity_ViewBinding(final LiveNovaActivity target, View source) {
        this.b = target;
        // findRequiredViewAsType does the lookup and the cast in one call. It is used for views
        // that need a field but no listener.
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // A view that is both stored and clickable is fetched once as a plain View and then cast
        // for the field. This way the same instance gets the listener and is remembered for
        // unbind.
        View view =Utils.findRequiredView(source, R.id.live_horizontal_screen, "field 'mHorizontal' and method 'onViewClicked'");
        target.mHorizontal = Utils.castView(view, R.id.live_horizontal_screen, "field 'mHorizontal'", LinearLayout.class);
        this.horizontalScreenClick = view;
        // After a click is accepted, DebouncingOnClickListener drops further clicks on any
        // debounced view until a runnable posted to the main thread re-enables them. A fast double
        // tap therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each listener passes the clicked view straight through, so onViewClicked must
                // tell the controls apart by p0's id.
                target.onViewClicked(p0);
            }
        });
        // Same pattern as the control above, with its own listener instance. Both still land in
        // the same handler.
        View view2 = Utils.findRequiredView(source, R.id.live_vertical_screen, "field 'mVertical' and method 'onViewClicked'");
        target.mVertical = Utils.castView(view2, R.id.live_vertical_screen, "field 'mVertical'", LinearLayout.class);
        this.verticalScreenClick = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // mFunction is stored without a listener. Clicks on its children are not routed through
        // here unless a child is bound separately below.
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_live_function, "field 'mFunction'", ConstraintLayout.class);
        // The frameLayout container is bound as a field and is also clickable. A tap anywhere on
        // it that a child does not consume reaches onViewClicked with this view.
        View view3 = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(view3, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        this.frameLayoutClick = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The following five lookups bind layout containers and the player as fields only and
        // install no listener.
        target.mLive = Utils.findRequiredViewAsType(source, R.id.domestic_live_view, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linearLayout_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linearLayout_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.live_ll_mic_pic, "field 'mMic_pic'", LinearLayout.class);
        // The cast is to IjkVideoView, so if the live_video id in the layout belongs to a
        // different view class, construction fails here.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'video_view'", IjkVideoView.class);
        // From mGalley through mResolution, each CardView control is stored and also made
        // clickable. Every one of them feeds the shared handler.
        View view4 = Utils.findRequiredView(source, R.id.cv_live_galley, "field 'mGalley' and method 'onViewClicked'");
        target.mGalley = Utils.castView(view4, R.id.cv_live_galley, "field 'mGalley'", CardView.class);
        this.galleyClick = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.cv_live_record, "field 'mRecord' and method 'onViewClicked'");
        target.mRecord = Utils.castView(view5, R.id.cv_live_record, "field 'mRecord'", CardView.class);
        this.recordClick =view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.cv_live_mic_v, "field 'mVoice' and method 'onViewClicked'");
        target.mVoice = Utils.castView(view6, R.id.cv_live_mic_v, "field 'mVoice'", CardView.class);
        this.voiceClick=view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.cv_live_s_mode, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view7, R.id.cv_live_s_mode, "field 'mSwitch'", CardView.class);
        this.switchClick =view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.cv_live_s_camera, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view8, R.id.cv_live_s_camera, "field 'mPicInPic'", CardView.class);
        this.picInPicClick=view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.cv_live_resolution, "field 'mResolution' and method 'onViewClicked'");
        target.mResolution = Utils.castView(view9, R.id.cv_live_resolution, "field 'mResolution'", CardView.class);
        this.resolutionClick =view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from mProgress through mLiveResolution are bound for display only. None of
        // them gets a listener, so tapping them does nothing through this binding.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.live_progress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card, "field 'ijk_img_sd'", ImageView.class);
        // ijk_img_sd_no is typed as the app's TextImageView, while ijk_img_sd next to it is a
        // plain ImageView. Each cast must match the widget declared in the layout.
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.live_iv_sd_card_no, "field 'ijk_img_sd_no'", TextImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tv_live_record, "field 'ijk_record'", TextImageView.class);
        // mTimer and, further down, mLiveVideoTimeH are separate Chronometer instances. Elapsed
        // time shown in both has to be started and stopped on each of them.
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time, "field 'mTimer'", Chronometer.class);
        target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_gif_rec, "field 'linear_rec'", LinearLayout.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_domestic, "field 'gifImageView'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_v, "field 'ijk_voice'", TextImageView.class);
        target.mLiveResolution = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution, "field 'mLiveResolution'", TextImageView.class);
        // The settings control is a RelativeLayout, and its whole area is the click target.
        View view10 = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(view10, R.id.ijk_settings, "field 'mSettings'", RelativeLayout.class);
        this.settingsClick =view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ids ending in _h (tv_live_resolution_h, ll_live_shot_h, tv_live_record_h,
        // ll_live_mic_h) are views distinct from their unsuffixed counterparts. Each gets its own
        // listener, and a click is reported with that view's own id.
        View view11 = Utils.findRequiredView(source, R.id.tv_live_resolution_h, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(view11, R.id.tv_live_resolution_h, "field 'tvRes'", TextImageView.class);
        this.resolutionHClick =view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_live_mic, "field 'mMicImage'", ImageView.class);
        // mLiveBack is one of two back controls; ijk_back below is the other. Both report to
        // onViewClicked, which receives different ids for them.
        View view12 = Utils.findRequiredView(source, R.id.live_back, "field 'mLiveBack' and method 'onViewClicked'");
        target.mLiveBack = Utils.castView(view12, R.id.live_back, "field 'mLiveBack'", LinearLayout.class);
        this.backClick =view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvSnapshot and liveSnapshot are separate snapshot controls with separate listeners. Only
        // the clicked one is passed to the handler.
        View view13 = Utils.findRequiredView(source, R.id.tv_live_snap, "field 'tvSnapshot' and method 'onViewClicked'");
        target.tvSnapshot = Utils.castView(view13, R.id.tv_live_snap, "field 'tvSnapshot'", TextImageView.class);
        this.snapshotClick =view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.ll_live_shot_h, "field 'liveSnapshot' and method 'onViewClicked'");
        target.liveSnapshot = Utils.castView(view14, R.id.ll_live_shot_h, "field 'liveSnapshot'", LinearLayout.class);
        this.liveSnapshotClick =view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.tv_live_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(view15, R.id.tv_live_record_h, "field 'mLiveRecordH'", TextImageView.class);
        this.liveRecordHClick =view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These last five lookups bind display fields only, with no listener.
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_tv_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_text, "field 'mResolutionText'", TextView.class);
        target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_s_camera, "field 'mTvLiveText'", TextImageView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_live_s_mode, "field 'mTvModel'", TextImageView.class);
        target.mRootLive = Utils.findRequiredViewAsType(source, R.id.root_live, "field 'mRootLive'", ConstraintLayout.class);
        // ijk_back and ll_live_mic_h are bound for clicks only, since the description names just
        // the method. No activity field receives them.
        View view16 = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        this.ijkBackClick =view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view17 = Utils.findRequiredView(source, R.id.ll_live_mic_h, "method 'onViewClicked'");
        this.micClick=view17;
        view17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads b into a local so it can be checked and then used after the field itself is
        // cleared.
        LiveNovaActivity target = this.b;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // b is cleared before any field is touched. From this point, a repeated call hits the
        // exception above even if a step below throws.
        this.b = null;
        // Every view field that the constructor assigned is set to null here, so the activity
        // stops holding views once it is unbound.
        target.app_bar = null;
        target.mHorizontal = null;
        target.mVertical = null;
        target.mFunction = null;
        target.frameLayout = null;
        target.mLive = null;
        target.mLinearHead = null;
        target.mLinearBottom = null;
        target.mMic_pic = null;
        target.video_view = null;
        target.mGalley = null;
        target.mRecord = null;
        target.mVoice = null;
        target.mSwitch = null;
        target.mPicInPic = null;
        target.mResolution = null;
        target.mProgress = null;
        target.ijk_img_sd = null;
        target.ijk_img_sd_no = null;
        target.ijk_record = null;
        target.mTimer = null;
        target.linear_rec = null;
        target.gifImageView = null;
        target.ijk_voice = null;
        target.mLiveResolution = null;
        target.mSettings = null;
        target.tvRes = null;
        target.mMicImage = null;
        target.mLiveBack = null;
        target.tvSnapshot = null;
        target.liveSnapshot = null;
        target.mLiveRecordH = null;
        target.mLiveVideoTimeH = null;
        target.mResolutionText = null;
        target.mTvLiveText = null;
        target.mTvModel = null;
        target.mRootLive = null;

        // Each listener is removed before its reference is dropped. Otherwise the view would keep
        // the anonymous listener alive, and with it the captured target, after unbind.
        this.horizontalScreenClick.setOnClickListener(null);
        this.horizontalScreenClick = null;
        this.verticalScreenClick.setOnClickListener(null);
        this.verticalScreenClick = null;
        this.frameLayoutClick.setOnClickListener(null);
        this.frameLayoutClick = null;
        this.galleyClick.setOnClickListener(null);
        this.galleyClick = null;
        this.recordClick.setOnClickListener(null);
        this.recordClick = null;
        this.voiceClick.setOnClickListener(null);
        this.voiceClick = null;
        this.switchClick.setOnClickListener(null);
        this.switchClick = null;
        this.picInPicClick.setOnClickListener(null);
        this.picInPicClick = null;
        this.resolutionClick.setOnClickListener(null);
        this.resolutionClick = null;
        this.settingsClick.setOnClickListener(null);
        this.settingsClick = null;
        this.resolutionHClick.setOnClickListener(null);
        this.resolutionHClick = null;
        this.backClick.setOnClickListener(null);
        this.backClick = null;
        this.snapshotClick.setOnClickListener(null);
        this.snapshotClick = null;
        this.liveSnapshotClick.setOnClickListener(null);
        this.liveSnapshotClick = null;
        this.liveRecordHClick.setOnClickListener(null);
        this.liveRecordHClick = null;
        this.ijkBackClick.setOnClickListener(null);
        this.ijkBackClick = null;
        this.micClick.setOnClickListener(null);
        this.micClick =null;
    }
}
