/*
 * Gives the screen tests shared steps that act on one Robolectric application. clearNetworks
 * empties the shadow ConnectivityManager. goOnline then adds one connected WIFI network and makes
 * it active, and goOffline leaves the manager empty. runUntil pumps the main looper between short
 * sleeps. Background work, such as Volley responses, is delivered by posts to that looper, so it
 * only lands when the looper is idled. assertOfflineDialogFinishes checks the most recent alert
 * dialog, so call it right after the screen opens.
 */
package com.selleria.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the screen tests share: the device's network, the main thread, the offline dialog. */
final class Screens {

    private Screens() {
    }

    private static ShadowConnectivityManager clearNetworks() {
        ShadowConnectivityManager connectivity = shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Clears both the networks kept by type and the active one. Otherwise a network from an
        // earlier goOnline would still report connected.
        connectivity.clearAllNetworks();
        connectivity.setActiveNetworkInfo(null);
        return connectivity;
    }

    /** The device is on a connected WIFI network, named as Android names it. */
    static void goOnline() {
        // Arguments in order: detailed state, type TYPE_WIFI, subtype 0, available, and state
        // CONNECTED.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // NetworkInfo.getTypeName returns mTypeName, so setting the field makes it answer WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ShadowConnectivityManager connectivity = clearNetworks();
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setActiveNetworkInfo(wifi);
    }

    /** No network reports connected. */
    static void goOffline() {
        clearNetworks();
    }

    /** Runs the main thread's work until the condition holds, for at most ten seconds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper so far. The 10 ms sleep gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The loop ends on success or at the deadline, so the condition is checked once more and
        // fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The offline dialog is showing, cannot be cancelled, and its Ok finishes the screen. */
    static void assertOfflineDialogFinishes(android.app.Activity activity) {
        // This is the newest alert dialog of any kind. If none was shown it is null and the next
        // line throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle().toString());
        // The cast picks the Dialog overload of shadowOf for the cancelable check.
        assertFalse(shadowOf((Dialog) dialog).isCancelable());
        // Checked before the click, so finishing can only come from Ok.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
