// Stand-in for DKVideoPlayer 2.x (com.dueeeke.videoplayer), which no registry serves under this package:
// the player settings IjkVideoView is given (surface view, auto-rotate, decoder); kept, not acted on.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {

    public final boolean usingSurfaceView;
    public final boolean autoRotate;
    public final AbstractPlayer mAbstractPlayer;

    private PlayerConfig(Builder builder) {
        usingSurfaceView = builder.usingSurfaceView;
        autoRotate = builder.autoRotate;
        mAbstractPlayer = builder.player;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private boolean autoRotate;
        private AbstractPlayer player;

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer player) {
            this.player = player;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
