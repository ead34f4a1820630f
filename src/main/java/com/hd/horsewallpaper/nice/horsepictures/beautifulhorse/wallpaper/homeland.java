/*
 * Closing screen with an exit button, a like button that shows an interstitial through promoters,
 * and a choice button whose action is one of three modes picked in onCreate: open a link, open
 * chile, or start an in-app review. The pick uses a per-create counter in "set_or_save_count" and
 * a review-tap count in "skincare". An ad is preloaded on create and on each later resume that
 * keeps the screen open. onResume reads "belgium", set to initialValue here, to rootValue before
 * link and review actions and to its own value by chile, and closes the screen when it matches
 * savedValue, mongoliaValue or rootValue.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class homeland extends AppCompatActivity {
    /**
     * Counts resumes since the last create; the first resume follows create directly, so only
     * later ones run the return check.
     */
    long resumeCount;
    /**
     * This activity, kept for use inside listeners and for the promoters calls.
     */
    Activity activity;
    SharedPreferences prefs;
    String initialValue;
    String rootValue;
    String secondId;
    String mandatoryValue;
    String savedValue;
    long clickCount;
    long setOrSaveCount;
    String mongoliaValue;
    String thirdId;
    String firstId;
    /**
     * Set after the review action; from then on the like button closes the screen instead of
     * trying an interstitial.
     */
    boolean finished = false;
    /**
     * For any positive count, onCreate leaves exactly one of these three flags true; it picks the
     * choice text and the choice button's action.
     */
    boolean showPrimary;
    boolean showSecondary;
    boolean showBack;

    /**
     * Chooses the prefix by the link's form: "12345" gets the "chetan" prefix, "abc" gets
     * "matthew"; the joined string is opened with a plain VIEW intent.
     */
    private void openUrl(String link) {
        SharedPreferences prefs = getSharedPreferences("tigerhelpful", MODE_PRIVATE);
        String fullLink;
        if (TextUtils.isDigitsOnly(link)) {
            String chetan = prefs.getString("chetan", "");
            fullLink = chetan + link;
        } else {
            String matthew = prefs.getString("matthew", "");
            fullLink = matthew + link;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fullLink));
        startActivity(i);
    }

    // Opens the link in the preferred app if installed, otherwise through the fallback link.
    public void openInPreferredApp(Context con, String packageName) {
        // Unlike chile, which caches these in fields, this version rereads the prefixes and
        // preferredPackage on every call.
        SharedPreferences prefs = getSharedPreferences("tigerhelpful", MODE_PRIVATE);
        String fallBackPrefix = prefs.getString("akhil", "");
        String primaryPrefix = prefs.getString("redhead", "");
        String preferredPackage = prefs.getString("uncovered", "");
        String fullName = primaryPrefix + packageName;
        // Same flow as in chile: the first activity of preferredPackage that handles primary
        // prefix plus name is started explicitly, else the fallback link opens through normal
        // resolution.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullName));
        final PackageManager pm = con.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        boolean found = false;
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.applicationInfo.packageName
                    .equals(preferredPackage)) {
                final ComponentName name = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                con.startActivity(intent);
                found = true;
                break;
            }
        }
        if (!found) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallBackPrefix + packageName));
            con.startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Since onResume follows every onCreate, a count above 1 means the user has returned to
        // this screen.
        resumeCount++;
        if (resumeCount > 1) {
            SharedPreferences prefs = getSharedPreferences("tigerhelpful", MODE_PRIVATE);
            String currentPage = prefs.getString("belgium", "");

            // Worked cases: after chile, "belgium" holds chile's "bathing" value, which equals
            // savedValue, so this screen finishes; after a link or review action it holds
            // rootValue and also finishes; if nothing changed it since onCreate, it holds
            // initialValue, and when that differs from all three the screen stays and a new ad is
            // preloaded.
            boolean isPromo = !(currentPage.equals(savedValue) || currentPage.equals(mongoliaValue) || currentPage.equals(rootValue));
            if (isPromo) {
                Gson gson = new Gson();
                String jsonData = prefs.getString("maestro", "");
                // The "maestro" JSON is parsed anew on each use, so a newer stored value is picked
                // up; crop21 to crop23 pair with the three ids.
                bending config = gson.fromJson(jsonData, bending.class);
                promoters.preloadAd(activity, firstId, config.crop21, secondId, config.crop22, thirdId, config.crop23, false);
            }
            if (!isPromo) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here so the onResume right after this create counts as 1.
        resumeCount = 0;
        activity = this;
        prefs = getSharedPreferences("tigerhelpful", MODE_PRIVATE);
        rootValue = prefs.getString("spectral", "");
        secondId = prefs.getString("blows", "");
        mandatoryValue = prefs.getString("roles", "");
        savedValue = prefs.getString("bathing", "");
        clickCount = prefs.getLong("skincare", 0);
        mongoliaValue = prefs.getString("mongolia", "");
        setOrSaveCount = prefs.getLong("set_or_save_count", 0);
        thirdId = prefs.getString("harvest", "");
        firstId = prefs.getString("choices", "");
        initialValue = prefs.getString("fahrenheit", "");
        // Counts creates across launches; the incremented value is saved at once and drives the
        // mode choice below.
        setOrSaveCount++;
        prefs.edit().putLong("set_or_save_count", setOrSaveCount).apply();
        // Storing initialValue marks this screen as open; onResume keeps it only if this value
        // differs from savedValue, mongoliaValue and rootValue.
        getSharedPreferences("tigerhelpful", MODE_PRIVATE).edit().putString("belgium", initialValue).apply();
        setContentView(R.layout.expense);
        Button likeGoogleBtn = findViewById(R.id.zarir);
        RatingBar rateUsBar = findViewById(R.id.energetic);
        // Hidden by default; shown only in review mode below.
        rateUsBar.setVisibility(View.GONE);
        TextView t1 = findViewById(R.id.cest);
        t1.setText(prefs.getString("overnight", ""));

        TextView t2 = findViewById(R.id.poetic);
        t2.setText(prefs.getString("stove", ""));

        showPrimary = false;
        showSecondary = false;
        showBack = false;

        // With getShowsToday returning 0 and no review tap yet, the modes cycle in threes: count 1 gives
        // review, 2 primary, 3 secondary, 4 review. Otherwise odd counts give primary and even
        // counts give secondary. For example, count 5 gives primary on both paths.
        if (promoters.getShowsToday(this, mandatoryValue) == 0 && clickCount == 0) {
            if (setOrSaveCount % 3 == 1) {
                showBack = true;
            }
            if (setOrSaveCount % 3 == 2) {
                showPrimary = true;
            }
            if (setOrSaveCount % 3 == 0) {
                showSecondary = true;
            }
        } else {
            if (setOrSaveCount % 2 == 1) {
                showPrimary = true;
            } else {
                showSecondary = true;
            }
        }

        // When adsEnabled is false and review was never tapped, review mode always wins and the like
        // button is hidden.
        if (!promoters.adsEnabled && clickCount == 0) {
            showBack = true;
            showPrimary = false;
            showSecondary = false;
            likeGoogleBtn.setVisibility(View.GONE);
        }

        if (showBack) {
            rateUsBar.setVisibility(View.VISIBLE);
            // From the fourth create on, review mode also hides the like button; for example,
            // count 4 gives 4 % 3 = 1, review, and 4 > 3.
            if (setOrSaveCount > 3) {
                likeGoogleBtn.setVisibility(View.GONE);
            }
        }

        TextView appChooseText = findViewById(R.id.towels);
        // One text applies, matching the single true flag.
        if (showPrimary) {
            appChooseText.setText(prefs.getString("brent", ""));
        }
        if (showSecondary) {
            appChooseText.setText(prefs.getString("creamy", ""));
        }
        if (showBack) {
            appChooseText.setText(prefs.getString("badrinath", ""));
        }

        Gson gson = new Gson();
        String jsonData = prefs.getString("maestro", "");
        bending config = gson.fromJson(jsonData, bending.class);
        // The like button's showInterstitial call later uses the same ids and config values as
        // this preload.
        promoters.preloadAd(activity, firstId, config.crop21, secondId, config.crop22, thirdId, config.crop23, false);

        Button exitBtn = findViewById(R.id.bees);
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit always closes without an ad.
                activity.finish();
            }
        });

        likeGoogleBtn.setText(prefs.getString("fritz", ""));
        likeGoogleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished) {
                    activity.finish();
                } else {
                    // The config is read again at tap time, the same way onResume does.
                    SharedPreferences prefs = getSharedPreferences("tigerhelpful", MODE_PRIVATE);
                    Gson gson = new Gson();
                    String jsonData = prefs.getString("maestro", "");
                    bending config = gson.fromJson(jsonData, bending.class);
                    boolean willLaunch = promoters.showInterstitial(activity, firstId, config.crop21, secondId, config.crop22, thirdId, config.crop23);
                    // showInterstitial reports whether it launched something. If nothing was launched, the
                    // screen closes instead.
                    if (!willLaunch) {
                        activity.finish();
                    }
                }
            }
        });

        Button appSelectBtn = findViewById(R.id.vacation);
        appSelectBtn.setText(prefs.getString("toshiba", ""));
        appSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Primary mode stores rootValue first, so onResume finishes this screen on return,
                // then opens the "reasonably" link through openUrl.
                if (showPrimary) {
                    getSharedPreferences("tigerhelpful", MODE_PRIVATE).edit().putString("belgium", rootValue).apply();
                    String reasonably = prefs.getString("reasonably", "");
                    openUrl(reasonably);
                }
                if (showSecondary) {
                    // Secondary mode opens chile without touching "belgium" here; chile writes its
                    // own value, which also makes this screen finish on return.
                    activity.startActivity(new Intent(activity, chile.class));
                }
                if (showBack) {
                    getSharedPreferences("tigerhelpful", MODE_PRIVATE).edit().putString("belgium", rootValue).apply();
                    // Only the saved count changes, not the field. The new value takes effect on
                    // the next create, which leaves the three-way cycle and the adsEnabled override.
                    getSharedPreferences("tigerhelpful", MODE_PRIVATE).edit().putLong("skincare", clickCount + 1).apply();
                    String packageName = getPackageName();
                    // Before Lollipop, the review flow is skipped and the app's own package is
                    // opened through openInPreferredApp.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestReview(packageName);
                    } else {
                        openInPreferredApp(activity, packageName);
                    }
                    // After a review tap the like button becomes a back button, the choice UI
                    // disappears and finished makes the next like tap close the screen.
                    likeGoogleBtn.setVisibility(View.VISIBLE);
                    likeGoogleBtn.setText("BACK");
                    likeGoogleBtn.setBackgroundResource(R.drawable.grass);
                    rateUsBar.setVisibility(View.GONE);
                    appChooseText.setVisibility(View.GONE);
                    appSelectBtn.setVisibility(View.GONE);
                    finished = true;
                }
            }
        });
    }

    private void requestReview(String packageName) {
        // Asynchronous: the review info request completes later on the listener, not before this
        // method returns.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                // The review flow's result is ignored; Play does not tell whether a review was
                // actually left.
                flow.addOnCompleteListener(task2 -> {
                });
            } else {
                // On failure the error message is toasted and the app's own page opens through
                // openInPreferredApp instead.
                Toast.makeText(activity, Objects.requireNonNull(task.getException()).getMessage(), Toast.LENGTH_SHORT).show();
                openInPreferredApp(activity, packageName);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Puts initialValue back under "belgium" as the screen is torn down.
        getSharedPreferences("tigerhelpful", MODE_PRIVATE).edit().putString("belgium", initialValue).apply();
        super.onDestroy();
    }
}
