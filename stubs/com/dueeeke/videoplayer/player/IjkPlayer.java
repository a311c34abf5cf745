// Stand-in for DKVideoPlayer 2.x's ijkplayer decoder (com.dueeeke.videoplayer), which no registry serves
// under this package: a decoder choice for PlayerConfig, told the camera type; decodes nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class IjkPlayer extends AbstractPlayer {

    public IjkPlayer(Context context) {
        super(context);
    }

    public void setVideoConfiguration(int videoConfiguration) {
    }
}
