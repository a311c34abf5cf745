/*
 * Connects BaseHiSettingsFragment to its layout. The constructor looks up each view by id, stores
 * it in the matching fragment field, and sets a click listener on the clickable rows that forwards
 * to onViewClicked. It keeps its own references to those clickable views so that unbind can remove
 * their listeners. Calling unbind clears the fragment fields and the listeners, and it works only
 * once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class BaseHiSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind sets it to null. The null value is how a second unbind
     * call is detected.
     */
    private BaseHiSettingsFragment target;

    /**
     * Each View field keeps a clickable row only so that unbind can remove its listener. Rows
     * without a fragment field can be reached only through these.
     */
    private View viewAbout;

    private View viewPasswordSet;

    private View viewTimeSet;

    private View viewMonitorSet;

    private View viewReductionSet;

    private View viewSsidSet;

    private View viewSensSet;

    private View viewVideoSet;

    private View viewSleepSet;

    private View viewResetSet;

    private View viewFormatSet;

    private View viewResolutionSet;

    private View viewDurationSet;

    private View viewSdSet;

    /**
     * Every lookup uses the "required" form, which throws when the id is missing from source. Each
     * description string names the field or method involved, so a layout change that drops one of
     * these ids fails here while binding.
     */
    public BaseHiSettingsFragment_ViewBinding(BaseHiSettingsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and also checks its type. A view of the wrong
        // class throws rather than being stored.
        target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
        target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
        target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
        target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
        target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
        target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
        target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        // The time row is both a field and a click target, so it is found once as a plain View and
        // then cast to RelativeLayout.
        View view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
        target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
        // Kept separately from target.hi_time_set because unbind clears the fragment field before
        // it removes this view's listener.
        viewTimeSet = view;
        // DebouncingOnClickListener suppresses a second click that arrives before the first one
        // has been handled. Each listener passes the clicked view to onViewClicked, which tells
        // the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.hi_calverel_set = Utils.findRequiredViewAsType(source, R.id.hi_calverel_set, "field 'hi_calverel_set'", SwitchCompat.class);
        // The monitor row follows the same pattern as the time row: one field plus a click
        // listener.
        view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
        target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
        viewMonitorSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
        target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
        viewReductionSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
        target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
        // The field names do not follow the ids here: mLdc is bound to hi_ldc and mOsd is bound to
        // hi_osd_e.
        target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
        target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
        target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
        // From here on, each row is only a click target with no fragment field. Its View is stored
        // only so that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.hi_resolution_set, "method 'onViewClicked'");
        viewResolutionSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "method 'onViewClicked'");
        viewSsidSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_sens_set, "method 'onViewClicked'");
        viewSensSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_password_set, "method 'onViewClicked'");
        viewPasswordSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_video_set, "method 'onViewClicked'");
        viewVideoSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_sleep_set, "method 'onViewClicked'");
        viewSleepSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The format and reset rows lead to showConfirmDialog through onViewClicked. The debounce
        // keeps a double tap from opening two dialogs.
        view = Utils.findRequiredView(source, R.id.hi_format_set, "method 'onViewClicked'");
        viewFormatSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_reset_set, "method 'onViewClicked'");
        viewResetSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_about, "method 'onViewClicked'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.hi_duration_set, "method 'onViewClicked'");
        viewDurationSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The SD row is bound last. Its handler reads the card status and either opens the storage
        // page or shows a toast.
        view = Utils.findRequiredView(source, R.id.hi_sd_set, "method 'onViewClicked'");
        viewSdSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseHiSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment fields become null, so fragment code that runs after unbind must not use
        // these widgets.
        target.hi_resolution_get = null;
        target.hi_video_get = null;
        target.hi_ldc_set = null;
        target.hi_record_set = null;
        target.hi_osd_set = null;
        target.hi_sleep_get = null;
        target.hi_sens_get = null;
        target.hi_ssid_get = null;
        target.hi_time_set = null;
        target.hi_calverel_set = null;
        target.hi_monitor_set = null;
        target.hi_monitor_get = null;
        target.hi_reduction_set = null;
        target.hi_reduction_get = null;
        target.hi_duration_get = null;
        target.mLdc = null;
        target.mOsd = null;
        target.hi_pass_get = null;

        // Each listener is removed before its reference is dropped. After this, a click that was
        // already queued no longer reaches the fragment.
        viewTimeSet.setOnClickListener(null);
        viewTimeSet = null;
        viewMonitorSet.setOnClickListener(null);
        viewMonitorSet = null;
        viewReductionSet.setOnClickListener(null);
        viewReductionSet = null;
        viewResolutionSet.setOnClickListener(null);
        viewResolutionSet = null;
        viewSsidSet.setOnClickListener(null);
        viewSsidSet = null;
        viewSensSet.setOnClickListener(null);
        viewSensSet = null;
        viewPasswordSet.setOnClickListener(null);
        viewPasswordSet = null;
        viewVideoSet.setOnClickListener(null);
        viewVideoSet = null;
        viewSleepSet.setOnClickListener(null);
        viewSleepSet = null;
        viewFormatSet.setOnClickListener(null);
        viewFormatSet = null;
        viewResetSet.setOnClickListener(null);
        viewResetSet = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewDurationSet.setOnClickListener(null);
        viewDurationSet = null;
        viewSdSet.setOnClickListener(null);
        viewSdSet = null;
    }
}
