/*
 * Runs a waterfall of interstitial ads across AdMob, Audience Network and Unity Ads, keeping its
 * settings and daily counters in the "tigerhelpful" SharedPreferences. loadSettings decodes a
 * bundled raw resource into that store. initAds, or syncSettings which calls it, resets the shared
 * static flags and re-rolls a random draw per placement. syncSettings then applies the local JSON
 * config and compares its version with the "kisses" value in Firebase, fetching a newer config
 * when the remote one is higher. preloadAd and showInterstitial pick the first of three tiers
 * still under its daily show and click limits; loadAd loads that tier's network and showAd
 * displays it. Every callback writes back into the same static fields, so only one load and one
 * show are tracked at a time.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * All state lives in static fields, so the whole process shares one ad pipeline, and a callback
 * from any network reads and changes the same flags as the public entry points.
 */
public class promoters {
    /**
     * Filled from a "gameId#placementId" unit string in loadAd and reset to empty at the start of
     * each Unity load.
     */
    private static String unityGameId = "";
    private static String unityPlacementId = "";
    /**
     * Set in the AdMob onAdLoaded callback, and set to null when the ad is shown, when a load
     * fails, and at the start of every loadAd call.
     */
    public static InterstitialAd admobInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Reset to zero by initAds and incremented once for each load that gets past the
     * loadInProgress guard.
     */
    private static int loadCount;
    private static String countDefault;
    private static IUnityAdsShowListener unityShowListener;
    private static AdRequest adRequest;
    private static String logSuffix;
    /**
     * Network type and unit of the last started load. isAdReady compares against both, and
     * preloadAd clears both when no tier qualifies.
     */
    private static String currentType;
    private static String adUnitId;
    /**
     * The three network type names are read from preferences in initAds. A config's network string
     * is compared with them to choose the SDK.
     */
    private static String facebookType;
    private static String unityType;
    private static String admobType;
    private static Context toastContext;
    /**
     * adActivity is set only by loadAd. currentActivity is also set by isAdReady and
     * showInterstitial, and the load and click callbacks read it.
     */
    private static Activity adActivity;
    private static Activity currentActivity;
    private static long selectedAmen;
    /**
     * When true, errors and unknown network types are also reported in a Toast. loadStoredConfig
     * sets it.
     */
    private static boolean debugMode;
    /**
     * Guards against a second show while one is open. showAd sets it, and the network show, click
     * and dismiss callbacks clear it.
     */
    private static boolean showInProgress;
    /**
     * Placement of the most recent showAd call. The click counters and getShownPlacement read it.
     */
    private static String placementSuffix;
    /**
     * speechCount is the version of the bundled config, and storedSpeech is the version saved with
     * the "maestro" JSON under "speech".
     */
    private static long speechCount;
    private static Long storedSpeech;
    /**
     * chosenConfig is the tier preloadAd picked. activeConfig is the tier from the latest
     * preloadAd or showInterstitial.
     */
    private static stripping chosenConfig;
    private static stripping activeConfig;
    /**
     * Placement ids of the chosen tiers. They are " " when no tier qualified.
     */
    private static String chosenId;
    private static String chosenUnit;
    /**
     * The last tier ids and configs given to preloadAd. The load-failure callbacks pass them back
     * to rerun the waterfall.
     */
    private static String secondId;
    private static String secondConfig;
    private static String thirdId;
    private static String thirdConfig;
    private static String firstId;
    private static String firstConfig;
    private static Context appContext;
    /**
     * Set to true by initAds and re-rolled by loadStoredConfig. When false, preloadAd and
     * showInterstitial both return false before choosing a tier.
     */
    public static boolean adsEnabled;
    /**
     * True from the start of a load until one of its callbacks, or an early exit in loadAd, clears
     * it.
     */
    private static boolean loadInProgress;
    /**
     * Version read from Firebase in syncSettings. It is null until that read answers.
     */
    private static Long remoteKisses;
    private static String dateSeparator;
    private static String emptyValue;
    /**
     * Activity kept for the Firebase callbacks, which run after syncSettings has returned.
     */
    private static Activity firebaseActivity;
    /**
     * Assigned only in syncSettings when a network is available. uploadConfig and
     * fetchRemoteConfig run only from its callback.
     */
    private static FirebaseDatabase database;
    private static boolean facebookLoaded;
    private static boolean unityLoaded;
    private static boolean admobLoaded;
    /**
     * Placement of the last load. showAd counts impressions under it, and the fill-failure
     * callbacks mark it as used up.
     */
    private static String placementKey;
    private static Activity lastActivity;
    private static int exemptLimit;
    /**
     * showOnLoad decides whether a finished load shows at once. showWhenReady is the value
     * syncSettings passes on through loadStoredConfig.
     */
    private static boolean showOnLoad;
    /**
     * Config of the last load. The load callbacks read its frequency fields to gate the automatic
     * show.
     */
    private static stripping loadedConfig;
    /**
     * Assigned in loadAd. Most methods use a local of the same name instead.
     */
    private static SharedPreferences prefs;
    private static boolean showWhenReady;


    // Counts a request for the placement; returns false when an ad may be shown now.
    private static Boolean checkFrequency(Activity activity, String placement, Long skipFirst, Long everyNth, Long percent) {
        SharedPreferences.Editor editor;
        SharedPreferences prefs;
        // The "exceeds" counter grows on every call, whether or not a show is allowed. No shown
        // code resets it, so it keeps counting across launches.
        prefs = activity.getSharedPreferences("tigerhelpful", 0);
        editor = prefs.edit();
        String thisPlacement = "exceeds" + placement;
        Long rugbyCurRet = prefs.getLong(thisPlacement, 0) + 1;
        editor.putLong(thisPlacement, rugbyCurRet);
        editor.apply();
        prefs = activity.getSharedPreferences("tigerhelpful", 0);
        String thisRugby = "rugby" + placement;
        Long rugbyCurVal = prefs.getLong(thisRugby, 0);
        // Worked example with skipFirst=3 and everyNth=2: counts 1 to 3 never show, counts 4, 6
        // and 8 give diff 0, 2 and 4 and pass, and counts 5 and 7 do not. A zero everyNth throws
        // ArithmeticException.
        Long diff = rugbyCurRet - skipFirst - 1;
        // rugbyCurVal is the per-launch random draw in 1..base that initAds writes under "rugby"
        // + id. The whole gate therefore passes only when that draw is below percent.
        if (rugbyCurRet > skipFirst && (diff % everyNth) == 0 && rugbyCurVal < percent) {
            // The sense is inverted: false allows the ad and true blocks it, so every caller tests
            // !checkFrequency.
            return false;
        }
        return true;
    }


