package app.calverel.playback.base;

import base.mvp.BaseModel;

/**
 * 文件播放管理Model接口
 */
public interface PlaybackModel extends BaseModel {
}
