/*
 * Robolectric tests for the interstitial waterfall in promoters. They drive it either through
 * thumbnail views of the htdocs gallery or by calling showInterstitial and preloadAd directly,
 * with three placement names and their tier strings. Tier strings follow the layout that
 * StrippingTest parses. Ad callbacks can arrive on the main looper, so each call is followed by
 * idle before show counts are read through getShowsToday. Counts persist across calls within a
 * test.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Gallery;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Tiers with room to show: show limit 9, click limit 9, no skip, every call and percent 100,
     * each on its own network with a unit id.
     */
    static final String ADMOB = "9,0,9,0,1,100,admob,unit-a";
    static final String FACEBOOK = "9,0,9,0,1,100,facebook,unit-f";
    /**
     * The unity unit carries a '#'; loadThatCannotStartLeavesLaterLoadsFree uses one without it.
     */
    static final String UNITY = "9,0,9,0,1,100,unity,1#unit-u";
    htdocs activity;

    @Before
    public void launch() {
        activity = StartTest.launch();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    long shown(String placement) {
        return promoters.getShowsToday(activity, placement);
    }

    boolean showInterstitial(String first, String second, String third) {
        // Placements p1, p2 and p3 are tried in this order with the three tiers. The idle lets the
        // chosen network's callbacks finish before counts are read.
        boolean launched = promoters.showInterstitial(activity, "p1", first, "p2", second, "p3", third);
        idle();
        return launched;
    }

    void scrollThumbnails(int count) {
        scrollThumbnails(activity, count);
    }

    /** Has the gallery show count thumbnails, as scrolling through it does. */
    static void scrollThumbnails(htdocs activity, int count) {
        Gallery gallery = activity.findViewById(R.id.features);
        for (int i = 0; i < count; i++) {
            // i % 4 keeps positions inside the four-item adapter; each getView call counts as one
            // thumbnail shown.
            gallery.getAdapter().getView(i % 4, null, gallery);
        }
        idle();
    }

    @Test
    public void thumbnailsShownBringInterstitialsThroughEachTier() {
        // 33 views bring the first show on main_first, and each further 26 bring the next
        // placement. After main_third, 26 more show on main_third again, and all_placements
        // tallies every show.
        scrollThumbnails(33);
        assertEquals(1, shown("main_first"));
        scrollThumbnails(26);
        assertEquals(1, shown("main_second"));
        scrollThumbnails(26);
        assertEquals(1, shown("main_third"));
        assertEquals(3, shown("all_placements"));
        scrollThumbnails(26);
        assertEquals(2, shown("main_third"));
    }

    @Test
    public void waterfallSkipsEmptyAndCappedTiers() {
        String noUnit = "9,0,9,0,1,100,admob,";
        String capOne = "1,0,9,0,1,100,facebook,unit-f";
        // An empty unit parses to zeros, so p1 never shows. capOne shows once on p2; then p2 is
        // capped, and the second call falls through to p3.
        assertTrue(showInterstitial(noUnit, capOne, UNITY));
        assertEquals(0, shown("p1"));
        assertEquals(1, shown("p2"));
        assertTrue(showInterstitial(noUnit, capOne, UNITY));
        assertEquals(1, shown("p2"));
        assertEquals(1, shown("p3"));

        String noClicks = "9,0,0,0,1,100,admob,unit-a";
        // A click limit of 0 skips this tier, and the new unity tier's show limit of 1 is already
        // reached on p3. Nothing launches, so the call returns false.
        assertFalse(showInterstitial(noUnit, noClicks, "1,0,9,0,1,100,unity,1#unit-u"));
        assertEquals(1, shown("p3"));

        // With ads disabled, neither showing nor preloading launches anything or counts a show.
        promoters.adsEnabled = false;
        assertFalse(showInterstitial(ADMOB, FACEBOOK, UNITY));
        assertFalse(promoters.preloadAd(activity, "p1", ADMOB, "p2", FACEBOOK, "p3", UNITY, true));
        assertEquals(0, shown("p1"));
    }

    @Test
    public void unityAdIsLoadedAgainForEachShow() {
        // UnityAds.shows is static, so the test compares against its earlier value rather than
        // against zero.
        int before = UnityAds.shows;
        assertTrue(showInterstitial("", "", UNITY));
        assertTrue(showInterstitial("", "", UNITY));
        assertEquals(2, shown("p3"));
        assertEquals(before + 2, UnityAds.shows);
    }

    @Test
    public void loadThatCannotStartLeavesLaterLoadsFree() {
        // Neither a unity unit without '#' nor an unknown network starts a load, yet the call
        // reports true. What is checked is that the next ADMOB call on p1 still loads and shows.
        assertTrue(showInterstitial("", "", "9,0,9,0,1,100,unity,no-separator"));
        assertTrue(showInterstitial(ADMOB, "", ""));
        assertEquals(1, shown("p1"));
        assertTrue(showInterstitial("", "", "9,0,9,0,1,100,other,unit-o"));
        assertTrue(showInterstitial(ADMOB, "", ""));
        assertEquals(2, shown("p1"));
    }

    @Test
    public void frequencyGateSkipsFirstThenEveryNthBelowTheDraw() {
        // rugbyp1 is 10, below the tier's percent of 50. The tier skips 3 calls and then shows on
        // every 2nd, so eight calls give the counts 0,0,0,1,1,2,2,3.
        activity.getSharedPreferences("tigerhelpful", 0).edit().putLong("rugbyp1", 10).apply();
        String gated = "9,0,9,3,2,50,admob,unit-a";
        long[] expected = {0, 0, 0, 1, 1, 2, 2, 3};
        for (long count : expected) {
            showInterstitial(gated, "", "");
            assertEquals(count, shown("p1"));
        }
        // With rugbyp1 raised to 50, the next two calls show nothing, and the count stays at 3.
        activity.getSharedPreferences("tigerhelpful", 0).edit().putLong("rugbyp1", 50).apply();
        showInterstitial(gated, "", "");
        showInterstitial(gated, "", "");
        assertEquals(3, shown("p1"));
    }

    @Test
    public void namedLoadFailuresUseUpThePlacementAndFallThrough() {
        // An AdMob no-fill error with code 3 on p1 sets its count to 9999, which uses up the
        // placement, and the waterfall falls through to p2, which shows once.
        InterstitialAd.failNextLoad = new LoadAdError(3, "no fill");
        promoters.preloadAd(activity, "p1", ADMOB, "p2", FACEBOOK, "p3", UNITY, true);
        idle();
        assertEquals(9999, shown("p1"));
        assertEquals(1, shown("p2"));

        // Audience Network error 1001 is handled the same way on q1.
        com.facebook.ads.InterstitialAd.failNextLoad = new com.facebook.ads.AdError(1001, "no fill");
        promoters.preloadAd(activity, "q1", FACEBOOK, "q2", UNITY, "q3", ADMOB, true);
        idle();
        assertEquals(9999, shown("q1"));
        assertEquals(1, shown("q2"));

        // An AdMob internal error with code 0 neither uses up r1 nor falls through to r2.
        InterstitialAd.failNextLoad = new LoadAdError(0, "internal error");
        promoters.preloadAd(activity, "r1", ADMOB, "r2", FACEBOOK, "r3", UNITY, true);
        idle();
        assertEquals(0, shown("r1"));
        assertEquals(0, shown("r2"));
    }
}