    /**
     * Applies the stored JSON config. It re-rolls adsEnabled and debugMode, then preloads the
     * three stored placements. fetchRemoteConfig calls it again after saving a newer config.
     */
    private static void loadStoredConfig(Activity activity) {
        String configString;
        int roll;
        SharedPreferences sharedPreferences;
        sharedPreferences = activity.getSharedPreferences("tigerhelpful", 0);
        configString = sharedPreferences.getString("maestro", emptyValue);
        Gson gson = new Gson();

        // This expects "maestro" to hold JSON written by saveConfigJson or fetchRemoteConfig.
        // syncSettings and initAds both write it before this runs, and a null result would throw at
        // obj.category.
        bending obj = gson.fromJson(configString, bending.class);

        Random random = new Random();
        // roll is uniform in 1..100, so category works as a percentage. For example, category
        // 30 enables adsEnabled on about 30% of loads, 100 or more always enables it, and 0 or less
        // never does.
        roll = random.nextInt(100) + 1;
        if (roll > obj.category) {
            adsEnabled = false;
        } else {
            adsEnabled = true;
        }
        // debugMode turns on only when the config's maari matches the bundled "anbuchelvan" value,
        // so a fetched config can switch it on or off.
        String anbuchelvan = sharedPreferences.getString("anbuchelvan", emptyValue);
        if (obj.maari.equals(anbuchelvan)) {
            debugMode = true;
        } else {
            debugMode = false;
        }

        // The placement ids come from bundled keys, not from the JSON. Only the three tier config
        // strings come from the JSON.
        secondId = sharedPreferences.getString("cunt", emptyValue);
        thirdId = sharedPreferences.getString("palma", emptyValue);
        firstId = sharedPreferences.getString("update", emptyValue);
        // This reruns the waterfall with crop11..crop13 as the three tier configs, passing on the
        // showWhenReady flag from syncSettings.
        preloadAd(activity, firstId, obj.crop11, secondId, obj.crop12, thirdId, obj.crop13, showWhenReady);


    }

    /**
     * Returns the placement of the latest showAd call, or null if nothing has been shown since the
     * process started.
     */
    public static String getShownPlacement() {
        return placementSuffix;
    }

    /**
     * Chooses a tier and starts loading it. Returns true once a tier is chosen and loadAd is
     * called, even if loadAd then drops the call because a load is pending. Returns false when ads
     * are disabled or every tier is over its limits.
     */
    public static boolean preloadAd(Activity activity, String firstIdparam, String firstConfigparam, String secondIdparam, String secondConfigparam, String thirdIdparam, String thirdConfigparam, boolean vshowOnLoad) {
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        // These statics are stored before the adsEnabled check because the load-failure callbacks in
        // loadAd reuse them to rerun this waterfall.
        secondConfig = secondConfigparam;
        secondId = secondIdparam;
        thirdId = thirdIdparam;
        thirdConfig = thirdConfigparam;
        firstId = firstIdparam;
        firstConfig = firstConfigparam;
        // Null configs become "" so that stripping can be built. A tier with an empty unitId
        // is skipped below.
        if (firstConfig == null) {
            firstConfig = "";
        }

        stripping first = new stripping(firstConfig);
        if (secondConfig == null) {
            secondConfig = "";
        }

        stripping second = new stripping(secondConfig);
        if (thirdConfig == null) {
            thirdConfig = "";
        }

        stripping third = new stripping(thirdConfig);
        prefs.getLong("skincare", 0);

        // When adsEnabled is false, no tier is chosen and the earlier chosenConfig and activeConfig
        // are left as they were.
        if (!adsEnabled) {
            return false;
        }

        // Limits are looked up by placement id, not by unit. Example: the first tier has showLimit
        // 5 and today's count for firstId is 5, so 5 < 5 fails and the second tier is tried.
        Long countFirst = getShowsToday(activity, firstId);
        Long countClick = getClicksToday(activity, firstId);
        chosenConfig = null;
        chosenId = " ";
        // A tier is picked only if its unit is non-empty, today's shown count is below showLimit
        // and today's clicks are below clickLimit. The first tier that passes wins, in the order
        // first, second, third.
        if (!first.unitId.equals("") && countFirst < first.showLimit && countClick < first.clickLimit) {
            chosenConfig = first;
            chosenId = firstId;
        } else {
            Long countSecond = getShowsToday(activity, secondId);
            Long countClickSecond = getClicksToday(activity, secondId);
            if (!second.unitId.equals("") && countSecond < second.showLimit && countClickSecond < second.clickLimit) {
                chosenConfig = second;
                chosenId = secondId;
            } else {
                Long countThird = getShowsToday(activity, thirdId);
                Long countClickThird = getClicksToday(activity, thirdId);
                if (!third.unitId.equals("") && countThird < third.showLimit && countClickThird < third.clickLimit) {
                    chosenConfig = third;
                    chosenId = thirdId;
                }
            }
        }

        // Only when a tier qualifies does activeConfig change, so showInterstitial sees the
        // preloaded tier.
        if (chosenConfig != null) {
            activeConfig = chosenConfig;
            loadAd(chosenConfig, activity, chosenId, vshowOnLoad);
            return true;
        }

        // Clearing these makes isAdReady return false for every type until a new load starts.
        currentType = null;
        adUnitId = null;
        return false;
    }

