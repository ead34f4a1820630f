/*
 * Shows a horizontal gallery of thumbnails, decodes the full image for the selected position on a
 * background task into a large preview, and offers three buttons: share, set as wallpaper, and
 * save to Downloads. Thumbnail and full-image resource ids are resolved in onCreate from two
 * string arrays, using a resource type read from the "tigerhelpful" preferences. The gallery
 * position indexes both id lists, so the lists are expected to line up. Many strings and counters
 * are read from and written to those preferences, and after a wallpaper is set or a file is saved
 * the activity starts homeland. Ad calls go through promoters and are gated by a thumbnail-view
 * counter and a resume counter.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;


/**
 * Listens for its own gallery selections and button clicks, so each handler reads the current
 * gallery position rather than receiving it.
 */
public class htdocs extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Gallery gallery;
    private ImageView posterView;

    private boolean skipDecode;
    /**
     * The preview decode in flight. It is replaced on each selection and cleared once its bitmap
     * is shown.
     */
    private ImageLoadTask loadTask;
    private ArrayList<Integer> imageIds;
    private ArrayList<Integer> thumbnailIds;

    /**
     * The bitmap now attached to posterView. It is kept so it can be recycled when the next decode
     * replaces it.
     */
    private Bitmap currentBitmap;

    String prestonValue;
    String fahrenheitValue;
    String secondId;
    String seasonsValue;
    String resourceType;
    String appname;
    String fileBase;
    String thirdId;
    String mongoliaValue;
    String firstId;

    /**
     * JPEG quality used by both share and save. It is parsed from "suite", falling back to
     * "preston", so a non-numeric stored value makes onCreate throw NumberFormatException.
     */
    int jpegQuality;
    /**
     * Counts getView calls since the last interstitial or the last resume.
     */
    int viewCount;
    /**
     * Interstitials shown by this instance. While it is 0, the first one needs more views than
     * later ones.
     */
    long promoCount;
    AppCompatActivity activity;
    /**
     * Counts onResume calls. It starts at 0 in onCreate, so the first resume is told apart from
     * returns to the screen.
     */
    long resumeCount;
    String empty;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    Activity active_activity;

    protected void onDestroy() {
        super.onDestroy();
        // Cancelling with interrupt means onPostExecute will not run for the pending decode
        // against the destroyed activity's views.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Builds a borderless, transparent-background dialog with three wallpaper targets and a close
     * icon. Each target passes a fixed option string to applyWallpaper and then dismisses, so the
     * options must match the cases there.
     */
    private void showWallpaperDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.teresa);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button home_screen = dialog.findViewById(R.id.home_screen);
        Button home_and_lock_screen = dialog.findViewById(R.id.home_and_lock_screen);
        ImageView close = dialog.findViewById(R.id.close);
        Button lock_screen = dialog.findViewById(R.id.lock_screen);

        home_screen.setOnClickListener(v -> {
            applyWallpaper("home");
            dialog.dismiss();
        });

        home_and_lock_screen.setOnClickListener(v -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });

        close.setOnClickListener(v -> {
            dialog.dismiss();
        });

        lock_screen.setOnClickListener(view -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });
    }

    /**
     * Handles the three buttons by id. Each one acts on the image at the gallery's current
     * selected position.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.brock:

                // The full image is decoded on the UI thread before permissions are asked, so the
                // callback can use the final local bitmap.
                int which = gallery.getSelectedItemPosition();
                int resource = imageIds.get(which);
                Bitmap bitmap = BitmapFactory.decodeStream(activity.getResources().openRawResource(resource));

                // Dexter asks for both storage permissions. The image is shared only when all are
                // granted; a denial does nothing.
                Dexter.withContext(activity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            shareBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system prompt show again instead of a
                        // custom rationale.
                        token.continuePermissionRequest();
                    }
                }).check();

                break;

            case R.id.timing:
               // WallpaperManager.setBitmap with FLAG_SYSTEM or FLAG_LOCK exists from API 24.
               // Older devices set the wallpaper straight from the raw stream, with no choice of
               // screen.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showWallpaperDialog();
                } else {
                    int which1 = gallery.getSelectedItemPosition();
                    try (InputStream inputStream = getResources().openRawResource(imageIds.get(which1))) {
                        setWallpaper(inputStream);
                        setResult(RESULT_OK);
                    } catch (IOException eq) {
                        // The break also skips starting homeland, so a failed set leaves the user
                        // on this screen.
                        Log.e("exim", String.valueOf(eq.getMessage()));
                        break;
                    }
                    // These counters are bumped only when setWallpaper succeeded.
                    editor = prefs.edit();
                    // Copies "dealings" into "stove" and adds one to "sopan" and "encrypted". A
                    // missing counter starts from 0, so the first success stores 1.
                    String ach = prefs.getString("dealings", empty);
                    editor.putString("stove", ach);
                    editor.putLong("sopan", prefs.getLong("sopan", 0) + 1);
                    editor.putLong("encrypted", prefs.getLong("encrypted", 0) + 1);
                    editor.apply();
                   prefs = getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
                    Intent i2 = new Intent(htdocs.this, homeland.class);
                    startActivity(i2);
                }
                break;
            // Save path. It writes the selected full image into Downloads under a name built from
            // stored parts.
            case R.id.toggle:
                int toggle = gallery.getSelectedItemPosition();
                String options = prefs.getString("abramoff", empty);
                int resource1 = imageIds.get(toggle);
                String storage = prefs.getString("amazing", empty);
                Bitmap bitmap1 = BitmapFactory.decodeStream(activity.getResources().openRawResource(resource1));
                String[] value = getResources().getStringArray(R.array.cheap);
                // Example: fileBase "MyApp", options "_", value[toggle] "pic3" and storage ".jpg"
                // give "MyApp_pic3.jpg". The name comes from the raw cheap array while imageIds
                // skips unresolved names, so name and image match only when every name resolved.
                String address = fileBase + options + value[toggle] + storage;

                Dexter.withContext(activity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // On denial or a failed save no message is shown.
                        if (report.areAllPermissionsGranted() && saveBitmap(bitmap1, address, "")) {
                            String ach = prefs.getString("painted", empty);
                            // On success, "stove" is set to the "painted" value followed by the
                            // file name, through a fresh editor rather than the shared field.
                            activity.getSharedPreferences("tigerhelpful", MODE_PRIVATE).edit().putString("stove", ach + address).apply();
                            Intent i2 = new Intent(activity, homeland.class);
                            activity.startActivity(i2);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
      break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both counters restart for each new instance, so a recreated activity begins the ad
        // thresholds again.
        resumeCount = 0;
        promoCount = 0;
        activity = this;
        // The promoters calls run before any preference is read here.
        promoters.loadSettings(this);
        promoters.initAds(this);
        promoters.syncSettings(this, false);
        prefs = this.getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Used as the default for nearly every getString below, so missing keys read as empty
        // strings.
        empty = "";
        prestonValue = prefs.getString("preston", "");
        jpegQuality = Integer.parseInt(prefs.getString("suite", prestonValue));
        fahrenheitValue = prefs.getString("fahrenheit", empty);
        secondId = prefs.getString("cunt", empty);
        seasonsValue = prefs.getString("seasons", empty);
        resourceType = prefs.getString("slim", empty);
        viewCount = 0;
        appname = prefs.getString("ionamin", empty);
        // Spaces are stripped so the app name can prefix a file name, for example "My App" becomes
        // "MyApp".
        fileBase = appname.replace(" ", "");
        thirdId = prefs.getString("palma", empty);
        mongoliaValue = prefs.getString("mongolia", empty);
        firstId = prefs.getString("update", empty);
        editor = prefs.edit();
        // Copies "seasons" into "belgium" and counts launches in "tensions".
        editor.putString("belgium", seasonsValue);
        editor.putLong("tensions", prefs.getLong("tensions", 0) + 1);
        editor.apply();
        prefs = this.getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);

        final Resources resources = getResources();
        final String packageName = getApplication().getPackageName();
        setContentView(R.layout.literature);
        // 24 is only an initial capacity; the lists grow to however many names resolve.
        thumbnailIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Must run after resourceType is read, because it is the type passed to getIdentifier, and
        // before setAdapter, because the adapter's count is thumbnailIds.size().
        loadResourceIds(resources, packageName, R.array.cheap, R.array.confirms);
        gallery = findViewById(R.id.features);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires only where a fling settles, so no decode
        // starts for each item passed on the way.
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.brock).setOnClickListener(this);
        findViewById(R.id.timing).setOnClickListener(this);
        findViewById(R.id.toggle).setOnClickListener(this);
        // Assigned after the listeners are attached. It is still in place before any decode result
        // arrives, because onPostExecute runs later on the UI thread.
        posterView = findViewById(R.id.joke);
    }

    /**
     * Inserts a new JPEG row into external MediaStore, compresses the bitmap into it at
     * jpegQuality, and offers the resulting content Uri through a share chooser.
     */
    private void shareBitmap(Bitmap bitmap) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Each share inserts a new MediaStore row titled "title". A failed insert or write is only
        // printed, and no chooser opens.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outputStream);
        } catch (Exception e) {
            System.err.println(e.toString());
            return;
        }

        // The chooser only opens after the bytes are written, so the receiving app reads a
        // complete image.
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(sendIntent, "Share Image"));

    }


    /**
     * Resolves each name in both arrays to a resource id of resourceType in this package. Names
     * that resolve to 0 are dropped, so a list can be shorter than its array: four names with one
     * unknown give three ids.
     */
    private void loadResourceIds(Resources resources, String packageName, int listArray, int thumbnailArray) {
        final String[] extras = resources.getStringArray(thumbnailArray);
        for (String extra : extras) {
            int res = resources.getIdentifier(extra, resourceType, packageName);
            if (res != 0) {
                thumbnailIds.add(res);
            }
        }

        final String[] extras1 = resources.getStringArray(listArray);
        for (String extra1 : extras1) {
            int res = resources.getIdentifier(extra1, resourceType, packageName);
            if (res != 0) {
                imageIds.add(res);
            }
        }
    }

    /**
     * Example: selecting position 2 and then 3 quickly cancels the decode for 2 and starts one for
     * 3, so only the last selection reaches the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!skipDecode) {
            // execute returns the task itself, which is kept so the next selection or onDestroy
            // can cancel it.
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * Items and ids are just positions, and the count follows thumbnailIds, so every position is
     * valid for that list.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        htdocs activity;

        ImageAdapter(htdocs w) {
            activity = w;
            inflater = activity.getLayoutInflater();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        public int getCount() {
            return activity.thumbnailIds.size();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Show an interstitial once enough thumbnails have been displayed
            viewCount++;
            // Example: while promoCount is 0, the 33rd call since the last reset shows an
            // interstitial. After that, every 26th call does, because the counter is reset to 0
            // here.
            if ((promoCount == 0 && activity.viewCount > 32) || (promoCount != 0 && activity.viewCount > 25)) {
                SharedPreferences sharedPreferences = getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
                // Unit settings come from JSON stored under "maestro" and are passed with the
                // stored ids to promoters.
                bending settings = new Gson().fromJson(sharedPreferences.getString("maestro", ""), bending.class);

                activity.viewCount = 0;
                promoCount++;
                promoters.showInterstitial(htdocs.this.activity, firstId, settings.crop11, secondId, settings.crop12, thirdId, settings.crop13);
            }

            int thumbnailRes = activity.thumbnailIds.get(position);
            ImageView imageView;
            // A recycled view is reused when the gallery supplies one; otherwise a new ImageView
            // is inflated from jagadip.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(R.layout.jagadip, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(thumbnailRes);
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setDither(true);
            } else {
                Log.e("weekends", String.format("insights", thumbnailRes, position));
            }
            return imageView;
        }
    }

    /**
     * Decodes the selected full image, sets it on the screens chosen by option, updates the same
     * preference counters as the pre-API 24 path, and opens homeland. Any other option string does
     * nothing.
     */
    private void applyWallpaper(String option) {
        WallpaperManager manager = WallpaperManager.getInstance(htdocs.this);
        int resource = imageIds.get(gallery.getSelectedItemPosition());
        Bitmap bitmap = BitmapFactory.decodeStream(htdocs.this.getResources().openRawResource(resource));
        try {
            switch (option) {
                case "lock":
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("encrypted", prefs.getLong("encrypted", 0) + 1);
                    editor.putString("stove", prefs.getString("dealings", empty));
                    editor.putLong("sopan", prefs.getLong("sopan", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
                    Intent i2 = new Intent(htdocs.this, homeland.class);
                    startActivity(i2);
                    break;
                case "home_and_lock":
                    // Home and lock are set by two separate calls. If the second throws, the home
                    // screen keeps the new image and the counters are not updated.
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("encrypted", prefs.getLong("encrypted", 0) + 1);
                    editor.putString("stove", prefs.getString("dealings", empty));
                    editor.putLong("sopan", prefs.getLong("sopan", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
                    Intent i3 = new Intent(htdocs.this, homeland.class);
                    startActivity(i3);
                    break;
                case "home":
                    manager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    String wol = prefs.getString("dealings", empty);
                    editor.putString("stove", wol);
                    editor.putLong("encrypted", prefs.getLong("encrypted", 0) + 1);
                    editor.putLong("sopan", prefs.getLong("sopan", 0) + 1);
                    editor.apply();
                    prefs = getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
                    Intent i4 = new Intent(htdocs.this, homeland.class);
                    startActivity(i4);
                    break;
            }
        } catch (IOException msg) {
            CharSequence tmp1 = msg.getMessage();
            Toast.makeText(htdocs.this, tmp1, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the bitmap as a JPEG at jpegQuality into the public Downloads directory, or into a
     * subfolder of it when subfolder is not blank. Returns true only after the stream is flushed
     * and closed.
     */
    private boolean saveBitmap(Bitmap bitmap, String filename, String subfolder) {
        String mypath;
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        if (subfolder == null || subfolder.equals("") || subfolder.trim().equals("")) {
            mypath = root;
        } else {
            mypath = root + "/" + subfolder;
        }
        File myDir = new File(mypath);
        try {
            if (!myDir.exists()) {
                // The mkdirs result is not checked, so a directory that cannot be made surfaces as
                // a failure when the file is opened.
                myDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            File file = new File(myDir, filename);
            // An existing file of the same name is replaced. A failure to create or write it is
            // printed and returns false.
            if (file.exists()) file.delete();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, out);

            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected void onResume() {
        super.onResume();
        // Resetting here means thumbnails shown before leaving the screen do not count toward the
        // next interstitial.
        viewCount = 0;
        resumeCount++;
        // Example: onCreate followed by onResume gives 1, so no preload. Coming back from homeland
        // gives 2, so an ad is preloaded.
        if (resumeCount > 1) {
            SharedPreferences sharedPreferences = getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
            bending settings = new Gson().fromJson(sharedPreferences.getString("maestro", ""), bending.class);
            promoters.preloadAd(htdocs.this.activity, firstId, settings.crop11, secondId, settings.crop12, thirdId, settings.crop13, false);
        }
    }

    /**
     * Decodes one full-size image off the UI thread and shows it in the owner's preview, unless it
     * was cancelled in the meantime.
     */
    private class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        private BitmapFactory.Options decodeOptions;
        htdocs owner;

        ImageLoadTask(htdocs owner) {
            this.owner = owner;
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inDither = false;
            // ARGB_8888 with dithering off decodes at full color depth; dithering is turned on
            // later on the drawable instead.
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks BitmapFactory to abort a decode already running with these
         * options, and cancel(true) marks the task itself.
         */
        void cancelDecode() {
            decodeOptions.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... args) {
            // A task cancelled before it starts skips decoding altogether.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(owner.getResources(), owner.imageIds.get(args[0]), decodeOptions);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            // mCancel catches a decode cancelled through the options but not through the task. Its
            // bitmap is recycled instead of shown.
            if (!isCancelled() && !decodeOptions.mCancel) {
                if (owner.currentBitmap != null) {
                    // Recycling before setImageBitmap is done within this one UI-thread call, so
                    // the old bitmap is never drawn after it is freed.
                    owner.currentBitmap.recycle();
                }
                ImageView preview = owner.posterView;
                preview.setImageBitmap(b);

                owner.currentBitmap = b;

                Drawable drawable = preview.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                preview.postInvalidate();
                // Cleared so onItemSelected and onDestroy see no task still to cancel.
                owner.loadTask = null;
            } else {
                b.recycle();
            }
        }
    }
}
