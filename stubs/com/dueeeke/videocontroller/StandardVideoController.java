// Stand-in for DKVideoPlayer 2.x's StandardVideoController (com.dueeeke.videocontroller, a fork with
// setVideoEdit), which no registry serves under this package: the control layer IjkVideoView holds, reduced
// to its edit button (a plain view, shown while editing is on) that reports the play position as a clip
// mark through IjkVideoView.setVideoEdit. No play/seek bar or gestures.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class StandardVideoController extends FrameLayout {

    private final View editButton;

    public StandardVideoController(Context context) {
        super(context);
        editButton = new View(context);
        editButton.setVisibility(GONE);
        editButton.setOnClickListener(v -> {
            if (getParent() instanceof IjkVideoView) ((IjkVideoView) getParent()).sendEditMark();
        });
        addView(editButton);
    }

    public void setVideoEdit(boolean enabled) {
        editButton.setVisibility(enabled ? VISIBLE : GONE);
    }
}
