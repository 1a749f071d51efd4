/*
 * Checks three small rules on the Robolectric application: how TextFormatUtils shortens counts,
 * how SortMode maps server codes, and how CompressConfig picks an image quality from a stored
 * preference.
 */
package com.jd.lib.evaluatecenter.helper;

import android.content.Context;

import com.jd.lib.evaluatecenter.common.CompressConfig;
import com.weltetia.common.utils.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FormatAndRulesTest {

    @Test
    public void countsAreShortenedByTenThousandsAndCappedAtAMillion() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("0", TextFormatUtils.formatCount(context, "-5"));
        assertEquals("9999", TextFormatUtils.formatCount(context, "9999"));
        // From ten thousand upward a count is shown in whole ten-thousands with the rest dropped:
        // 125678 becomes 12 plus the unit. A negative count shows "0", and formatCountOrNumber
        // with a null context returns the digits unchanged.
        assertEquals("12万", TextFormatUtils.formatCount(context, "125678"));
        assertEquals("999万+", TextFormatUtils.formatCount(context, "1000000"));
        assertEquals("125678", TextFormatUtils.formatCountOrNumber(null, "125678"));
    }

    @Test
    public void sortModeFollowsTheServerCode() {
        assertEquals(SortMode.TYPE_THREE, SortMode.fromCode("2"));
        assertEquals(SortMode.TYPE_TWO, SortMode.fromCode("1"));
        // Any code other than "1" or "2", such as "x", falls back to TYPE_ONE.
        assertEquals(SortMode.TYPE_ONE, SortMode.fromCode("x"));
    }

    @Test
    public void imageQualityFollowsTheRemoteSetting() {
        // With no "shareorderPicMaxSize" preference the quality is 85; storing "2" lowers it to
        // 75, and commit() writes at once, so the next read sees the new value.
        assertEquals(85, CompressConfig.getImageQuality());
        CommonUtil.getJdSharedPreferences().edit().putString("shareorderPicMaxSize", "2").commit();
        assertEquals(75, CompressConfig.getImageQuality());
    }
}
