// Stand-in for the ad network's SDK (no ads, no network of its own): lets the app's ad code run.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Where an ad's icon or image shows: a plain solid placeholder once an ad is bound to it. */
public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
