/*
 * Runs the app's start screen. onCreate sets the layout, begins loading an interstitial and a
 * native ad, wires the Start, more-menu and top buttons, and finally shows a blocking alert if no
 * Wi-Fi or mobile network is connected. Native ads work the same way for both slots: loadStartAd
 * or loadBackAd creates a NativeAd with a listener. On success the listener reaches
 * populateStartAd or populateBackAd through the static show helpers, and these inflate the ad unit
 * into the matching container field; on failure a fallback layout is inflated into that container
 * instead. The back key opens an exit dialog, which must assign dialogAdContainer before
 * loadBackAd runs, and onDestroy releases the ads.
 */
package com.selleria.translator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class StartActivity extends Activity {

    public TextView startButton;
    public static InterstitialAd interstitialAd;
    public LinearLayout moreButton,topButton;

    /**
     * Listener callbacks compare the ad they receive with these fields, so only the ad currently
     * stored here gets rendered.
     */
    public NativeAd startNativeAd, backNativeAd;
    /**
     * startAdContainer is looked up in loadStartAd. dialogAdContainer is looked up in
     * showExitDialog and replaced by the new dialog's container each time the dialog opens.
     */
    public NativeAdLayout startAdContainer, dialogAdContainer;
    /**
     * The view most recently inflated into each container, either the ad unit or the fallback
     * layout.
     */
    public LinearLayout backAdView, startAdView;
    public Dialog exitDialog;



    /**
     * Both helpers only forward to the instance populate methods; the ad listeners call them with
     * StartActivity.this.
     */
    public static void showStartAd(StartActivity activity, NativeAd nativeAd) {
        activity.populateStartAd(nativeAd);
    }

    public static void showBackAd(StartActivity activity, NativeAd nativeAd) {
        activity.populateBackAd(nativeAd);
    }
    /**
     * Returns true when any reported network whose type name is WIFI or MOBILE, compared
     * case-insensitively, is connected. Other types are not counted, so for example a device with
     * only an ethernet link gets false.
     */
    public final boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        boolean wifiOn = false;
        boolean mobileOn = false;
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) wifiOn = true;
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) mobileOn = true;
            }
        }
        if (wifiOn || mobileOn) return true;
        else return false;
    }

    @SuppressLint("WrongViewCast")
    public final void populateStartAd(NativeAd nativeAd) {
        // Releases any earlier view binding of this ad before it is bound to the freshly inflated
        // view below.
        nativeAd.unregisterView();


        LayoutInflater inflater = LayoutInflater.from(StartActivity.this);


        // Inflating with attachToRoot false takes layout params from the container without adding
        // the view; it is added on the next line. Each call adds one more child, and earlier
        // children are left in place.
        startAdView = (LinearLayout) inflater.inflate(R.layout.native_adunit_layout, startAdContainer, false);
        startAdContainer.addView(startAdView);


        NativeAdLayout adChoicesContainer = startAdView.findViewById(R.id.ad_choices_containerbox);
        // The ad-options view is built against the outer container, then placed first in the inner
        // choices box after that box is emptied.
        AdOptionsView adOptionsView = new AdOptionsView(StartActivity.this, nativeAd, startAdContainer);
        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();

        }
        adChoicesContainer.addView(adOptionsView, 0);



        MediaView nativeAdIcon = startAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = startAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = startAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = startAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = startAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = startAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = startAdView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout. The call-to-action text is set either
        // way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Only the title and the button react to clicks. Media and icon are passed to
        // registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);


        // Binds the ad's click and impression handling to the whole inflated unit.
        nativeAd.registerViewForInteraction(startAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    @SuppressLint("WrongViewCast")
    public final void populateBackAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(StartActivity.this);


        backAdView = (LinearLayout) inflater.inflate(R.layout.native_adunit_layout, dialogAdContainer, false);
        dialogAdContainer.addView(backAdView);


        NativeAdLayout adChoicesContainer = backAdView.findViewById(R.id.ad_choices_containerbox);
        AdOptionsView adOptionsView = new AdOptionsView(StartActivity.this, nativeAd, dialogAdContainer);
        if (adChoicesContainer != null) {
            adChoicesContainer.removeAllViews();

        }

        adChoicesContainer.addView(adOptionsView, 0);


        MediaView nativeAdIcon = backAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = backAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = backAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = backAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = backAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = backAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = backAdView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(backAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * The container is looked up first because both listener callbacks add views to it. Loading is
     * asynchronous, so the result arrives later through the listener.
     */
    public final void loadStartAd() {
        startAdContainer = findViewById(R.id.native_ad_container);

        // The placement id comes from a string resource.
        startNativeAd = new NativeAd(this, getString(R.string.Start_Native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }


            @Override
            public void onError(Ad ad, AdError adError) {

                LayoutInflater inflater = LayoutInflater.from(StartActivity.this);


                // On a failed load, the adnotloaded layout fills the same container, so the slot
                // shows a placeholder instead of an ad.
                startAdView = (LinearLayout) inflater.inflate(R.layout.adnotloaded, startAdContainer, false);
                startAdContainer.addView(startAdView);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad that is not the one currently held in
                // startNativeAd.
                if (startNativeAd == null || startNativeAd != ad) return;
                StartActivity.showStartAd(StartActivity.this, startNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };



        startNativeAd.loadAd(
                startNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());


    }



    public final void loadBackAd() {
        // The ad of an earlier exit dialog is no longer shown.
        if (backNativeAd != null) backNativeAd.destroy();
        backNativeAd = new NativeAd(this, getString(R.string.Back_Native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                LayoutInflater inflater = LayoutInflater.from(StartActivity.this);

                backAdView = (LinearLayout) inflater.inflate(R.layout.adnotloaded, dialogAdContainer, false);
                dialogAdContainer.addView(backAdView);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Same guard as for the start ad: a callback from an older ad, already destroyed
                // and replaced when the dialog was reopened, is dropped.
                if (backNativeAd == null || backNativeAd != ad) return;
                StartActivity.showBackAd(StartActivity.this, backNativeAd);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        backNativeAd.loadAd(
                backNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }



    /**
     * Builds a new dialog on every back press. The order matters: content is set, the dialog is
     * shown, its ad container is found, and only then is the ad load started, which needs that
     * container.
     */
    public final void showExitDialog() {

        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dailog);
        exitDialog.setCancelable(true);
        // Full width and content height, centred. The transparent window background leaves only
        // the layout's own background visible.
        exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
        // Must be assigned before loadBackAd, since the back ad's listener adds its view into this
        // container.
        dialogAdContainer = exitDialog.findViewById(R.id.native_ad_container_dai);

        loadBackAd();

        TextView yesButton=exitDialog.findViewById(R.id.tvYes);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                exitDialog.cancel();

                // Yes sends the user to the home screen as a new task, then finishes this
                // activity.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });
        TextView noButton=exitDialog.findViewById(R.id.tvNo);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No only closes the dialog; the activity stays open.
                exitDialog.dismiss();
                exitDialog.cancel();

            }
        });
    }

    /**
     * The ad is kept in a static field, so it is shared across instances, and each onCreate
     * replaces it with a new one. onDestroy destroys it and clears the field.
     */
    public final void loadInterstitial(){
        interstitialAd = new InterstitialAd(this, getString(R.string.main_interstitial));

        // Only the dismiss callback does anything: it loads a new ad into the static field so
        // another is ready after each one is closed.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                interstitialAd.loadAd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };


        // load the ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(EnumSet.allOf(CacheFlag.class))
                        .build());
    }

    /**
     * super is not called, so back never closes this activity directly. Leaving goes through the
     * dialog's Yes button, and because the dialog is cancelable, a second back press just closes
     * it.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Destroys this screen's ads. The static interstitial is cleared too, so it does not keep this
     * activity alive; the next onCreate loads a new one.
     */
    @Override
    public void onDestroy() {
        // startNativeAd is always set by loadStartAd during onCreate. backNativeAd exists only
        // after the exit dialog has been opened, hence the null check.
        startNativeAd.destroy();
        if (backNativeAd != null) backNativeAd.destroy();
        interstitialAd.destroy();
        interstitialAd = null;
        super.onDestroy();
    }

    /**
     * setContentView must come before loadStartAd and the button lookups, because they all find
     * views in activity_start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);


        loadInterstitial();

        loadStartAd();




        startButton=findViewById(R.id.Start_btn);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Opens SecondActivity on top; this activity stays on the back stack.
                Intent intent=new Intent(StartActivity.this,SecondActivity.class);
                startActivity(intent);

            }
        });

        moreButton=findViewById(R.id.more_start);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



               // The popup is anchored to the more button and filled from the opetion_menu
               // resource.
               PopupMenu popupMenu=new PopupMenu(StartActivity.this,moreButton);


                popupMenu.getMenuInflater().inflate(R.menu.opetion_menu,popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {





                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId())
                        {

                            case R.id.More:


                                // Opens the developer's store listing in whatever app handles the
                                // URL.
                                Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                                StartActivity.this.startActivity(more);

                                return true;


                            case R.id.Rate:
                                // Builds the store details URL from this app's package name.
                                StartActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + StartActivity.this.getApplication().getPackageName())));
                                return true;

                            case R.id.Share:
                                // Shares plain text that ends with this app's store URL. The
                                // chooser lets the user pick the target app each time.
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                                String shareMessage = "Name Ringtone Maker App Install Now: ";
                                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + StartActivity.this.getPackageName();
                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                StartActivity.this.startActivity(Intent.createChooser(sendIntent, "Choose sharing method"));
                                return true;

                            default:
                                // Unknown item ids return false, so the click is not marked as
                                // handled.
                                return false;
                        }

                    }
                });

                popupMenu.show();




            }
        });

        topButton = findViewById(R.id.top_btn);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the MoreApp screen on top of this one.
                Intent intent = new Intent(StartActivity.this, MoreApp.class);
                startActivity(intent);
            }
        });

        // The offline check runs last, after both ad loads have started. The alert cannot be
        // cancelled, so its only way out is Ok, which calls finishAffinity and finishes this
        // activity along with the activities below it in the task that share its affinity.
        if (!isOnline()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setTitle("No Internet Connection");
            alertDialogBuilder.setMessage("You are offline please check your internet connection");
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishAffinity();
                }
            });
            alertDialogBuilder.create().show();
        }


    }
}
