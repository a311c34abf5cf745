package calverel.core.app.main.model.camera;

import app.calverel.common.util.ThreadUtils;
import app.ui.files.FileListModel;

import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * The tabs of the local album: one title per file type (photos, videos, emergency clips).
 */
public class ReplayFileFactory implements FileListModel {

    private static final ReplayFileFactory INSTANCE = new ReplayFileFactory();

    public static ReplayFileFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String[] getFilePaths() {
        return ThreadUtils.getApp().getResources().getStringArray(R.array.album_title);
    }
}
