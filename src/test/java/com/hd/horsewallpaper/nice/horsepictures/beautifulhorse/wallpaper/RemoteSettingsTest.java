/*
 * Robolectric tests for syncing the ad settings with a Firebase Realtime Database copy at
 * configs/horsewallpaper. The copy is stored as a chopped object: kisses is compared with the
 * local speech value, and swords holds the bending snapshot. A launch uploads the local snapshot
 * when the path is empty, takes a remote copy with a higher kisses value, and ignores one that is
 * lower or equal.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    static final String PATH = "configs/horsewallpaper";
    final DatabaseReference remote = FirebaseDatabase.getInstance().getReference(PATH);

    @Before
    @After
    public void emptyDatabase() {
        remote.setValue(null);
    }

    void storeRemote(long kisses, String firstTier) {
        chopped copy = new chopped();
        copy.kisses = kisses;
        // Copies the local snapshot so that only crop11 and kisses differ. The launch here finds
        // the path empty and uploads, and setValue then replaces that upload.
        copy.swords = new Gson().fromJson(StartTest.launch().getSharedPreferences("tigerhelpful", 0).getString("maestro", ""), bending.class);
        copy.swords.crop11 = firstTier;
        remote.setValue(copy);
    }

    @Test
    public void firstStartUploadsLocalSnapshot() {
        SharedPreferences prefs = StartTest.launch().getSharedPreferences("tigerhelpful", 0);
        final chopped[] uploaded = new chopped[1];
        remote.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                uploaded[0] = snapshot.getValue(chopped.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling lets the launch's upload and this read's callback run before the result is
        // checked.
        InterstitialTest.idle();
        assertNotNull(uploaded[0]);
        assertEquals(prefs.getLong("speech", 0), uploaded[0].kisses);
        assertEquals(prefs.getString("smilies11", ""), uploaded[0].swords.crop11);
    }

    @Test
    public void newerRemoteCopyIsFetchedAndUsedByTheWaterfall() {
        // 200 is newer than the local value, so the launch copies it into speech and maestro.
        // Because its crop11 has a show limit of 2, the further 26 views land on main_first again,
        // which then counts two shows.
        storeRemote(200, "2,0,9,0,1,100,unity,7#remote");
        htdocs activity = StartTest.launch();
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        assertEquals(200, prefs.getLong("speech", 0));
        assertEquals("2,0,9,0,1,100,unity,7#remote", new Gson().fromJson(prefs.getString("maestro", ""), bending.class).crop11);
        InterstitialTest.scrollThumbnails(activity, 33);
        InterstitialTest.scrollThumbnails(activity, 26);
        assertEquals(2, promoters.getShowsToday(activity, "main_first"));
    }

    @Test
    public void olderOrEqualRemoteCopyChangesNothing() {
        // 90 is not newer, so speech stays at 90, and the snapshot's crop11 still matches the
        // local smilies11.
        storeRemote(90, "1,0,9,0,1,100,unity,7#remote");
        SharedPreferences prefs = StartTest.launch().getSharedPreferences("tigerhelpful", 0);
        assertEquals(90, prefs.getLong("speech", 0));
        assertEquals(prefs.getString("smilies11", ""), new Gson().fromJson(prefs.getString("maestro", ""), bending.class).crop11);
    }
}
