/*
 * Connects HiVideoActivity's control views to its single click handler, on top of the bindings
 * made by BaseIjkVideoActivity_ViewBinding. The constructor lets the base class bind first, then
 * looks up eleven views by id. Each view gets a debouncing listener that calls
 * target.onViewClicked with the clicked view, so the activity tells them apart by id. unbind
 * detaches and forgets those views and then calls the base unbind; a second call throws
 * IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class HiVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Separate from any target field in the base class. It is kept only to detect a repeated
     * unbind, because the listeners capture the constructor parameter instead.
     */
    private HiVideoActivity target;

    /**
     * These view references are kept only so that unbind can remove their listeners; nothing else
     * reads them.
     */
    private View settingsButton;
    private View snapShotButton;
    private View galleryButton;
    private View modeLayout;
    private View horizontalButton;
    private View backButton;
    private View imgCaptureButton;
    private View relRecordButton;
    private View imgModeButton;
    private View imgCaptureHButton;
    private View switchButton;

    public HiVideoActivity_ViewBinding(final HiVideoActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredView throws if the id is missing from the inflated layout, and the quoted
        // text names the handler in that error message.
        settingsButton = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap does not run onViewClicked twice.
        settingsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        snapShotButton = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
        snapShotButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        galleryButton = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
        galleryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        modeLayout = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        modeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        horizontalButton = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
        horizontalButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Here ijk_back goes to onViewClicked, while the settings screen binds its own ijk_back to
        // a different handler, onClick.
        backButton = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        imgCaptureButton = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
        imgCaptureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        relRecordButton = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
        relRecordButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        imgModeButton = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
        imgModeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        imgCaptureHButton = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
        imgCaptureHButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This is the last of the eleven views. Adding a view means adding a field, a binding
        // here, and its removal in unbind.
        switchButton = Utils.findRequiredView(source, R.id.ijk_switch, "method 'onViewClicked'");
        switchButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Checked before anything is cleared, so a second unbind fails at once instead of calling
        // setOnClickListener on a null field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // setOnClickListener(null) drops each listener, which holds the activity through target.
        // Without this, a view kept alive elsewhere would also keep the activity alive.
        settingsButton.setOnClickListener(null);
        settingsButton = null;
        snapShotButton.setOnClickListener(null);
        snapShotButton = null;
        galleryButton.setOnClickListener(null);
        galleryButton = null;
        modeLayout.setOnClickListener(null);
        modeLayout = null;
        horizontalButton.setOnClickListener(null);
        horizontalButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        imgCaptureButton.setOnClickListener(null);
        imgCaptureButton = null;
        relRecordButton.setOnClickListener(null);
        relRecordButton = null;
        imgModeButton.setOnClickListener(null);
        imgModeButton = null;
        imgCaptureHButton.setOnClickListener(null);
        imgCaptureHButton = null;
        switchButton.setOnClickListener(null);
        switchButton = null;

        // Called last, so this class's views are released before the base class clears its own
        // bindings.
        super.unbind();
    }
}
