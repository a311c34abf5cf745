// Stand-in for DKVideoPlayer 2.x's ijkplayer decoder (com.dueeeke.videoplayer), which no registry serves
// under this package: keeps the configuration it is given (the camera type); decodes nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {

    private int videoConfiguration;

    public IjkPlayer(Context context) {
        super(context);
    }

    public void setVideoConfiguration(int videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }
}