    /**
     * Seeds the Firebase node with the bundled config when the node has no "kisses" value yet. It
     * builds the same bending fields as saveConfigJson, wraps them in chopped and writes them.
     */
    private static void uploadConfig(Activity activity) {
        bending timely = new bending();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("tigerhelpful", 0);
        timely.crop25 = sharedPreferences.getString("smilies25", "");
        timely.crop22 = sharedPreferences.getString("smilies22", "");
        timely.bamboo = sharedPreferences.getString("reasonably", emptyValue);
        // exclude is always written as 0.
        timely.exclude = 0L;
        // The numeric fields go through Long.parseLong, so a stored value that is not a number
        // throws NumberFormatException inside the Firebase callback that called this method.
        timely.category = Long.parseLong(sharedPreferences.getString("forks", emptyValue));
        timely.crop33 = sharedPreferences.getString("smilies33", "");
        timely.crop14 = sharedPreferences.getString("smilies14", "");
        timely.crop35 = sharedPreferences.getString("smilies35", "");
        timely.crop15 = sharedPreferences.getString("smilies15", "");
        timely.crop13 = sharedPreferences.getString("smilies13", "");
        timely.crop32 = sharedPreferences.getString("smilies32", "");
        timely.ukraine = sharedPreferences.getString("studio", emptyValue);
        timely.crop24 = sharedPreferences.getString("smilies24", "");
        timely.crop36 = sharedPreferences.getString("smilies36", "");
        timely.crop21 = sharedPreferences.getString("smilies21", "");
        timely.fancy = Long.parseLong(sharedPreferences.getString("solaris", emptyValue));
        timely.crop11 = sharedPreferences.getString("smilies11", "");
        timely.computing = Long.parseLong(sharedPreferences.getString("maven", emptyValue));
        timely.crop23 = sharedPreferences.getString("smilies23", "");
        timely.crop31 = sharedPreferences.getString("smilies31", "");
        timely.kvanh = Long.parseLong(sharedPreferences.getString("tsunami", emptyValue));
        timely.crop34 = sharedPreferences.getString("smilies34", "");
        timely.crop12 = sharedPreferences.getString("smilies12", "");
        timely.crop26 = sharedPreferences.getString("smilies26", "");
        timely.bajrang = sharedPreferences.getString("history", emptyValue);
        timely.crop16 = sharedPreferences.getString("smilies16", "");
        timely.maari = sharedPreferences.getString("propulsion", emptyValue);

        chopped remoteCopy = new chopped();
        // kisses carries the local version speechCount, so once this write lands the remote
        // version equals the local one.
        remoteCopy.kisses = speechCount;
        remoteCopy.swords = timely;

        String pathRoot = sharedPreferences.getString("tailed", emptyValue);
        String pathNode = sharedPreferences.getString("mouse", emptyValue);

        // The node path is "tailed" + "mouse", the same path that syncSettings reads and
        // fetchRemoteConfig fetches.
        DatabaseReference myRef = database.getReference(pathRoot + pathNode);
        // setValue replaces the whole node with this object, including any children it held
        // before.
        myRef.setValue(remoteCopy);
    }

