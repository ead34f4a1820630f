/*
 * Robolectric tests for the first start of htdocs, plus the launch helper that the other test
 * classes share. After a launch, the tigerhelpful preferences hold decoded numeric settings, a
 * tier string for each placement, and a Gson snapshot in maestro, with speech taken from suite. A
 * snapshot that is already stored is left as it is.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Starts htdocs as the launcher does and runs what it posted. */
    static htdocs launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent makes htdocs start as it would from the home screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        htdocs activity = Robolectric.buildActivity(htdocs.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherStartShowsThumbnails() {
        htdocs activity = launch();
        Gallery gallery = activity.findViewById(R.id.features);
        // The adapter holds four thumbnails, and at least one of them is laid out as a child.
        assertEquals(4, gallery.getAdapter().getCount());
        assertTrue(gallery.getChildCount() > 0);
    }

    @Test
    public void decodedSettingsArriveAndParse() {
        SharedPreferences prefs = launch().getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
        for (String number : new String[]{"suite", "preston", "bays", "forks", "solaris", "maven", "tsunami"}) {
            // parseLong throws NumberFormatException on any value that is not a whole number,
            // which fails the test.
            Long.parseLong(prefs.getString(number, ""));
        }
        List<String> types = Arrays.asList(prefs.getString("lulu", ""), prefs.getString("ernest", ""), prefs.getString("mitra", ""));
        // The step jumps from 16 to 21 and from 26 to 31, so tiers 11–16, 21–26 and 31–36 are
        // checked. Each needs a unit id and one of the network names stored in lulu, ernest and
        // mitra.
        for (int tier = 11; tier <= 36; tier += tier % 10 == 6 ? 5 : 1) {
            stripping parsed = new stripping(prefs.getString("smilies" + tier, ""));
            assertFalse(parsed.unitId.isEmpty());
            assertTrue(types.contains(parsed.network));
        }
        bending snapshot = new Gson().fromJson(prefs.getString("maestro", ""), bending.class);
        // The snapshot mirrors the tier strings, and speech holds suite as a number.
        assertEquals(prefs.getString("smilies23", ""), snapshot.crop23);
        assertEquals(Long.parseLong(prefs.getString("suite", "")), prefs.getLong("speech", 0));
    }

    @Test
    public void storedSnapshotIsKept() {
        // A stored snapshot with speech 300 is kept by the launch: its crop11 survives, and
        // crop12, absent from the JSON, stays null.
        RuntimeEnvironment.getApplication().getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE).edit()
                .putString("maestro", "{\"crop11\":\"1,0,9,0,1,100,admob,kept\",\"category\":100,\"maari\":\"\"}").putLong("speech", 300).apply();
        SharedPreferences prefs = launch().getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
        assertEquals("1,0,9,0,1,100,admob,kept", new Gson().fromJson(prefs.getString("maestro", ""), bending.class).crop11);
        assertNull(new Gson().fromJson(prefs.getString("maestro", ""), bending.class).crop12);
    }
}
