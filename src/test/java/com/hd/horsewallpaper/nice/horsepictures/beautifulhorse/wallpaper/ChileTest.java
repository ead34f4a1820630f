/*
 * Robolectric tests for the chile list screen, reached the way the app reaches it: homeland opens
 * in the mode that a stored set_or_save_count of 2 selects, and the intent it starts is replayed
 * into a new chile. The tests check each entry's label. They check that a tapped entry opens its
 * market link in com.android.vending when that package handles market: links, and an https link
 * otherwise. They also check that the back and exit buttons finish the screen.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ChileTest {
    chile screen;

    @Before
    public void openFromHomeland() {
        // Launching htdocs first fills the tigerhelpful preferences. The count of 2 must be stored
        // before homeland opens, because that count makes its vacation button start chile instead
        // of opening a link.
        StartTest.launch().getSharedPreferences("tigerhelpful", 0).edit().putLong("set_or_save_count", 2).apply();
        homeland thanks = HomelandTest.open();
        HomelandTest.click(thanks, R.id.vacation);
        // Replaying homeland's own intent builds chile with exactly the extras that start carries.
        Intent list = shadowOf(thanks).getNextStartedActivity();
        screen = Robolectric.buildActivity(chile.class, list).setup().get();
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Installs an activity of packageName that views market: links. */
    static void installHandler(Context context, String packageName) {
        // Adding the component alone would not make market: intents resolve to it. The ACTION_VIEW
        // filter with the market scheme does, so a lookup for a market link finds this package.
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName store = new ComponentName(packageName, packageName + ".Details");
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);
    }

    @Test
    public void entriesShowTheirTexts() {
        assertEquals("More apps", text(R.id.soils));
        assertEquals("Cat Wallpapers", text(R.id.possess));
        assertEquals("City Wallpapers", text(R.id.eric));
        assertEquals("Free HD wallpapers", text(R.id.practise));
    }

    @Test
    public void tapOpensPreferredStoreWhenInstalled() {
        // With only com.android.vending handling market:, the tap is sent straight to that package
        // with the market details link.
        installHandler(screen, "com.android.vending");
        screen.findViewById(R.id.romantic).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals(Uri.parse("market://details?id=com.example.wallpapers.dogs"), opened.getData());
    }

    @Test
    public void tapFallsBackToLinkWithoutPreferredStore() {
        // A handler from another package does not count, so the intent gets no component and the
        // https link is used instead.
        installHandler(screen, "com.other.store");
        screen.findViewById(R.id.batteries).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNull(opened.getComponent());
        assertEquals("https://example.com/store/apps/details?id=com.example.wallpapers.city", opened.getDataString());
    }

    @Test
    public void backAndExitClose() {
        screen.findViewById(R.id.dependency).performClick();
        assertTrue(screen.isFinishing());
        // This screen is built without homeland's intent, which shows that the exit button, the
        // second child of R.id.buttons, finishes a bare start too.
        chile other = Robolectric.buildActivity(chile.class).setup().get();
        ViewGroup buttons = other.findViewById(R.id.buttons);
        buttons.getChildAt(1).performClick();
        assertTrue(other.isFinishing());
    }
}
