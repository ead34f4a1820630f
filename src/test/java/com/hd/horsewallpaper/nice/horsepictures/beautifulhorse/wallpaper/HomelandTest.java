/*
 * Robolectric tests for homeland, the screen that saving or setting a wallpaper opens. Its texts,
 * buttons and links depend on which of three modes it opens in and on values in the tigerhelpful
 * preferences. The open and click helpers idle the main looper after acting, so posted work has
 * run before anything is asserted; ChileTest reuses them. The tests cover the mode rotation, the
 * link each mode opens, the review fallback to a store link, the Like button's ad, and finishing
 * on resume.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomelandTest {
    SharedPreferences prefs;

    @Before
    public void startApp() {
        // Launching htdocs first fills tigerhelpful with the settings this screen reads, so each
        // test starts from them.
        prefs = StartTest.launch().getSharedPreferences("tigerhelpful", 0);
    }

    static homeland open() {
        homeland screen = Robolectric.buildActivity(homeland.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static String text(homeland screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(homeland screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void modesRotateByCreateCountWithTextsFromSettings() {
        // The stove value becomes the body text; MainScreenTest shows that a save writes it there.
        prefs.edit().putString("stove", "Your new wallpaper is set").apply();
        // With no count stored, the first open is review mode, with the rate text and
        // R.id.energetic shown. The second is primary, the third is the list mode with "More apps
        // for you", and the fourth is review again, so the modes cycle every three opens.
        homeland review = open();
        assertEquals("Thank you!", text(review, R.id.cest));
        assertEquals("Your new wallpaper is set", text(review, R.id.poetic));
        assertEquals("Like", text(review, R.id.zarir));
        assertEquals("Open", text(review, R.id.vacation));
        assertEquals("Do you enjoy this app? Rate it!", text(review, R.id.towels));
        assertEquals(View.VISIBLE, review.findViewById(R.id.energetic).getVisibility());
        homeland primary = open();
        assertEquals("Discover more wallpapers from us", text(primary, R.id.towels));
        assertEquals(View.GONE, primary.findViewById(R.id.energetic).getVisibility());
        assertEquals("More apps for you", text(open(), R.id.towels));
        assertEquals("Do you enjoy this app? Rate it!", text(open(), R.id.towels));
    }

    @Test
    public void primaryOpensLinkWithPrefixByItsForm() {
        // A stored count of 1 opens primary mode. While reasonably is unset, its button opens a
        // pub: search link.
        prefs.edit().putLong("set_or_save_count", 1).apply();
        homeland screen = open();
        click(screen, R.id.vacation);
        assertEquals("market://search?q=pub:HorseStudio", shadowOf(screen).getNextStartedActivity().getDataString());
        prefs.edit().putString("reasonably", "12345").putLong("set_or_save_count", 1).apply();
        screen = open();
        click(screen, R.id.vacation);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://dev?id=12345", opened.getDataString());
    }

    @Test
    public void secondaryOpensList() {
        // A count of 2 gives the list mode, whose button starts chile rather than opening a link.
        prefs.edit().putLong("set_or_save_count", 2).apply();
        homeland screen = open();
        click(screen, R.id.vacation);
        assertEquals(chile.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewFailureOpensStoreLinkAndLeavesOneBackButton() {
        // With the count left as launched, the screen opens in review mode.
        homeland screen = open();
        click(screen, R.id.vacation);
        assertEquals(1, prefs.getLong("skincare", 0));
        // No market handler is installed, so the fallback is the https store page for this
        // package, and exactly one activity is started.
        assertEquals("https://example.com/store/apps/details?id=" + screen.getPackageName(), shadowOf(screen).getNextStartedActivity().getDataString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After the fallback, only a BACK button remains, in the Like slot, and vacation and
        // towels are hidden. The screen stays open until BACK is pressed.
        Button back = screen.findViewById(R.id.zarir);
        assertEquals("BACK", back.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.vacation).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.towels).getVisibility());
        assertFalse(screen.isFinishing());
        click(screen, R.id.zarir);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reviewFallbackTakesOnlyThePreferredStore() {
        homeland screen = open();
        ChileTest.installHandler(screen, "com.other.store");
        // com.android.vending is installed after another store, yet it alone is targeted, with the
        // market details link for this package.
        ChileTest.installHandler(screen, "com.android.vending");
        click(screen, R.id.vacation);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals("market://details?id=" + screen.getPackageName(), opened.getDataString());
    }

    @Test
    public void exitCloses() {
        homeland screen = open();
        click(screen, R.id.bees);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void likeShowsAnAdOrClosesWhenNothingLaunches() {
        homeland screen = open();
        // The first Like shows the thanks_first interstitial, so the screen stays open.
        click(screen, R.id.zarir);
        assertFalse(screen.isFinishing());
        assertEquals(1, promoters.getShowsToday(screen, "thanks_first"));
        // With maestro emptied to {}, no tier can launch, so the second Like finishes the screen
        // instead.
        prefs.edit().putString("maestro", "{}").apply();
        click(screen, R.id.zarir);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returnFinishesOnOwnMarkerElseShowsPromo() {
        ActivityController<homeland> controller = Robolectric.buildActivity(homeland.class).setup();
        // belgium is read on each resume: any value other than list_screen keeps the screen open,
        // and list_screen makes it finish.
        prefs.edit().putString("belgium", "somewhere_else").apply();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        prefs.edit().putString("belgium", "list_screen").apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
