/*
 * Start screen that shows an interstitial left loaded by StartActivity, loads a native ad into a
 * container, and opens the language or image-to-text screen from its two buttons. loadNativeAd
 * sends the request; on success the listener goes through displayAdOnActivity to renderAd, which
 * inflates the ad layout into the container and binds the ad's fields, and on error a fallback
 * layout fills the same container. When no connection is found, a dialog that cannot be cancelled
 * is shown, and its button finishes this activity together with those below it that share its
 * affinity. onDestroy releases the native ad created in onCreate.
 */
package com.selleria.translator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class SecondActivity extends Activity {

    /**
     * Kept so that the load callback can check the loaded ad is this one and onDestroy can release
     * it.
     */
    public NativeAd nativeAd;
    public LinearLayout adLayout;
    public NativeAdLayout adContainer;

    public TextView languageButton,imageToTextButton;

    public final void loadNativeAd() {
        adContainer = findViewById(R.id.native_ad_container);

        // The placement ID is read from the Start_Native string resource.
        nativeAd = new NativeAd(this, getString(R.string.Start_Native));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // On a load failure a fallback layout fills the same container, so that the space
                // is not left blank.
                LayoutInflater inflater = LayoutInflater.from(SecondActivity.this);
                adLayout = (LinearLayout) inflater.inflate(R.layout.adnotloaded, adContainer, false);
                adContainer.addView(adLayout);

            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one this activity currently holds.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                displayAdOnActivity(SecondActivity.this,nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    public static void displayAdOnActivity(SecondActivity activity, NativeAd nativeAd) {
        activity.renderAd(nativeAd);
    }

    @SuppressLint("WrongViewCast")
    public final void renderAd(NativeAd nativeAd) {

        // Clears views registered earlier before new ones are bound.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(SecondActivity.this);
        // Inflated with attachToRoot false and then added explicitly, so it gets layout params
        // from the container but is attached only once.
        adLayout = (LinearLayout) inflater.inflate(R.layout.native_adunit_layout, adContainer, false);
        adContainer.addView(adLayout);

        NativeAdLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_containerbox);
        // The options view for this ad goes first in the ad-choices box after the box is cleared.
        AdOptionsView adOptionsView = new AdOptionsView(SecondActivity.this, nativeAd, adContainer);
        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();
        }
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Without a call to action the button becomes INVISIBLE rather than GONE, so it still
        // takes up its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed to registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Same check as in MoreApp: true only if a WIFI or MOBILE network, matched ignoring case, is
     * connected.
     */
    public final boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = conMgr.getAllNetworkInfo();
        boolean wifiOn = false;
        boolean mobileOn = false;
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected())
                    wifiOn = true;
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    mobileOn = true;
        }
        return wifiOn || mobileOn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        // interstitialAd is a static field of StartActivity; it is shown only when it has already
        // finished loading, so an ad that is still loading is skipped.
        if (StartActivity.interstitialAd != null && StartActivity.interstitialAd.isAdLoaded()) {
            StartActivity.interstitialAd.show();
        }
        loadNativeAd();
        languageButton = findViewById(R.id.language);
        imageToTextButton = findViewById(R.id.imagetotext);

        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecondActivity.this, Main_activity.class);
                startActivity(intent);
            }
        });

        imageToTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SecondActivity.this, Image_to_text_act.class);
                startActivity(intent);
            }
        });
        // The dialog cannot be cancelled, so the user must press Ok, which finishes this activity
        // and those below it with the same affinity.
        if (!isOnline()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SecondActivity.this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("No Internet Connection");
            alertDialogBuilder.setMessage("You are offline please check your internet connection");
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            SecondActivity.this.finishAffinity();
                        }
                    });
            alertDialogBuilder.create().show();
        }
    }

    @Override
    public void onDestroy() {
        // nativeAd is always set, because onCreate calls loadNativeAd before this can run.
        nativeAd.destroy();
        super.onDestroy();
    }
}
