// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

/** What an ad may fetch ahead; the stand-in fetches nothing. */
public enum CacheFlag {
    ICON, IMAGE, VIDEO
}
