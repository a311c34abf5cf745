package calverel.core.app.main.model.camera.local;

import app.ui.files.local.LocalFileRepository;
import app.ui.files.local.LocalFileSource;
import app.ui.files.local.ThumbnailModel;

/**
 * The model of the local album loaders (photos, videos, emergency clips). The loaders list their
 * album folder themselves, so the model holds nothing.
 */
public class PhotoFilterFactory implements LocalFileSource, ThumbnailModel, LocalFileRepository {

    private static final PhotoFilterFactory INSTANCE = new PhotoFilterFactory();

    public static PhotoFilterFactory getInstance() {
        return INSTANCE;
    }
}
