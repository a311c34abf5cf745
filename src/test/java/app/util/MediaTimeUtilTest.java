package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MediaTimeUtilTest {

    /** A clip of a whole hour shows its hours: a download whose length reads "00:00" is deleted as broken. */
    @Test
    public void anHourLongClipShowsItsHours() {
        assertEquals("02:05", MediaTimeUtil.formatDuration(125_000));
        assertEquals("01:00:00", MediaTimeUtil.formatDuration(3_600_000));
    }
}
