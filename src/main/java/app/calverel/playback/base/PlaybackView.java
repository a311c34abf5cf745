package app.calverel.playback.base;

import base.mvp.BaseView;

/**
 * 文件播放管理View接口
 */
public interface PlaybackView extends BaseView {

}
