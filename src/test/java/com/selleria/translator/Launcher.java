/*
 * The steps run in a fixed order: start the server, set both system properties, run Device, then
 * stop the server. Device goes through JUnitCore rather than being called directly, so that
 * RobolectricTestRunner sets up the Android environment. Its failures come back in the Result and
 * are printed as stack traces. Inside Device, launch finds the launcher activity from the
 * manifest, drives it to resumed, lets its posted work run and walks its view tree.
 */
package com.selleria.translator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import moreapps.MoreAppsServer;

/**
 * The start (not a test): starts the more-apps server stand-in, points native-lib's settings at
 * it, launches the manifest's launcher activity under Robolectric, the host, and prints the texts
 * its screen shows. Run it with: mvn test-compile exec:exec@start
 */
public class Launcher {

    /**
     * The same key goes to the server and to moreapps.key. MoreAppTest shows that a different key
     * lists no entries.
     */
    private static final String KEY = "local-key";

    public static void main(String[] args) throws Exception {
        MoreAppsServer server = new MoreAppsServer(new File("stubs/moreapps"), KEY);
        System.setProperty("moreapps.url", server.url());
        System.setProperty("moreapps.key", KEY);
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // The exit status is 1 when the run failed, so a calling build step fails too.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Device {

        @Test
        public void launch() throws Exception {
            Screens.goOnline();
            Context context = RuntimeEnvironment.getApplication();
            // Resolves the manifest's MAIN/LAUNCHER entry. If there is none, launch is null and
            // the next line throws NullPointerException.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs the work the activity posted to the main looper, such as ad load answers, so
            // the printed screen includes what they fill in.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Screen of " + launcher.getSimpleName() + ":");
            print(activity.getWindow().getDecorView());
        }

        private static void print(View view) {
            // isShown is false when this view or any ancestor is not visible, so hidden subtrees
            // are skipped whole.
            if (!view.isShown()) {
                return;
            }
            // Prints only non-empty texts, in depth-first child order, each with the same
            // two-space indent whatever its depth.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
