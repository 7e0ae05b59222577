// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The small mark that tells an ad apart from the app's own content. */
public class AdOptionsView extends TextView {

    /**
     * The ad and layout are ignored, unlike the SDK, which builds its choices icon from them.
     */
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("Ad");
    }
}
