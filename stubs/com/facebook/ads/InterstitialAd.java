// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

/**
 * A full-screen ad. The stand-in has no ad screen of its own: show() reports the ad displayed and
 * at once dismissed.
 */
public class InterstitialAd extends Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement id is ignored; the real SDK sends it with each load request.
     */
    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loadAd();
    }

    /** Loads again with the last listener. */
    public void loadAd() {
        answerLoad(listener);
    }

    @Override
    void onLoaded() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    public static final class LoadConfig {
        private InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The flags are dropped, unlike the SDK, which prefetches the listed media.
         */
        public LoadConfig withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
