// Stand-in for DKVideoPlayer 2.x's ExoPlayer decoder (com.dueeeke.videoplayer), which no registry serves
// under this package: a decoder choice for PlayerConfig; decodes nothing.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public class ExoMediaPlayer extends AbstractPlayer {

    public ExoMediaPlayer(Context context) {
        super(context);
    }
}
