/*
 * Binds the views of a MStarNewSettingsFragment layout into the fragment's fields and routes
 * clicks on settings rows to its onViewClicked, and unbind undoes both. The constructor looks up
 * each view under the given root, and Utils fails if a required id is absent. Each view that gets
 * a click listener is also stored in a private field here. unbind must run once after
 * construction. It first clears the fragment's view fields and then detaches every stored
 * listener, so no click reaches the fragment after teardown.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.orbitcam.R;

public class MStarNewSettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  private MStarNewSettingsFragment target;

  /**
   * Each private view field keeps a view that received a click listener, so unbind can detach it
   * later. This matters most for the resolution, loop, g-sensor, exposure, Wi-Fi, reset and format
   * rows, whose views are never written to a fragment field and are reachable only from here.
   */
  private View viewScTime;

  private View viewScSpeed;

  private View viewScGps;

  private View viewScAdas;

  private View viewScParking;

  private View viewScKeyTone;

  private View viewClLanguage;

  private View viewScVoiceControl;

  private View viewClPark_;

  private View viewClEDog;

  private View viewClVolume;

  private View viewClSpeedUnit;

  private View viewClFlicker;

  private View viewClDrive;

  private View viewClRes;

  private View viewClLoop;

  private View viewClGSensor;

  private View viewClExp;

  private View viewWifi;

  private View viewReset;

  private View viewFormat;

  /**
   * Lookups run in a fixed order. A missing id throws from Utils at that point, so every later
   * field is left unassigned and the fragment is only partly bound. Each description string names
   * the field and, where relevant, the method, so the failure message says exactly which binding
   * could not be made.
   */
  public MStarNewSettingsFragment_ViewBinding(final MStarNewSettingsFragment target, View source) {
    this.target = target;

    // Scratch reference reused for every clickable lookup. Its value is copied into the matching
    // private field before the next lookup overwrites it; otherwise unbind could not reach that
    // view.
    View view;
    // Display-only views use findRequiredViewAsType, which looks up and casts in one step and
    // attaches no listener.
    target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", TextImageView.class);
    target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", TextImageView.class);
    target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", TextImageView.class);
    target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_g_sensor, "field 'tivGSenor'", TextImageView.class);
    // Clickable views take two steps. findRequiredView returns the raw View that gets the
    // listener, and castView narrows that same view to the field's type, so a type mismatch is
    // reported against the named field.
    view = Utils.findRequiredView(source, R.id.sc_time, "field 'scTimeStamp' and method 'onViewClicked'");
    target.scTimeStamp = Utils.castView(view, R.id.sc_time, "field 'scTimeStamp'", SwitchCompat.class);
    viewScTime = view;
    // DebouncingOnClickListener forwards clicks through doClick. It ignores a further click on any
    // view using it until the main thread has processed the previous one, so a rapid double tap
    // does not send two camera commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row bound in this class calls the same onViewClicked, so the fragment must branch
        // on v's id. target here is the final constructor parameter, not the field, which is why
        // unbind detaches the listeners rather than relying on nulling the field.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_speed, "field 'scSpeedStamp' and method 'onViewClicked'");
    target.scSpeedStamp = Utils.castView(view, R.id.sc_speed, "field 'scSpeedStamp'", SwitchCompat.class);
    viewScSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_gps, "field 'scGPSStamp' and method 'onViewClicked'");
    target.scGPSStamp = Utils.castView(view, R.id.sc_gps, "field 'scGPSStamp'", SwitchCompat.class);
    viewScGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
    target.scADAS = Utils.castView(view, R.id.sc_adas, "field 'scADAS'", SwitchCompat.class);
    viewScAdas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tivEDog only shows the electronic-dog value; clicks for that row are bound through the
    // cl_e_dog container further down.
    target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_e_dog, "field 'tivEDog'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
    target.scParking = Utils.castView(view, R.id.sc_parking, "field 'scParking'", SwitchCompat.class);
    viewScParking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", TextImageView.class);
    target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
    target.scKeyTone = Utils.castView(view, R.id.sc_key_tone, "field 'scKeyTone'", SwitchCompat.class);
    viewScKeyTone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", TextImageView.class);
    // tvVersion is a plain TextView under the tv_version_star id, unlike the TextImageView value
    // labels around it.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_star, "field 'tvVersion'", TextView.class);
    // cl_adas and cl_key_tone, like cl_voice_control and the three stamp containers below, are
    // bound without listeners. Clicks for those rows go to their sc_ switches instead.
    target.clADAS = Utils.findRequiredViewAsType(source, R.id.cl_adas, "field 'clADAS'", ConstraintLayout.class);
    target.clKeyTone = Utils.findRequiredViewAsType(source, R.id.cl_key_tone, "field 'clKeyTone'", ConstraintLayout.class);
    // Language is clickable through its cl_language container, while its label tivLanguage, bound
    // above, is display-only. Volume, speed unit, flicker and drive follow the same
    // container-plus-label split.
    view = Utils.findRequiredView(source, R.id.cl_language, "field 'clLanguage' and method 'onViewClicked'");
    target.clLanguage = Utils.castView(view, R.id.cl_language, "field 'clLanguage'", ConstraintLayout.class);
    viewClLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clVoiceControl = Utils.findRequiredViewAsType(source, R.id.cl_voice_control, "field 'clVoiceControl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.sc_voice_control, "field 'scVoiceControl' and method 'onViewClicked'");
    target.scVoiceControl = Utils.castView(view, R.id.sc_voice_control, "field 'scVoiceControl'", SwitchCompat.class);
    viewScVoiceControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clPark is only looked up. The clickable park row is the separate cl_park_ view, whose label
    // tvPark_ comes from tiv_park_.
    target.clPark = Utils.findRequiredViewAsType(source, R.id.cl_park, "field 'clPark'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_park_, "field 'clPark_' and method 'onViewClicked'");
    target.clPark_ = Utils.castView(view, R.id.cl_park_, "field 'clPark_'", ConstraintLayout.class);
    viewClPark_ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPark_ = Utils.findRequiredViewAsType(source, R.id.tiv_park_, "field 'tvPark_'", TextImageView.class);
    target.clTimeStamp = Utils.findRequiredViewAsType(source, R.id.cl_time_stamp, "field 'clTimeStamp'", ConstraintLayout.class);
    target.clSpeedStamp = Utils.findRequiredViewAsType(source, R.id.cl_speed_stamp, "field 'clSpeedStamp'", ConstraintLayout.class);
    target.clGPSStamp = Utils.findRequiredViewAsType(source, R.id.cl_gps_stamp, "field 'clGPSStamp'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_e_dog, "field 'clEDog' and method 'onViewClicked'");
    target.clEDog = Utils.castView(view, R.id.cl_e_dog, "field 'clEDog'", ConstraintLayout.class);
    viewClEDog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_volume, "field 'clVolume' and method 'onViewClicked'");
    target.clVolume = Utils.castView(view, R.id.cl_volume, "field 'clVolume'", ConstraintLayout.class);
    viewClVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_speed_unit, "field 'clSpeedUnit' and method 'onViewClicked'");
    target.clSpeedUnit = Utils.castView(view, R.id.cl_speed_unit, "field 'clSpeedUnit'", ConstraintLayout.class);
    viewClSpeedUnit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_flicker, "field 'clFlicker' and method 'onViewClicked'");
    target.clFlicker = Utils.castView(view, R.id.cl_flicker, "field 'clFlicker'", ConstraintLayout.class);
    viewClFlicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", TextImageView.class);
    // The drive row and its tv_drive label keep underscore names in the fragment, and the
    // description strings repeat those names as written, so error messages match the field names.
    view = Utils.findRequiredView(source, R.id.cl_drive, "field 'cl_drive' and method 'onViewClicked'");
    target.cl_drive = Utils.castView(view, R.id.cl_drive, "field 'cl_drive'", ConstraintLayout.class);
    viewClDrive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_drive = Utils.findRequiredViewAsType(source, R.id.tiv_drive, "field 'tv_drive'", TextImageView.class);
    // tv_sd and tv_acc read from ids ending in _star, like tvVersion. clAcc and clSd are their
    // containers and get no listener.
    target.tv_sd = Utils.findRequiredViewAsType(source, R.id.tv_sd_star, "field 'tv_sd'", TextView.class);
    target.tv_acc = Utils.findRequiredViewAsType(source, R.id.tv_acc_star, "field 'tv_acc'", TextView.class);
    target.clAcc = Utils.findRequiredViewAsType(source, R.id.cl_acc, "field 'clAcc'", ConstraintLayout.class);
    target.clSd = Utils.findRequiredViewAsType(source, R.id.cl_sd, "field 'clSd'", ConstraintLayout.class);
    // From here on, rows are bound for clicks only. The description names just the method, no
    // fragment field is written, and the view is kept only in this class's private field.
    view = Utils.findRequiredView(source, R.id.cl_res, "method 'onViewClicked'");
    viewClRes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_loop, "method 'onViewClicked'");
    viewClLoop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_g_sensor, "method 'onViewClicked'");
    viewClGSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_exp, "method 'onViewClicked'");
    viewClExp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Wi-Fi, reset and format entries are looked up by tiv_*_star ids rather than cl_
    // container ids, so the listener sits on the view with that id.
    view = Utils.findRequiredView(source, R.id.tiv_wifi_star, "method 'onViewClicked'");
    viewWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_reset_star, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_format_star, "method 'onViewClicked'");
    viewFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the check and the clearing of
    // fragment fields use one reference. A second call finds null and throws
    // IllegalStateException.
    MStarNewSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment view field the constructor assigned, in the same order, so the
    // fragment holds no views once its layout is gone. Click-only rows have no fragment field and
    // need nothing here.
    target.tivRes = null;
    target.tivExp = null;
    target.tivLoop = null;
    target.tivGSenor = null;
    target.scTimeStamp = null;
    target.scSpeedStamp = null;
    target.scGPSStamp = null;
    target.scADAS = null;
    target.tivEDog = null;
    target.scParking = null;
    target.tivLanguage = null;
    target.tivVolume = null;
    target.scKeyTone = null;
    target.tivSpeedUnit = null;
    target.tvVersion = null;
    target.clADAS = null;
    target.clKeyTone = null;
    target.clLanguage = null;
    target.clVoiceControl = null;
    target.scVoiceControl = null;
    target.clPark = null;
    target.clPark_ = null;
    target.tvPark_ = null;
    target.clTimeStamp = null;
    target.clSpeedStamp = null;
    target.clGPSStamp = null;
    target.clEDog = null;
    target.clVolume = null;
    target.clSpeedUnit = null;
    target.clFlicker = null;
    target.tivFlicker = null;
    target.cl_drive = null;
    target.tv_drive = null;
    target.tv_sd = null;
    target.tv_acc = null;
    target.clAcc = null;
    target.clSd = null;

    // Listener removal uses the stored private references, not the fragment fields just nulled, so
    // it still reaches all 21 clickable views, including the click-only ones. Each reference is
    // dropped right after its listener is removed.
    viewScTime.setOnClickListener(null);
    viewScTime = null;
    viewScSpeed.setOnClickListener(null);
    viewScSpeed = null;
    viewScGps.setOnClickListener(null);
    viewScGps = null;
    viewScAdas.setOnClickListener(null);
    viewScAdas = null;
    viewScParking.setOnClickListener(null);
    viewScParking = null;
    viewScKeyTone.setOnClickListener(null);
    viewScKeyTone = null;
    viewClLanguage.setOnClickListener(null);
    viewClLanguage = null;
    viewScVoiceControl.setOnClickListener(null);
    viewScVoiceControl = null;
    viewClPark_.setOnClickListener(null);
    viewClPark_ = null;
    viewClEDog.setOnClickListener(null);
    viewClEDog = null;
    viewClVolume.setOnClickListener(null);
    viewClVolume = null;
    viewClSpeedUnit.setOnClickListener(null);
    viewClSpeedUnit = null;
    viewClFlicker.setOnClickListener(null);
    viewClFlicker = null;
    viewClDrive.setOnClickListener(null);
    viewClDrive = null;
    viewClRes.setOnClickListener(null);
    viewClRes = null;
    viewClLoop.setOnClickListener(null);
    viewClLoop = null;
    viewClGSensor.setOnClickListener(null);
    viewClGSensor = null;
    viewClExp.setOnClickListener(null);
    viewClExp = null;
    viewWifi.setOnClickListener(null);
    viewWifi = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    // Detaching the format row's listener is the last step. The binding now holds no view or
    // fragment references, and any further unbind call throws.
    viewFormat.setOnClickListener(null);
    viewFormat = null;
  }
}
