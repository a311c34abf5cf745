package calverel.core.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the folders need no app set-up
public class FileUtilsTest {

    /** A download saved into the "Movie" folder is what the Movie loader lists, and a delete removes it. */
    @Test
    public void aDownloadLandsInTheAlbumFolderTheLoaderLists() throws Exception {
        File download = FileUtils.createFile("2024_0501_123000.MP4", "Movie");
        assertTrue(download.createNewFile());

        FileUtils.folderName = "Movie";
        assertArrayEquals(new File[] {download}, FileUtils.getFolder().listFiles());
        assertTrue(FileUtils.exists(download.getPath()));

        FileUtils.deleteFile(FileUtils.fromPath(download.getPath()));
        assertFalse(FileUtils.exists(download.getPath()));
    }
}
