/*
 * Unit tests of stripping, which splits a comma-separated tier string into show limit, click
 * limit, skip count, every-nth, percent, network and unit id. The second field is not checked.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StrippingTest {
    static void assertTier(stripping tier, long cap, long clicks, long skip, long every, long percent, String type, String unit) {
        assertEquals(cap, tier.showLimit);
        assertEquals(clicks, tier.clickLimit);
        assertEquals(skip, tier.skipFirst);
        assertEquals(every, tier.everyNth);
        assertEquals(percent, tier.percent);
        assertEquals(type, tier.network);
        assertEquals(unit, tier.unitId);
    }

    @Test
    public void parsesEightFieldsDroppingSpacesAndLoweringType() {
        // Spaces inside fields vanish, the network name is lowercased, and a ninth field is
        // ignored.
        assertTier(new stripping(" 3,0, 2,1,2 ,50, Ad Mob ,unit 1,extra"), 3, 2, 1, 2, 50, "admob", "unit1");
    }

    @Test
    public void shortOrNonNumericTiersFallBackToZeros() {
        // Seven fields, an empty unit, or a non-numeric or blank number each yield all zeros and
        // empty strings.
        assertTier(new stripping("3,0,2,1,2,50,admob"), 0, 0, 0, 0, 0, "", "");
        assertTier(new stripping("3,0,2,1,2,50,admob,"), 0, 0, 0, 0, 0, "", "");
        assertTier(new stripping("x,0,2,1,2,50,admob,unit"), 0, 0, 0, 0, 0, "", "");
        assertTier(new stripping("3,0,2, ,2,50,admob,unit"), 0, 0, 0, 0, 0, "", "");
    }

    @Test
    public void everyNthIsAtLeastOne() {
        // An everyNth of 0 is raised to 1.
        assertTier(new stripping("3,0,2,1,0,50,unity,1#a"), 3, 2, 1, 1, 50, "unity", "1#a");
    }
}
