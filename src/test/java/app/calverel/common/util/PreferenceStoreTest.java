package app.calverel.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    /**
     * The splash screen writes "Domestic" through its own store on an activity, and the crash
     * handler and the domestic home read it through the application's store; the players write
     * the download in progress through the application's store and the splash screen reads it.
     */
    @Test
    public void aKeyWrittenThroughOneStoreIsReadThroughAnother() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore splashStore = new PreferenceStore(splash, true);
        PreferenceStore appStore = new PreferenceStore(app, true);

        splashStore.putInt("Domestic", 2);
        assertEquals(2, appStore.getInt("Domestic", 0));

        appStore.put("arg_key_calverel_setting_video_down", "/album/Movie/a.MP4");
        assertEquals("/album/Movie/a.MP4", splashStore.getString("arg_key_calverel_setting_video_down", "1"));
        appStore.remove("arg_key_calverel_setting_video_down");
        assertEquals("1", splashStore.getString("arg_key_calverel_setting_video_down", "1"));
    }
}
