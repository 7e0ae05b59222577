// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
