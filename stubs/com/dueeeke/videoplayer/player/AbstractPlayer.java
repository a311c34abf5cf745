// Stand-in for DKVideoPlayer 2.x (com.dueeeke.videoplayer), which no registry serves under this package:
// the decoder a PlayerConfig names. There is no decoder here: IjkVideoView plays nothing itself.
package com.dueeeke.videoplayer.player;

import android.content.Context;

public abstract class AbstractPlayer {

    protected final Context context;

    protected AbstractPlayer(Context context) {
        this.context = context;
    }
}
