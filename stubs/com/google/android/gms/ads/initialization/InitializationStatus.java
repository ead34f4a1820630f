// Stand-in for the AdMob SDK (not served here; ad services are not rebuilt): only the members the app calls.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
