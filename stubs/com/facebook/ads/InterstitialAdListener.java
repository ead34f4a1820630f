// Stand-in for the Audience Network SDK (ad services are not rebuilt): only the members the app calls.
package com.facebook.ads;

/**
 * Declares all callbacks itself; the SDK's version inherits some from AdListener.
 */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
