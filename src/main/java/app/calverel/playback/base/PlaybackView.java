package app.calverel.playback.base;

import common.mvp.BaseView;

/**
 * 文件播放管理View接口
 */
public interface PlaybackView extends BaseView {

}