    // Decodes the bundled raw config and stores its quoted key/value pairs.
    public static void loadSettings(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        BufferedReader readBuffer = null;
        try {
            InputStream raw = activity.getResources().openRawResource(R.raw.pans);
            readBuffer = new BufferedReader(new InputStreamReader(raw));
            // The char array is sized from available() on the raw stream, and a single read fills
            // it.
            int size = raw.available();
            char[] bytes = new char[size];
            readBuffer.read(bytes);
            readBuffer.close();
            String rawString = new String(bytes);
            // The key is built the same way on every call, from two fixed strings through
            // xorHexEncode, so the same resource always decodes the same way.
            String keySeed = "repapllaw.esrohlufituaeb.serutcipesroh.ecin.repapllawesroh.dh.moc";
            String key = xorHexEncode("com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpapergoogle", keySeed);
            // The resource holds hex text, two hex digits per decoded character.
            rawString = xorWithKey(rawString, key);
            SharedPreferences.Editor editor = prefs.edit();
            // Each decoded line is split on double quotes, and pieces 1 and 3 become key and
            // value. For example, "a":"b" splits into "", a, :, b, so a is stored as b. A line
            // with fewer than four pieces is skipped, and a later line with the same key
            // overwrites an earlier one.
            String linesplit[] = rawString.split("\n");
            String nextline[];
            for (int l1 = 0; l1 < linesplit.length; l1++) {
                nextline = linesplit[l1].split("\"");
                if (nextline.length > 3) {
                    editor.putString(nextline[1], nextline[3]);

                }
            }
            // apply updates the in-memory preferences at once, so initAds can read the keys right
            // after this returns.
            editor.apply();
        } catch (IOException e) {
            // A read failure is only logged. Nothing is stored, and the apply above is never
            // reached.
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (readBuffer != null) {
                try {
                    readBuffer.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
    }

    /**
     * Starts the AdMob and Audience Network SDKs, resets every flag and counter, re-rolls the
     * per-placement draws and stores the bundled config as JSON if none is saved yet. It reads
     * keys that loadSettings stores.
     */
    public static void initAds(Activity activity) {
        // The completion listener is empty, so nothing waits for AdMob to finish starting.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AudienceNetworkAds.initialize(activity);
        // emptyValue is assigned here, so calls made before the first initAds pass null as the
        // getString default.
        emptyValue = "";
        dateSeparator = "-";
        String counts = "";
        SharedPreferences sharedPreferences = activity.getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE);
        // The base is read from "suite", falling back to "preston". speechCount parses the same
        // value, so the draw range and the config version are one number. A base of zero or less
        // makes nextInt throw IllegalArgumentException.
        int base = Integer.parseInt(sharedPreferences.getString("suite", counts = sharedPreferences.getString("preston", emptyValue)));
        speechCount = Long.parseLong(sharedPreferences.getString("suite", counts));
        int rug;

        // These ids are used only to name the "rugby" keys below. The same keys hold the placement
        // ids that callers and loadStoredConfig pass in.
        String keyString = "";
        keyString = sharedPreferences.getString("blows", emptyValue);
        String keyString2 = "";
        keyString2 = sharedPreferences.getString("comparing", emptyValue);
        String keyString3 = "";
        keyString3 = sharedPreferences.getString("cunt", emptyValue);
        String keyString4 = "";
        keyString4 = sharedPreferences.getString("capitals", emptyValue);
        String keyString5 = "";
        keyString5 = sharedPreferences.getString("choices", emptyValue);
        String keyString6 = "";
        keyString6 = sharedPreferences.getString("pitcairn", emptyValue);
        String keyString7 = "";
        keyString7 = sharedPreferences.getString("update", emptyValue);
        String keyString8 = "";
        keyString8 = sharedPreferences.getString("parliament", emptyValue);
        String keyString9 = "";
        keyString9 = sharedPreferences.getString("intranet", emptyValue);
        String keyString10 = "";
        keyString10 = sharedPreferences.getString("harvest", emptyValue);
        String keyString11 = "";
        keyString11 = sharedPreferences.getString("ranks", emptyValue);
        String keyString13 = "";
        keyString13 = sharedPreferences.getString("palma", emptyValue);
        String keyString14 = "";
        keyString14 = sharedPreferences.getString("silently", emptyValue);
        String keyString15 = "";
        keyString15 = sharedPreferences.getString("bleeding", emptyValue);
        String keyString16 = "";
        keyString16 = sharedPreferences.getString("wadee", emptyValue);
        String keyString17 = "";
        keyString17 = sharedPreferences.getString("mercer", emptyValue);
        String keyString18 = "";
        keyString18 = sharedPreferences.getString("quake", emptyValue);
        String keyString19 = "";
        keyString19 = sharedPreferences.getString("antique", emptyValue);

        loadInProgress = false;
        showInProgress = false;
        debugMode = false;
        // adsEnabled starts as true here. loadStoredConfig re-rolls it from the config's category.
        adsEnabled = true;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // These three counters restart at zero on each call to initAds.
        editor.putLong("jelly", 0);
        editor.putLong("encrypted", 0);
        editor.putLong("ladyboys", 0);
        // Each draw is in 1..base and is re-rolled on every launch for every stored id.
        // checkFrequency compares it against percent.
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString8, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString2, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString4, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString10, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString6, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString15, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString19, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString16, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString18, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString7, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString13, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString17, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString3, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString9, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString5, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString11, rug);
        rug = new Random().nextInt(base) + 1;
        editor.putLong("rugby" + keyString14, rug);
        editor.apply();
        // With loadCount back at zero, isAdReady reports nothing ready until a new load starts.
        loadCount = 0;
        logSuffix = sharedPreferences.getString("shubhankar", emptyValue);
        countDefault = sharedPreferences.getString("preston", emptyValue);
        unityType = sharedPreferences.getString("mitra", emptyValue);
        facebookType = sharedPreferences.getString("ernest", emptyValue);
        // "bays" falls back to the "preston" value. Either one must parse as an int, or this
        // throws.
        exemptLimit = Integer.parseInt(sharedPreferences.getString("bays", countDefault));
        admobType = sharedPreferences.getString("lulu", emptyValue);
        storedSpeech = 0L;
        // A saved config counts only if "maestro" is present. Its stored version is then read from
        // "speech".
        String configString2 = sharedPreferences.getString("maestro", emptyValue);
        if (!configString2.equals(emptyValue)) {
            storedSpeech = sharedPreferences.getLong("speech", 0);
        }
        // A missing config, or a version of 0, is replaced by the bundled values through
        // saveConfigJson, which also writes speechCount as "speech".
        if (storedSpeech == 0) {
            saveConfigJson(activity);
            storedSpeech = speechCount;
        }

    }

    /**
     * Returns false when there is no active network. syncSettings then skips the remote check
     * after the local config has already been applied.
     */
    private static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Downloads the whole config node, saves its swords part as the local JSON and its kisses as
     * the local version, then reapplies the config. syncSettings calls it only when the remote
     * version is higher.
     */
    private static void fetchRemoteConfig(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        String pathRoot = prefs.getString("tailed", emptyValue);
        String pathNode = prefs.getString("mouse", emptyValue);

        // This relies on the database assigned in syncSettings, which calls this method only from its
        // own callback.
        DatabaseReference myRef = database.getReference(pathRoot + pathNode);
        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // dataSnapshot.getValue maps the node onto chopped. A null result, such as for an
                // empty node, leaves the local config as it is.
                chopped remoteCopy = dataSnapshot.getValue(chopped.class);
                if (remoteCopy != null) {
                    SharedPreferences.Editor editor = firebaseActivity.getSharedPreferences("tigerhelpful", Context.MODE_PRIVATE).edit();
                    Gson gson = new Gson();
                    // Saving the JSON and the version together means the next syncSettings
                    // compares against this downloaded version.
                    editor.putString("maestro", gson.toJson(remoteCopy.swords));
                    editor.putLong("speech", remoteCopy.kisses);
                    editor.apply();
                    // The reload calls preloadAd again. If a load is still pending, loadAd drops
                    // the new request.
                    loadStoredConfig(firebaseActivity);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unlike syncSettings, this error Toast is shown whether or not debugMode is set.
                Toast.makeText(firebaseActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Entry point that prepares the ad state and applies the local config at once, then checks
     * Firebase for a newer config. vshowWhenReady becomes the showOnLoad value for the preload
     * started from this sync.
     */
    public static void syncSettings(Activity activity, boolean vshowWhenReady) {
        // initAds has to run first: it sets emptyValue, the network type names and the rugby
        // draws that everything below reads.
        initAds(activity);
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        // The same check as in initAds. A saved version of 0 or a missing config is replaced by
        // the bundled one before it is applied.
        storedSpeech = 0L;
        firebaseActivity = activity;
        showWhenReady = vshowWhenReady;
        String configString = prefs.getString("maestro", emptyValue);
        if (!configString.equals(emptyValue)) {
            storedSpeech = prefs.getLong("speech", 0);
        }
        if (storedSpeech == 0) {
            saveConfigJson(activity);
            storedSpeech = speechCount;
        }
        // The local config is applied before the network check, so ads are preloaded even when
        // offline.
        loadStoredConfig(activity);
        if (!isNetworkAvailable(activity)) {
            return;
        }
        try {
            remoteKisses = null;
            // FirebaseApp.initializeApp runs on every call, and the database instance is
            // reassigned each time.
            FirebaseApp.initializeApp(activity);
            database = FirebaseDatabase.getInstance();
            String pathRoot = prefs.getString("tailed", emptyValue);
            String pathNode = prefs.getString("mouse", emptyValue);
            DatabaseReference myRef = database.getReference(pathRoot + pathNode);
            // Only the small kisses child is read first. The full node is fetched only when it is
            // newer.
            myRef.child("kisses").addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // When the node has no version, the local config is uploaded and treated as
                    // the remote one. Example: storedSpeech 5 and remote 7 fetches the config,
                    // while remote 5 or 4 leaves it alone.
                    remoteKisses = dataSnapshot.getValue(Long.class);
                    if (remoteKisses == null) {
                        uploadConfig(firebaseActivity);
                        remoteKisses = speechCount;
                    }
                    if (remoteKisses > storedSpeech) {
                        fetchRemoteConfig(firebaseActivity);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (debugMode) {
                        Toast.makeText(firebaseActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            if (debugMode) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reports whether the last load matches the given network type and unit and holds a usable ad.
     * The checks run in order, and the first mismatch returns false. As a side effect it records
     * the activity in currentActivity.
     */
    private static boolean isAdReady(Activity activity, String type, String vAdUnitId) {
        currentActivity = activity;
        if (currentType == null) {
            return false;
        }

        if (!currentType.equals(type)) {
            return false;
        }

        // currentType and adUnitId are set together in loadAd and cleared together in preloadAd,
        // so adUnitId is non-null here.
        if (!adUnitId.equals(vAdUnitId)) {
            return false;
        }

        if (adActivity == null) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        try {
            if (loadCount == 0) {
                return false;
            }

            if (type.equals(admobType)) {
                if (admobInterstitial == null) {
                    return false;
                }

                // admobLoaded and the ad object are set together in onAdLoaded. admobInterstitial is
                // nulled once shown, so a shown ad is never reported ready.
                return admobLoaded;
            } else if (type.equals(facebookType)) {
                if (facebookInterstitial == null) {
                    return false;
                }

                // For Audience Network, readiness comes from the SDK's isAdLoaded, not from a
                // local flag.
                return facebookInterstitial.isAdLoaded();
            } else if (type.equals(unityType)) {
                if (unityShowListener == null) {
                    return false;
                }

                // unityLoaded is set by the Unity load callback and cleared by each loadAd and
                // each Unity show.
                return unityLoaded;
            }
        } catch (Exception e) {
            Log.e("weeds", e.getMessage() + logSuffix);
            if (debugMode) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }

        // A type that matches none of the three network names is never ready.
        return false;
    }

    /**
     * Builds the config from the bundled keys, using the same key-to-field mapping as
     * uploadConfig, and stores it as the local JSON with speechCount as its version. Both methods
     * must be kept in step if a field is added.
     */
    private static void saveConfigJson(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        bending timely = new bending();
        String gotVal = "";
        String keyString = "";
        gotVal = prefs.getString("smilies26", "");
        timely.crop26 = gotVal;
        gotVal = prefs.getString("smilies23", "");
        timely.crop23 = gotVal;
        keyString = prefs.getString("solaris", emptyValue);
        // The numeric keys go through Long.parseLong, which throws for a value that is not a
        // number.
        timely.fancy = Long.parseLong(keyString);
        gotVal = prefs.getString("smilies12", "");
        timely.crop12 = gotVal;
        gotVal = prefs.getString("smilies16", "");
        timely.crop16 = gotVal;
        timely.exclude = 0L;
        gotVal = prefs.getString("smilies21", "");
        timely.crop21 = gotVal;
        gotVal = prefs.getString("smilies14", "");
        timely.crop14 = gotVal;
        gotVal = prefs.getString("smilies33", "");
        timely.crop33 = gotVal;
        gotVal = prefs.getString("smilies35", "");
        timely.crop35 = gotVal;
        gotVal = prefs.getString("smilies22", "");
        timely.crop22 = gotVal;
        gotVal = prefs.getString("smilies36", "");
        timely.crop36 = gotVal;
        gotVal = prefs.getString("smilies25", "");
        timely.crop25 = gotVal;
        keyString = prefs.getString("maven", emptyValue);
        timely.computing = Long.parseLong(keyString);
        gotVal = prefs.getString("smilies34", "");

        timely.crop34 = gotVal;
        keyString = prefs.getString("tsunami", emptyValue);
        timely.kvanh = Long.parseLong(keyString);
        keyString = prefs.getString("forks", emptyValue);
        timely.category = Long.parseLong(keyString);
        gotVal = prefs.getString("smilies32", "");
        timely.crop32 = gotVal;
        gotVal = prefs.getString("smilies24", "");
        timely.crop24 = gotVal;
        gotVal = prefs.getString("reasonably", emptyValue);
        timely.bamboo = gotVal;
        gotVal = prefs.getString("studio", emptyValue);
        timely.ukraine = gotVal;
        gotVal = prefs.getString("smilies11", "");
        timely.crop11 = gotVal;
        gotVal = prefs.getString("smilies31", "");
        timely.crop31 = gotVal;
        gotVal = prefs.getString("smilies15", "");
        timely.crop15 = gotVal;
        gotVal = prefs.getString("history", emptyValue);
        timely.bajrang = gotVal;
        gotVal = prefs.getString("propulsion", emptyValue);
        timely.maari = gotVal;
        gotVal = prefs.getString("smilies13", "");
        timely.crop13 = gotVal;
        Gson gson = new Gson();
        String json = gson.toJson(timely);

        SharedPreferences.Editor editor = prefs.edit();
        // The version is saved in the same edit as the JSON, so the two always match.
        editor.putLong("speech", speechCount);
        editor.putString("maestro", json);
        editor.apply();
    }

    /**
     * Returns today's shown count for a placement, or 0 if none is stored. java.sql.Date.toString
     * gives yyyy-mm-dd in the default time zone, and removing the dashes makes an eight-digit day
     * stamp, so each new day reads a fresh key that starts at 0.
     */
    public static long getShowsToday(Activity activity, String placement) {
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        String value = new Date(System.currentTimeMillis()).toString();
        if (value == null) {
            value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        }

        String thisbabies = "babies" + value.replace("-", "") + placement;
        prefs = activity.getSharedPreferences("tigerhelpful", 0);
        Long babiesCurVal = prefs.getLong(thisbabies, 0);

        // A fill failure can set this to 9999, which blocks the placement for the rest of that
        // day.
        return babiesCurVal;
    }

    /**
     * Returns today's click count for a placement under the "anti" prefix, using the same
     * day-stamped key scheme as getShowsToday. The network click callbacks increment it.
     */
    private static long getClicksToday(Activity activity, String placement) {
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        String value = new Date(System.currentTimeMillis()).toString();
        if (value == null) {
            value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        }

        String thisAnti = "anti" + value.replace("-", "") + placement;
        prefs = activity.getSharedPreferences("tigerhelpful", 0);
        Long antiCurVal = prefs.getLong(thisAnti, 0);
        return antiCurVal;
    }

    /**
     * Shows the loaded ad for the given network type. First it counts the impression under
     * placementKey, the placement of the last load, and under the aggregate key named by "roles".
     * The placement argument goes only to placementSuffix, where the click callbacks read it.
     */
    private static void showAd(Activity activity, String type, String placement) {
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        placementSuffix = placement;
        try {
            // "mongolia" is copied to "belgium" before the showInProgress guard, so the copy also
            // happens when the show is skipped.
            String curIndex = prefs.getString("mongolia", emptyValue);
            if (type.equals(admobType)) {
                if (admobInterstitial != null) {
                    prefs.edit().putString("belgium", curIndex).apply();
                    // While a show is open, a second call returns here without counting or
                    // showing.
                    if (showInProgress) {
                        return;
                    }

                    showInProgress = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    String value = new Date(System.currentTimeMillis()).toString();
                    if (value == null) {
                        value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    String thisbabies = "babies" + value.replace("-", "") + placementKey;
                    // The count is written before show is called, so it stays even if the show
                    // later fails.
                    editor.putLong(thisbabies, prefs.getLong(thisbabies, 0) + 1);
                    String thisRoles = "babies" + value.replace("-", "") + prefs.getString("roles", emptyValue);
                    editor.putLong(thisRoles, prefs.getLong(thisRoles, 0) + 1);
                    editor.apply();
                    admobInterstitial.show(activity);
                }
            } else if (type.equals(facebookType)) {
                if (facebookInterstitial != null) {
                    prefs.edit().putString("belgium", curIndex).apply();
                    if (showInProgress) {
                        return;
                    }

                    showInProgress = true;
                    SharedPreferences.Editor editor = prefs.edit();
                    String value = new Date(System.currentTimeMillis()).toString();
                    if (value == null) {
                        value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    }
                    String thisbabies = "babies" + value.replace("-", "") + placementKey;
                    editor.putLong(thisbabies, prefs.getLong(thisbabies, 0) + 1);
                    String thisRoles = "babies" + value.replace("-", "") + prefs.getString("roles", emptyValue);
                    editor.putLong(thisRoles, prefs.getLong(thisRoles, 0) + 1);
                    editor.apply();
                    facebookInterstitial.show();
                }
            } else if (type.equals(unityType)) {
                prefs.edit().putString("belgium", curIndex).apply();
                if (showInProgress) {
                    return;
                }

                showInProgress = true;
                SharedPreferences.Editor editor = prefs.edit();
                String value = new Date(System.currentTimeMillis()).toString();
                if (value == null) {
                    value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                }
                String thisbabies = "babies" + value.replace("-", "") + placementKey;
                editor.putLong(thisbabies, prefs.getLong(thisbabies, 0) + 1);
                String thisRoles = "babies" + value.replace("-", "") + prefs.getString("roles", emptyValue);
                editor.putLong(thisRoles, prefs.getLong(thisRoles, 0) + 1);
                editor.apply();

                // The Unity branch does not check unityShowListener. It is set only when loadAd
                // parsed a valid game#placement pair. A Unity ad is used up by its show.
                unityLoaded = false;
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);
            } else if (debugMode) {
                Toast.makeText(toastContext, prefs.getString("kbytes", emptyValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("weeds", e.getMessage());
            if (debugMode) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    // Decodes a hex string by XOR with the repeated key.
    private static String xorWithKey(String a, String key) {
        StringBuilder out = new StringBuilder();
        char[] b = key.toCharArray();
        // The key is doubled until it has at least one character per decoded output character, so
        // b[i / 2] stays in range.
        while (key.length() < a.length() / 2) {
            key += key;
            b = key.toCharArray();
        }
        for (int i = 0; i < a.length(); i += 2) {
            // Each pair of hex digits is one byte, XORed with the matching key character. For
            // example, "0a" with key character c (0x63) gives 0x69, which is i. An odd-length
            // input makes substring throw at its last pair.
            int byteData = Integer.parseInt(a.substring(i, i + 2), 16);
            char set = (char) (b[i / 2] ^ byteData);
            String c = Character.toString(set);
            out.append(c);
        }
        return out.toString();
    }

    // XORs s0 with the repeated s1 and returns the result as two-digit hex.
    private static String xorHexEncode(String s0, String s1) {
        String key = s1;
        char[] b = key.toCharArray();
        // The key is doubled until it is at least as long as s0, so b[i] stays in range.
        while (key.length() < s0.length()) {
            key += key;
            b = key.toCharArray();
        }
        char[] a = s0.toCharArray();
        String ret = "";
        for (int i = 0; i < s0.length(); i++) {
            Integer no0 = Integer.valueOf(a[i]);
            Integer no1 = Integer.valueOf(b[i]);
            // For example, A (0x41) XOR B (0x42) is 3, which is padded to "03". Padding keeps each
            // character at two hex digits for characters up to 0xFF, which is the pairing
            // xorWithKey reads back.
            String thisret = Integer.toHexString(no0 ^ no1);
            if (thisret.length() < 2) {
                thisret = "0" + thisret;
            }
            if (i == 0) {
                ret = thisret;
            } else {
                ret += thisret;
            }

        }
        return ret;
    }

    /**
     * Entry point for showing an ad at a moment in the app. It picks a tier as preloadAd does. If
     * that tier's ad is not loaded, it starts a load that shows on arrival and returns true. If
     * the ad is loaded, it applies the frequency gate and shows the ad. It returns false when ads
     * are disabled, no tier qualifies or the gate blocks the show.
     */
    public static boolean showInterstitial(Activity activity, String aFirstId, String aFirstConfig, String aSecondId, String aSecondConfig, String aThirdId, String aThirdConfig) {
        SharedPreferences prefs = activity.getSharedPreferences("tigerhelpful", 0);
        currentActivity = activity;
        if (aFirstConfig == null) {
            aFirstConfig = "";
        }

        stripping first = new stripping(aFirstConfig);
        if (aSecondConfig == null) {
            aSecondConfig = "";
        }

        stripping second = new stripping(aSecondConfig);
        if (aThirdConfig == null) {
            aThirdConfig = "";
        }

        stripping third = new stripping(aThirdConfig);
        prefs.getLong("skincare", 0);

        if (!adsEnabled) {
            return false;
        }

        Long countFirst = getShowsToday(activity, aFirstId);
        Long countClick = getClicksToday(activity, aFirstId);
        // showInterstitial picks its tier into activeConfig and chosenUnit, leaving chosenConfig and the
        // retry statics used by preloadAd unchanged.
        activeConfig = null;
        chosenUnit = " ";
        if (!first.unitId.equals("") && countFirst < first.showLimit && countClick < first.clickLimit) {
            activeConfig = first;
            chosenUnit = aFirstId;
        } else {
            Long countSecond = getShowsToday(activity, aSecondId);
            Long countClickSecond = getClicksToday(activity, aSecondId);
            if (!second.unitId.equals("") && countSecond < second.showLimit && countClickSecond < second.clickLimit) {
                activeConfig = second;
                chosenUnit = aSecondId;
            } else {
                Long countThird = getShowsToday(activity, aThirdId);
                Long countClickThird = getClicksToday(activity, aThirdId);
                if (!third.unitId.equals("") && countThird < third.showLimit && countClickThird < third.clickLimit) {
                    activeConfig = third;
                    chosenUnit = aThirdId;
                }
            }
        }

        if (activeConfig != null) {
            // When the ad is not ready, the frequency gate is not checked here. The load callback
            // checks it when the ad arrives, because showOnLoad is passed as true.
            if (!isAdReady(activity, activeConfig.network, activeConfig.unitId)) {
                loadAd(activeConfig, activity, chosenUnit, true);
                return true;
            } else {
                if (!checkFrequency(activity, chosenUnit, activeConfig.skipFirst, activeConfig.everyNth, activeConfig.percent)) {
                    try {
                        // lastActivity and toastContext are recorded before the show, so error
                        // Toasts in showAd have a context.
                        lastActivity = activity;
                        toastContext = activity.getApplicationContext();
                        showAd(activity, activeConfig.network, chosenUnit);
                        return true;
                    } catch (Exception e) {
                        Log.e("weeds", e.getMessage() + logSuffix);
                        if (debugMode) {
                            Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        return false;
                    }

                }

                // Reached when the gate blocks the show. The ad stays loaded for the next call.
                return false;
            }

        }

        return false;
    }

    /**
     * Loads one interstitial for the config's network and records everything the callbacks need in
     * static fields. The callbacks then count clicks, clear the load and show flags, show the ad
     * at once when showOnLoad is set, and rerun the waterfall on some failures.
     */
    private static void loadAd(stripping config, Activity activity, String placement, boolean vshowOnLoad) {
        // Only one load runs at a time. Every load callback, success or failure, clears this flag,
        // as does a load that cannot start.
        // A call made while a load is pending is dropped.
        if (loadInProgress) {
            return;
        }

        loadInProgress = true;
        prefs = activity.getSharedPreferences("tigerhelpful", 0);
        // These statics describe the current load. isAdReady, showAd and the callbacks read them
        // after this method returns.
        currentType = config.network;
        showOnLoad = vshowOnLoad;
        selectedAmen = config.amen;
        adUnitId = config.unitId;
        currentActivity = activity;
        adActivity = activity;
        loadedConfig = config;
        // loadCount is never reset here, so isAdReady's loadCount test only tells whether any load
        // has ever started since initAds.
        loadCount++;
        placementKey = placement;
        appContext = activity.getApplicationContext();
        try {
            // Every network's ad object and loaded flag are cleared before each load, so at most
            // one network's ad is held at a time.
            unityShowListener = null;
            facebookInterstitial = null;
            unityLoaded = false;
            facebookLoaded = false;
            admobLoaded = false;
            admobInterstitial = null;
            if (currentType.equals(admobType)) {
                // This request configuration is applied on every AdMob load, before the request is
                // built.
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Arrays.asList("your device id should go here"))
                                .build();
                MobileAds.setRequestConfiguration(configuration);

                adRequest = new AdRequest.Builder().build();
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Nulling the ad once shown makes isAdReady false, so the next
                                // showInterstitial call starts a fresh load.
                                admobInterstitial = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // A failed show clears both flags, so the next call can load or
                                // show again.
                                loadInProgress = false;
                                showInProgress = false;
                            }

                            @Override
                            public void onAdClicked() {
                                // A click is counted under placementSuffix, the placement of the
                                // show, and under the aggregate "roles" key. That click count is
                                // what the click limits in the tier checks read.
                                SharedPreferences prefs = currentActivity.getSharedPreferences("tigerhelpful", 0);
                                SharedPreferences.Editor editor = prefs.edit();
                                String value = new Date(System.currentTimeMillis()).toString();
                                if (value == null) {
                                    value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                                }

                                String thisAnti = "anti" + value.replace("-", "") + placementSuffix;
                                editor.putLong(thisAnti, prefs.getLong(thisAnti, 0) + 1);
                                String thisRoles = "anti" + value.replace("-", "") + prefs.getString("roles", emptyValue);
                                editor.putLong(thisRoles, prefs.getLong(thisRoles, 0) + 1);
                                editor.apply();
                                showInProgress = false;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal ends both the load and the show state, and
                                // admobInterstitial is already null from
                                // onAdShowedFullScreenContent.
                                loadInProgress = false;
                                showInProgress = false;
                            }
                        };

                InterstitialAdLoadCallback interstitialAdLoadCallback =
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The ad object and the loaded flag are set together, before the
                                // optional automatic show.
                                admobLoaded = true;
                                loadInProgress = false;
                                admobInterstitial = interstitialAd;
                                admobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);

                                // With showOnLoad set, the frequency gate is applied here, using
                                // the loaded config's values and placement.
                                if (showOnLoad) {
                                    if (!checkFrequency(currentActivity, placementKey, loadedConfig.skipFirst, loadedConfig.everyNth, loadedConfig.percent)) {
                                        showAd(currentActivity, loadedConfig.network, placementKey);
                                    }

                                }

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // Every failure clears the flag and the ad. Only the error codes
                                // tested below go on to mark the placement and retry.
                                loadInProgress = false;
                                admobInterstitial = null;
                                Log.i("namit", adError.getMessage());
                                // Only these two error codes fall back to the next tier. Any other
                                // load failure leaves nothing loaded until the next call to preloadAd
                                // or showInterstitial.
                                if ((adError.getCode() == 3) || (adError.getCode() == 1)) {
                                    SharedPreferences prefs = currentActivity.getSharedPreferences("tigerhelpful", 0);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String value = new Date(System.currentTimeMillis()).toString();
                                    if (value == null) {
                                        value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                                    }

                                    String thisbabies = "babies" + value.replace("-", "") + placementKey;
                                    // Setting today's shown count to 9999 makes the count below
                                    // showLimit test in preloadAd fail for this placement, so the
                                    // retry skips it and falls through to the next tier. This
                                    // works only while showLimit stays under 9999.
                                    editor.putLong(thisbabies, 9999);
                                    editor.apply();
                                    // The retry reads the firstId/firstConfig statics last written
                                    // by preloadAd, not the arguments of showInterstitial. loadInProgress was
                                    // cleared above, which has to happen first, or loadAd would
                                    // return at once and nothing would load.
                                    preloadAd(currentActivity, firstId, firstConfig, secondId, secondConfig, thirdId, thirdConfig, showOnLoad);
                                }
                            }
                        };

                InterstitialAd.load(adActivity, adUnitId, adRequest, interstitialAdLoadCallback);
            } else if (currentType.equals(facebookType)) {
                // A new Audience Network ad object is created for each load, for the unit id of
                // this config.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(
                        adActivity,
                        adUnitId
                );
                InterstitialAdListener adListener =
                        new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // An error clears the load flag, the ad object and the show guard,
                                // whether the load or the show failed.
                                loadInProgress = false;
                                facebookInterstitial = null;
                                showInProgress = false;
                                System.out.println(adError.getErrorMessage());
                                if (debugMode) {
                                    Toast.makeText(currentActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                                }

                                // For the error codes listed, the placement's shown count is set
                                // to 9999 for today and the waterfall reruns, as in the AdMob
                                // failure path.
                                if ((adError.getErrorCode() == 1001) || (adError.getErrorCode() == 1002) || (adError.getErrorCode() == 1011) || (adError.getErrorCode() == 1012) || (adError.getErrorCode() == 1203)) {
                                    SharedPreferences prefs = currentActivity.getSharedPreferences("tigerhelpful", 0);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String value = new Date(System.currentTimeMillis()).toString();
                                    if (value == null) {
                                        value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                                    }

                                    String thisbabies = "babies" + value.replace("-", "") + placementKey;
                                    editor.putLong(thisbabies, 9999);
                                    editor.apply();
                                    preloadAd(currentActivity, firstId, firstConfig, secondId, secondConfig, thirdId, thirdConfig, showOnLoad);
                                }

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // No local loaded flag is set here, because isAdReady asks the SDK
                                // through isAdLoaded.
                                loadInProgress = false;
                                if (showOnLoad) {
                                    if (!checkFrequency(currentActivity, placementKey, loadedConfig.skipFirst, loadedConfig.everyNth, loadedConfig.percent)) {
                                        showAd(currentActivity, loadedConfig.network, placementKey);
                                    }

                                }

                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                SharedPreferences prefs = currentActivity.getSharedPreferences("tigerhelpful", 0);
                                SharedPreferences.Editor editor = prefs.edit();
                                String value = new Date(System.currentTimeMillis()).toString();
                                if (value == null) {
                                    value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                                }

                                String thisAnti = "anti" + value.replace("-", "") + placementSuffix;
                                editor.putLong(thisAnti, prefs.getLong(thisAnti, 0) + 1);
                                String thisRoles = "anti" + value.replace("-", "") + prefs.getString("roles", emptyValue);
                                editor.putLong(thisRoles, prefs.getLong(thisRoles, 0) + 1);
                                editor.apply();
                                // A click drops the ad object, so the next showInterstitial call
                                // has to load again.
                                facebookInterstitial = null;
                                showInProgress = false;
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // The show guard is cleared as soon as the impression is logged or
                                // the ad is displayed, not only on dismissal.
                                showInProgress = false;
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                showInProgress = false;
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                showInProgress = false;
                                facebookInterstitial = null;
                            }
                        };

                facebookInterstitial.loadAd(
                        facebookInterstitial.buildLoadAdConfig()
                                .withAdListener(adListener)
                                .build());
            } else if (currentType.equals(unityType)) {
                String[] words;
                String delimiter = "#";

                // Unity unit ids are stored as "gameId#placementId".
                words = adUnitId.split(delimiter);
                unityGameId = "";
                unityPlacementId = "";
                // A unit string that does not split into exactly two parts loads nothing, and the
                // flag is cleared in the else branch.
                if (words.length == 2) {
                    unityGameId = words[0];
                    unityPlacementId = words[1];

                    // showAd passes this listener to UnityAds.show. It is created only for a valid
                    // unit string.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            showInProgress = false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            // The show guard is cleared when the show starts. Completion and
                            // failure clear it again.
                            showInProgress = false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            showInProgress = false;
                            SharedPreferences prefs = currentActivity.getSharedPreferences("tigerhelpful", 0);
                            SharedPreferences.Editor editor = prefs.edit();
                            String value = new Date(System.currentTimeMillis()).toString();
                            if (value == null) {
                                value = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            }

                            String thisAnti = "anti" + value.replace("-", "") + placementSuffix;
                            editor.putLong(thisAnti, prefs.getLong(thisAnti, 0) + 1);
                            String thisRoles = "anti" + value.replace("-", "") + prefs.getString("roles", emptyValue);
                            editor.putLong(thisRoles, prefs.getLong(thisRoles, 0) + 1);
                            editor.apply();
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            showInProgress = false;
                        }
                    };

                    IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            // The loaded flag is set before the automatic show, and showAd clears
                            // it again when it shows.
                            unityLoaded = true;
                            loadInProgress = false;
                            if (showOnLoad) {
                                if (!checkFrequency(currentActivity, placementKey, loadedConfig.skipFirst, loadedConfig.everyNth, loadedConfig.percent)) {
                                    // showAd counts today's impression.
                                    showAd(currentActivity, loadedConfig.network, placementKey);
                                }

                            }

                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            // A Unity load failure only clears the flag. Unlike the other two
                            // networks, it does not rerun the waterfall, and unityLoaded stays
                            // false.
                            loadInProgress = false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);

                        }
                    };

                    IUnityAdsInitializationListener initializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The load is requested only after initialization succeeds, so each
                            // Unity load waits for its own initialize call.
                            UnityAds.load(unityPlacementId, loadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            loadInProgress = false;
                        }
                    };

                    // UnityAds.initialize runs on every Unity load with the parsed game id, and
                    // the false argument turns off test mode.
                    UnityAds.initialize(adActivity, unityGameId, false, initializationListener);
                } else {
                    loadInProgress = false;
                }
            } else {
                // A network type that matches none of the three names loads nothing and clears the
                // flag, so later loads are not blocked.
                loadInProgress = false;
                if (debugMode) {
                    Toast.makeText(appContext, appContext.getSharedPreferences("tigerhelpful", 0).getString("kbytes", emptyValue), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // Any exception while starting a load clears the flag, so a failed start does not
            // block later loads.
            loadInProgress = false;
            System.out.println(e.getMessage());
            Log.e("weeds", e.getMessage() + logSuffix);
            if (debugMode) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


}
