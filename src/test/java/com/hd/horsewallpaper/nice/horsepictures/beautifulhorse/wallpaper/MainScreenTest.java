/*
 * Robolectric tests for htdocs, the gallery screen: selecting a thumbnail, sharing, saving to
 * Downloads, and setting the wallpaper through its dialog. Storage permissions are granted and
 * AsyncTask work is made synchronous before launch, so image work finishes within each click, and
 * every action then idles the main looper. Saving and setting both start homeland. The tests check
 * the saved file, content-resolver inserts, WallpaperManager bitmaps and tigerhelpful values.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected pixel colors of the images at gallery positions 1 and 2.
     */
    static final int WALLPAPER2 = 0xFF3949AB;
    static final int WALLPAPER3 = 0xFF43A047;
    htdocs activity;
    Gallery gallery;

    @Before
    public void grantAndLaunch() {
        // Granted before launch, so the storage work in these tests runs with both permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Every AsyncTask body now runs inline on the calling thread, so results exist as soon as
        // a click returns. This must come before the launch so that tasks started during it are
        // covered too.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = StartTest.launch();
        gallery = activity.findViewById(R.id.features);
    }

    void select(int position) {
        gallery.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectingThumbnailShowsItsWallpaper() {
        // Position 2 puts the third image into R.id.joke.
        select(2);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.joke)).getDrawable()).getBitmap();
        assertEquals(WALLPAPER3, shown.getPixel(5, 5));
    }

    @Test
    public void shareInsertsImageAndOpensChooser() {
        // Sharing inserts the image once through the content resolver and wraps an ACTION_SEND
        // carrying its Uri in a chooser.
        click(R.id.brock);
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
    }

    @Test
    public void saveWritesJpegToDownloadsAndOpensHomeland() {
        // Position 1 is saved as HorseWallpapers_wallpaper2.jpg, and the message written to stove
        // is the one homeland then shows.
        select(1);
        click(R.id.toggle);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HorseWallpapers_wallpaper2.jpg");
        assertTrue(saved.length() > 0);
        assertEquals(homeland.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Saved to Downloads: HorseWallpapers_wallpaper2.jpg", activity.getSharedPreferences("tigerhelpful", 0).getString("stove", ""));
    }

    void setFromDialog(int button) {
        // Opens the set dialog with R.id.timing, presses the given button, and requires that the
        // dialog has closed.
        click(R.id.timing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setWallpaperDialogSetsHomeLockOrBoth() {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        select(1);
        // Home only: the system bitmap gets the second image, and the lock bitmap stays null.
        setFromDialog(R.id.home_screen);
        assertEquals(WALLPAPER2, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(homeland.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        select(2);
        // Lock only: the home bitmap keeps the image set before.
        setFromDialog(R.id.lock_screen);
        assertEquals(WALLPAPER3, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(1, 1));
        assertEquals(WALLPAPER2, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(1, 1));
        assertEquals(homeland.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        select(1);
        // Both: the lock bitmap now holds the second image, and sopan reads 3 after the three
        // sets.
        setFromDialog(R.id.home_and_lock_screen);
        assertEquals(WALLPAPER2, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(1, 1));
        assertEquals(homeland.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, activity.getSharedPreferences("tigerhelpful", 0).getLong("sopan", 0));

        // Close sets nothing, starts no activity and leaves sopan at 3.
        setFromDialog(R.id.close);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(3, activity.getSharedPreferences("tigerhelpful", 0).getLong("sopan", 0));
    }
}
