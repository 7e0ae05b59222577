// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

/** The answers every ad gives. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
