/*
 * Checks SecondActivity in two states. Online, its ad container is bound to the loaded native ad,
 * and its two buttons start Main_activity and Image_to_text_act. Offline, the container holds one
 * child without an ad title, and the shared offline dialog check passes.
 */
package com.selleria.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    @Before
    public void online() {
        Screens.goOnline();
    }

    @Test
    public void rendersItsAdAndOpensBothTranslators() {
        // With activity checking on, an intent that no manifest entry resolves throws. So each
        // started intent below also shows that its target is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        TextView title = activity.adContainer.findViewById(R.id.native_ad_title);
        // Compared with the ad's own getter, so the check holds whatever advertiser text the ad
        // gives.
        assertEquals(activity.nativeAd.getAdvertiserName(), title.getText().toString());

        activity.findViewById(R.id.language).performClick();
        assertEquals(Main_activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.imagetotext).performClick();
        assertEquals(Image_to_text_act.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsAdPlaceholderAndBlockingDialog() {
        Screens.goOffline();
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
        // One child but no ad title, so the container holds a placeholder rather than the ad
        // layout.
        assertEquals(1, activity.adContainer.getChildCount());
        assertNull(activity.adContainer.findViewById(R.id.native_ad_title));
        Screens.assertOfflineDialogFinishes(activity);
    }
}
