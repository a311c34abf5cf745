/*
 * Checks two static helpers of UrlParser on literal input. parseVarMap fills a map from
 * CRLF-separated var lines and returns how many it took; splitSemicolon fills a list and returns
 * its size.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlParserTest {

    @Test
    public void hiReplyLinesBecomeAMapAndABrokenLineIsLeftOut() {
        Map<String, String> map = new HashMap<>();
        // Only quoted values are taken, trimmed of spaces, so " 1.0 " becomes "1.0"; bad=1 has no
        // quotes and is not counted, leaving 2.
        int count = UrlParser.parseVarMap("var model=\"G55H\";\r\nvar softversion=\" 1.0 \";\r\nvar bad=1;", map);
        assertEquals(2, count);
        assertEquals("G55H", map.get("model"));
        assertEquals("1.0", map.get("softversion"));
    }

    @Test
    public void semicolonListKeepsTheNonEmptyPartsBeforeTheLastSemicolon() {
        List<String> list = new ArrayList<>();
        // In "a; b;;c" the parts are trimmed and the empty part between ";;" is dropped. "c" has
        // no closing semicolon and is left out, giving 2.
        assertEquals(2, UrlParser.splitSemicolon("a; b;;c", list));
        assertEquals(List.of("a", "b"), list);
    }
}
