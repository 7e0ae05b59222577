// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * What every ad has: a load answers later on the main thread, with a test ad while the device
 * reports a connected network and with an error otherwise, unless the ad is destroyed first.
 */
public abstract class Ad {

    private final Context context;
    private boolean destroyed;

    Ad(Context context) {
        this.context = context;
    }

    void answerLoad(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            // Only the device's reported network decides here. The real SDK asks its servers and
            // can fail while online.
            if (network != null && network.isConnected()) {
                onLoaded();
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No network connection"));
            }
        });
    }

    void onLoaded() {
    }

    /** Frees the ad: no load answers it after this. */
    public void destroy() {
        destroyed = true;
    }
}
