/*
 * Runs Robolectric tests of MoreApp against one local MoreAppsServer per class, built from the
 * stubs/moreapps folder and a key. Before each test the network is set online and both system
 * properties are reset. This undoes tests that point at a wrong key or a closed port. The tests
 * read MoreApp's package-visible fields (adapter, recyclerView, progressDialog, descriptions).
 * They cover loading, tapping an entry, key and connection errors, being destroyed mid-load, the
 * permission flow and offline start.
 */
package com.selleria.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppTest {

    private static final String KEY = "test-key";
    /**
     * The order matters: the grant arrays below line up with it index by index. The permission
     * test expects all three to be requested together with code 101.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE};
    private static MoreAppsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static and built once, so every test talks to the same server at the same url.
        server = new MoreAppsServer(new File("stubs/moreapps"), KEY);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void online() {
        Screens.goOnline();
        // Reset here rather than in the tests that change them, so an override does not leak into
        // the next test.
        System.setProperty("moreapps.url", server.url());
        System.setProperty("moreapps.key", KEY);
    }

    private static MoreApp open() {
        return Robolectric.buildActivity(MoreApp.class).setup().get();
    }

    private static MoreApp openWithPermissions() {
        // Granted before the activity is built, so it skips the request and starts loading at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return open();
    }

    /** Waits for the list to be built and each of its rows to show. */
    private static void awaitRows(MoreApp activity, int rows) throws InterruptedException {
        // A non-null adapter is not enough, because rows appear only after layout on the main
        // thread. getChildCount counts only row views that are laid out.
        Screens.runUntil(() -> activity.adapter != null && activity.recyclerView.getChildCount() == rows);
    }

    @Test
    public void listsEachEntrysImageAndCategory() throws Exception {
        MoreApp activity = openWithPermissions();
        // The dialog shows straight after setup. The answer only lands once runUntil idles the
        // main looper.
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
        awaitRows(activity, 3);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("Dictionary", ((TextView) activity.recyclerView.getChildAt(0).findViewById(R.id.app_category)).getText().toString());
        assertEquals("Phrase Book", ((TextView) activity.recyclerView.getChildAt(2).findViewById(R.id.app_category)).getText().toString());
        // The image arrives through its own ImageRequest after the text is bound, so it is waited
        // for separately.
        Screens.runUntil(() -> ((ImageView) activity.recyclerView.getChildAt(2).findViewById(R.id.app_image)).getDrawable() != null);
    }

    @Test
    public void tappingAnEntryOpensItsLinkOrToastsWithoutAnAppForIt() throws Exception {
        MoreApp activity = openWithPermissions();
        awaitRows(activity, 3);
        activity.recyclerView.getChildAt(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.voicetranslator"), view.getData());

        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The same tap must then end in a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.recyclerView.getChildAt(1).performClick();
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void wrongKeyListsNothing() throws Exception {
        // The server still answers, so an adapter is built, but it holds zero items.
        System.setProperty("moreapps.key", "wrong-key");
        MoreApp activity = openWithPermissions();
        Screens.runUntil(() -> activity.adapter != null);
        assertEquals(0, activity.adapter.getItemCount());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void unreachableServerDismissesTheDialogAndListsNothing() throws Exception {
        // The port is bound and closed again before the activity opens, so the url names a port
        // with nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("moreapps.url", "http://127.0.0.1:" + closed.getLocalPort() + "/apps");
        }
        MoreApp activity = openWithPermissions();
        Screens.runUntil(() -> !activity.progressDialog.isShowing());
        // A failed request never builds the adapter, yet it still dismisses the dialog.
        assertNull(activity.adapter);
        assertTrue(activity.descriptions.isEmpty());
    }

    @Test
    public void destroyedWhileLoadingDismissesTheDialogAndDropsTheAnswer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Created only, so the request is still in flight when destroy runs.
        ActivityController<MoreApp> loading = Robolectric.buildActivity(MoreApp.class).create();
        MoreApp activity = loading.get();
        assertTrue(activity.progressDialog.isShowing());
        loading.destroy();
        assertFalse(activity.progressDialog.isShowing());
        // A second activity's rows show that the server's answer had time to arrive. The first
        // activity's adapter staying null shows that its answer was dropped.
        awaitRows(openWithPermissions(), 3);
        assertNull(activity.adapter);
    }

    @Test
    public void missingPermissionIsAskedForAndAllGrantedLoads() throws Exception {
        MoreApp activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(3, request.requestedPermissions.length);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Calling the callback directly plays the user granting all three, with the same request
        // code.
        activity.onRequestPermissionsResult(101, PERMISSIONS, granted);
        awaitRows(activity, 3);
    }

    @Test
    public void deniedWithRationaleShowsDialogWhoseOkAsksAgain() {
        MoreApp activity = open();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);

        // Only the third, READ_PHONE_STATE, is denied, and it is the one given a rationale above.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(101, PERMISSIONS, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object shows that Ok asked again rather than leaving the first request in
        // place.
        assertNotSame(first, again);
        assertEquals(101, again.requestCode);
        assertNull(activity.adapter);
    }

    @Test
    public void offlineShowsBlockingDialog() {
        Screens.goOffline();
        Screens.assertOfflineDialogFinishes(open());
    }
}
