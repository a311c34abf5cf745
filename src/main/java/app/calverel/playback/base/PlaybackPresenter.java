package app.calverel.playback.base;

import base.mvp.BasePresenter;

/**
 * 文件播放管理Presenter抽象类
 */
public abstract class PlaybackPresenter extends BasePresenter<PlaybackModel, PlaybackView> {
}
