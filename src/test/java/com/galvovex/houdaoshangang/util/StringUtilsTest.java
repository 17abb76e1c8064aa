/*
 * Checks StringUtils' count texts, the de-duplication of a next page against rows already shown,
 * and the decoding of in-app link query parameters.
 */
package com.galvovex.houdaoshangang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

// Read, like and comment counts; the next page of a list; the parameters of in-app links.
public class StringUtilsTest {

    @Test
    public void countsFromTenThousandShowAsWan() {
        // Below 10000 the plain number shows; from 10000 the count is divided by 10000 with one
        // decimal and a zero decimal is dropped, so 12345 gives 1.2万 and 1000000 gives 100万.
        assertEquals("9999", StringUtils.formatCount(9999));
        assertEquals("1万", StringUtils.formatCount(10000));
        assertEquals("1.2万", StringUtils.formatNumber(12345));
        assertEquals("10.5万", StringUtils.formatCount(105000));
        assertEquals("100万", StringUtils.formatCount(1000000));
    }

    /**
     * Each row holds only a fileID, so comparing the result lists compares just those ids.
     */
    private static List<HashMap<String, String>> rows(String... ids) {
        List<HashMap<String, String>> rows = new ArrayList<>();
        for (String id : ids) {
            HashMap<String, String> row = new HashMap<>();
            row.put("fileID", id);
            rows.add(row);
        }
        return rows;
    }

    @Test
    public void nextPageAddsOnlyRowsNotAlreadyShown() {
        // Incoming 4 and 3 are already shown and the second 5 repeats within the page, which
        // leaves 5 and 6 in their incoming order.
        List<HashMap<String, String>> added = StringUtils.filterNewItems(rows("1", "2", "3", "4"), rows("4", "5", "3", "6", "5"), 2);
        assertEquals(rows("5", "6"), added);
    }

    @Test
    public void linkParametersAreDecodedWithoutTheFragment() {
        // Values are percent-decoded as UTF-8, the #top fragment is cut from the last value, and a
        // link with no query gives an empty map.
        Map<String, String> params = StringUtils.parseUrlParams("app://adv_detail?adLinkType=1&url=http%3A%2F%2Fa.example%2Fb%3Fc%3D1&t=%E6%96%B0#top");
        assertEquals("1", params.get("adLinkType"));
        assertEquals("http://a.example/b?c=1", params.get("url"));
        assertEquals("新", params.get("t"));
        assertTrue(StringUtils.parseUrlParams("app://adv_detail").isEmpty());
    }
}
