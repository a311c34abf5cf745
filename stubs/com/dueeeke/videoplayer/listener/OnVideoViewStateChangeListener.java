// Stand-in for DKVideoPlayer 2.x (com.dueeeke.videoplayer), which no registry serves under this package:
// what IjkVideoView reports its state changes to (play states -1 error ... 5 completed).
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {

    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
