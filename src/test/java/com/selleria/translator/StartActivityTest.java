/*
 * Runs Robolectric tests of StartActivity, started the way the home screen does. launch first
 * confirms that the manifest's launcher entry is StartActivity. tap clicks with activity checking
 * on and returns the intent that was started. assertAdShown compares a bound ad layout with its
 * ad's getters. StartActivity.interstitialAd is static, so the second screen shows the same
 * interstitial the start screen loaded. The tests cover the start screen's ad, the Start, More and
 * Top buttons, the back key's exit dialog, and starting offline.
 */
package com.selleria.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void online() {
        Screens.goOnline();
    }

    /** Starts the app the way the launcher does: the manifest's MAIN/LAUNCHER activity. */
    private static StartActivity launch() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        // Fails here, before any activity is built, if the manifest names another launcher.
        assertSame(StartActivity.class, launcher);
        // Passing the launch intent gives the activity the same getIntent as a real launch.
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    private static Intent tap(StartActivity activity, int id) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The slot holds native_adunit_layout bound to the loaded ad. */
    private static void assertAdShown(View slot, com.facebook.ads.NativeAd ad) {
        TextView title = slot.findViewById(R.id.native_ad_title);
        // Each field is compared with its ad getter, so the check does not depend on the ad's
        // words.
        assertEquals(ad.getAdvertiserName(), title.getText().toString());
        assertEquals(ad.getAdBodyText(), ((TextView) slot.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals(ad.getAdCallToAction(), ((TextView) slot.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertEquals(ad.getSponsoredTranslation(), ((TextView) slot.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
    }

    @Test
    public void launcherOpensStartScreenWithItsAd() throws Exception {
        StartActivity activity = launch();
        assertTrue(activity.findViewById(R.id.Start_btn).isShown());
        assertTrue(activity.findViewById(R.id.more_start).isShown());
        assertTrue(activity.findViewById(R.id.top_btn).isShown());
        // Exactly one child, the inflated native_adunit_layout.
        assertEquals(1, activity.startAdContainer.getChildCount());
        assertAdShown(activity.startAdContainer, activity.startNativeAd);
    }

    @Test
    public void startOpensSecondScreenWhichShowsTheLoadedInterstitial() throws Exception {
        StartActivity activity = launch();
        // Already loaded after launch, so its load answer ran while the start screen was set up.
        assertTrue(StartActivity.interstitialAd.isAdLoaded());
        Intent next = tap(activity, R.id.Start_btn);
        assertEquals(SecondActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(SecondActivity.class, next).create();
        // Creating SecondActivity showed the ad, and showing clears the loaded flag at once.
        assertFalse("shown", StartActivity.interstitialAd.isAdLoaded());
        // The reload that starts on dismissal answers through a main-thread post, so the looper
        // must idle before it counts as loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("loaded again after dismissal", StartActivity.interstitialAd.isAdLoaded());
    }

    @Test
    public void moreMenuStartsStoreRateAndShareIntents() throws Exception {
        StartActivity activity = launch();
        activity.findViewById(R.id.more_start).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        Menu menu = popup.getMenu();

        // performIdentifierAction returns true only when the item was handled.
        assertTrue(menu.performIdentifierAction(R.id.More, 0));
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the path is checked, so the host and query may change freely.
        assertEquals("/store/apps/developer", more.getData().getPath());

        assertTrue(menu.performIdentifierAction(R.id.Rate, 0));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("com.selleria.translator", rate.getData().getQueryParameter("id"));

        assertTrue(menu.performIdentifierAction(R.id.Share, 0));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must end with this package's store details link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.selleria.translator"));
    }

    @Test
    public void topOpensMoreApps() throws Exception {
        Intent next = tap(launch(), R.id.top_btn);
        assertEquals(MoreApp.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backShowsExitDialogWithItsAdAndYesGoesHome() throws Exception {
        StartActivity activity = launch();
        activity.onBackPressed();
        // Idles so whatever the back press posted, such as the dialog's ad load, has run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Must be the very object held in exitDialog, not just any dialog.
        assertSame(activity.exitDialog, dialog);
        assertTrue(dialog.isShowing());
        // The exit dialog binds its own native ad, backNativeAd, separate from the start screen's.
        assertAdShown(activity.dialogAdContainer, activity.backNativeAd);

        // Yes must dismiss, start the home screen and finish the activity.
        dialog.findViewById(R.id.tvYes).performClick();
        assertFalse(dialog.isShowing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogNoDismissesAndStays() throws Exception {
        StartActivity activity = launch();
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.tvNo).performClick();
        assertFalse(activity.exitDialog.isShowing());
        // Null means No started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineShowsAdPlaceholderAndBlockingDialog() throws Exception {
        Screens.goOffline();
        StartActivity activity = launch();
        assertEquals(1, activity.startAdContainer.getChildCount());
        // One child with no ad title, so a placeholder fills the slot.
        assertNull(activity.startAdContainer.findViewById(R.id.native_ad_title));
        // The ad view stays visible even with no ad to show.
        assertTrue(activity.startAdView.isShown());
        Screens.assertOfflineDialogFinishes(activity);
    }
}
