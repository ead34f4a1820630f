/*
 * Activity listing eight entries whose texts and link names all come from the "tigerhelpful"
 * preferences; tapping an entry's image opens a link built from that entry's name.
 * openInPreferredApp first tries primaryPrefix plus the name inside an activity of
 * preferredPackage, and otherwise starts fallbackPrefix plus the name with no fixed handler. The
 * value read from "bathing" is written to "belgium" on create and on destroy. homeland compares
 * "belgium" on resume and closes itself when it equals its own "bathing" value, so returning from
 * this screen also closes homeland.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class chile extends AppCompatActivity {
    /**
     * Opened in onCreate; the tap handlers read each entry's name from it at tap time.
     */
    SharedPreferences prefs;
    /**
     * Value of "bathing" read in onCreate and copied to "belgium" on create and destroy.
     */
    String lastSavedValue;
    /**
     * Package from "uncovered"; openInPreferredApp targets an activity only when its package
     * equals this.
     */
    String preferredPackage;
    String defaultValue;
    /**
     * Prefix for the link started when no activity of preferredPackage handles the primary link.
     */
    String fallbackPrefix;
    /**
     * Prefix for the first link tried, the one matched against preferredPackage.
     */
    String primaryPrefix;

    @Override
    protected void onDestroy() {
        // Writes lastSavedValue again before teardown; apply() updates the in-memory preferences
        // at once and saves to disk in the background.
        getSharedPreferences("tigerhelpful", MODE_PRIVATE).edit().putString("belgium", lastSavedValue).apply();
        super.onDestroy();
    }

    /**
     * Closes the screen, the same as the back button; its View parameter fits a layout onClick
     * attribute.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sebastian);
        Button backBtnLayout = findViewById(R.id.dependency);
        backBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        prefs = getSharedPreferences("tigerhelpful", MODE_PRIVATE);
        // Every missing key reads as this default, so an unset title shows blank and an unset name
        // leaves only a prefix in the link.
        defaultValue = "";
        // These four are read once per create. openInPreferredApp uses the fields, so later pref edits are
        // seen only after the activity is recreated.
        preferredPackage = prefs.getString("uncovered", defaultValue);
        fallbackPrefix = prefs.getString("akhil", defaultValue);
        primaryPrefix = prefs.getString("redhead", defaultValue);
        lastSavedValue = prefs.getString("bathing", defaultValue);
        // Writing here, not only in onDestroy, means "belgium" holds lastSavedValue for as long as
        // this screen exists.
        getSharedPreferences("tigerhelpful", MODE_PRIVATE).edit().putString("belgium", lastSavedValue).apply();

        // The first entry shows the "brady" and "farming" texts plus the "expands" text that every
        // entry shares.
        TextView t1 = findViewById(R.id.soils);
        t1.setText(prefs.getString("brady", defaultValue));

        TextView t2 = findViewById(R.id.possess);
        t2.setText(prefs.getString("farming", defaultValue));

        TextView t3 = findViewById(R.id.sacchidananda);
        t3.setText(prefs.getString("expands", defaultValue));

        ImageView i1 = findViewById(R.id.polo);
        i1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is read at tap time, so a later change in preferences is seen, while
                // the prefixes and preferredPackage stay as read in onCreate.
                String packageName = prefs.getString("dozen", defaultValue);
                openInPreferredApp(chile.this, packageName);
            }
        });

        // Each remaining entry repeats this pattern with its own title key, the shared "expands"
        // text and its own name key for the image tap.
        TextView t1_1 = findViewById(R.id.edmund);
        t1_1.setText(prefs.getString("adverts", defaultValue));

        TextView t2_2 = findViewById(R.id.waterloo);
        t2_2.setText(prefs.getString("expands", defaultValue));

        ImageView i2 = findViewById(R.id.romantic);
        i2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = prefs.getString("healing", defaultValue);
                openInPreferredApp(chile.this, packageName);
            }
        });

        TextView t1_2 = findViewById(R.id.jingle);
        t1_2.setText(prefs.getString("mask", defaultValue));

        TextView t2_3 = findViewById(R.id.mccain);
        t2_3.setText(prefs.getString("expands", defaultValue));

        ImageView i3 = findViewById(R.id.pearl);
        i3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = prefs.getString("yearly", defaultValue);
                openInPreferredApp(chile.this, packageName);
            }
        });

        TextView t1_3 = findViewById(R.id.grande);
        t1_3.setText(prefs.getString("shame", defaultValue));

        TextView t2_4 = findViewById(R.id.bowel);
        t2_4.setText(prefs.getString("expands", defaultValue));

        ImageView i4 = findViewById(R.id.dose);
        i4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = prefs.getString("nice", defaultValue);
                openInPreferredApp(chile.this, packageName);
            }
        });

        TextView t1_4 = findViewById(R.id.empires);
        t1_4.setText(prefs.getString("aravan", defaultValue));

        TextView t2_5 = findViewById(R.id.prompts);
        t2_5.setText(prefs.getString("expands", defaultValue));

        ImageView i5 = findViewById(R.id.change);
        i5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = prefs.getString("jatin", defaultValue);
                openInPreferredApp(chile.this, packageName);
            }
        });

        TextView t1_5 = findViewById(R.id.kangaroo);
        t1_5.setText(prefs.getString("much", defaultValue));

        TextView t2_6 = findViewById(R.id.makarand);
        t2_6.setText(prefs.getString("expands", defaultValue));

        ImageView i6 = findViewById(R.id.exodus);
        i6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = prefs.getString("farid", defaultValue);
                openInPreferredApp(chile.this, packageName);
            }
        });

        TextView t1_6 = findViewById(R.id.hacks);
        t1_6.setText(prefs.getString("souvenir", defaultValue));

        TextView t2_7 = findViewById(R.id.bikes);
        t2_7.setText(prefs.getString("expands", defaultValue));

        ImageView i7 = findViewById(R.id.uniformly);
        i7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = prefs.getString("trials", defaultValue);
                openInPreferredApp(chile.this, packageName);
            }
        });

        TextView t1_7 = findViewById(R.id.eric);
        t1_7.setText(prefs.getString("frustrated", defaultValue));

        TextView t2_8 = findViewById(R.id.practise);
        t2_8.setText(prefs.getString("expands", defaultValue));

        ImageView i8 = findViewById(R.id.batteries);
        i8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = prefs.getString("seamless", defaultValue);
                openInPreferredApp(chile.this, packageName);
            }
        });

        RelativeLayout mainLL = findViewById(R.id.mainLL);
        // The root layout's background is set to black here in code.
        mainLL.setBackgroundColor(Color.rgb(0, 0, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Opens the link in the preferred app if installed, otherwise through the fallback link.
    public void openInPreferredApp(Context con, String packageName) {
        // With primaryPrefix P and name N the first intent's URI is P followed directly by N,
        // plain concatenation with no separator added.
        String fullName = primaryPrefix + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullName));
        final PackageManager pm = con.getPackageManager();
        // Lists the installed activities able to handle that VIEW intent; the loop looks for one
        // owned by preferredPackage.
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        boolean found = false;
        for (final ResolveInfo info : matches) {
            // Only the first matching activity is used; break stops the search once it is started.
            if (info.activityInfo.applicationInfo.packageName
                    .equals(this.preferredPackage)) {
                final ComponentName name = new ComponentName(
                        info.activityInfo.applicationInfo.packageName,
                        info.activityInfo.name);
                // NEW_TASK lets startActivity work from any Context, since con need not be an
                // Activity; CLEAR_TOP brings an existing instance of the target forward by
                // clearing activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // An explicit component makes the system open that exact activity without a
                // chooser.
                intent.setComponent(name);
                con.startActivity(intent);
                found = true;
                break;
            }
        }
        // Reached when no activity of preferredPackage matched, including when the list was empty;
        // the second intent has no component, so the system resolves its handler.
        if (!found) {
            intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse(fallbackPrefix + packageName));
            con.startActivity(intent);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }
}
