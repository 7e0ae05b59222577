// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.Collections;
import java.util.List;

/** A native ad: the app draws its words into its own layout. The stand-in's ad is a test ad. */
public class NativeAd extends Ad {

    private NativeAdListener listener;
    private List<View> clickableViews = Collections.emptyList();
    private MediaView mediaView;
    private MediaView iconView;

    /**
     * The placement id is ignored; the real SDK loads the ad for it.
     */
    public NativeAd(Context context, String placementId) {
        super(context);
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        answerLoad(listener);
    }

    /** Binds the ad to the views: the media and icon show a placeholder, the clickable views report clicks. */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        unregisterView();
        this.mediaView = mediaView;
        this.iconView = iconView;
        this.clickableViews = clickableViews;
        mediaView.setBackgroundColor(Color.rgb(0x90, 0xCA, 0xF9));
        iconView.setBackgroundColor(Color.rgb(0xFF, 0xB7, 0x4D));
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
    }

    public void unregisterView() {
        for (View view : clickableViews) {
            view.setOnClickListener(null);
        }
        clickableViews = Collections.emptyList();
        if (mediaView != null) {
            mediaView.setBackground(null);
            iconView.setBackground(null);
            mediaView = iconView = null;
        }
    }

    /**
     * Fixed text here, while the real getters return what the loaded ad carries.
     */
    public String getAdvertiserName() {
        return "Test Advertiser";
    }

    public String getAdBodyText() {
        return "A test ad from the stand-in ad network.";
    }

    public String getAdSocialContext() {
        return "Test app";
    }

    /**
     * Always true in this stub; the real answer depends on the loaded ad.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install Now";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public static final class LoadConfig {
        private NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
