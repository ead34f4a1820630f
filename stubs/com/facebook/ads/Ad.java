// Stand-in for the Audience Network SDK (ad services are not rebuilt): only the members the app calls.
package com.facebook.ads;

/**
 * Has no members, unlike the SDK's Ad.
 */
public interface Ad {
}
