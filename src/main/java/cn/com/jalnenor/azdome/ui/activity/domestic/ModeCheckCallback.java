/*
 * Handles the camera's reply to a mode query for LiveMStarActivity, reaching the activity through
 * the host's activity field. If the reply contains both Videomode and Recording, it marks the
 * activity as recording and sends message 2. It then calls commentVideo(true) if recording was
 * set, and after 500 ms shows the stop-video state with the flash GIF. Videomode with Standby
 * calls commentVideo(false) and shows the start state 500 ms later. Both success and failure
 * dismiss the tip dialog.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import common.lib.cam.api.command.CamCmdCallback;

import cn.com.jalnenor.calverel.orbitcam.R;

import com.kongzue.dialog.v3.TipDialog;

import pl.droidsonroids.gif.GifDrawable;

class ModeCheckCallback extends CamCmdCallback<String> {
    final LiveMStarActivity.ModeCheckHost host;
    final boolean recording;

    ModeCheckCallback(LiveMStarActivity.ModeCheckHost host, boolean recording) {
        this.host = host;
        this.recording = recording;
    }

    @Override
    protected void onSuccess(String result) {
        // isRecording is rewritten on every successful reply, so a Standby reply or any other text
        // sets it to false.
        host.activity.isRecording = result.contains("Videomode") && result.contains("Recording");

        if (result.contains("Videomode") && result.contains("Recording")) {
            host.activity.messageHandler.sendEmptyMessage(2);
            // recording is the flag passed at construction, and it gates only the
            // commentVideo(true) call.
            if (recording) {
                host.activity.commentVideo(true);
            }
            host.activity.messageHandler.postDelayed(
                    () -> {
                        host.activity.showStopVideoState();
                        try {
                            GifDrawable gifFromResource =
                                    new GifDrawable(host.activity.getResources(), R.drawable.flash);
                            host.activity.gifImageView.setImageDrawable(gifFromResource);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    500L);
        } else if (result.contains("Videomode") && result.contains("Standby")) {
            host.activity.commentVideo(false);
            host.activity.messageHandler.postDelayed(
                    () -> host.activity.showVideoStartState(), 500L);
        }
        TipDialog.dismiss();
    }

    @Override
    protected void onFail(Throwable e) {
        TipDialog.dismiss();
    }
}
