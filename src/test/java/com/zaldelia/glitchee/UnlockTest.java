/*
 * Robolectric tests of how CameraFilterActivity locks and unlocks effects through rating, rewarded
 * videos, purchases and restores, plus the first-run tutorial that seeds the ad counters. setUp
 * clears both billing singletons, launches the camera screen, keeps its locked preferences and
 * opens the glitch effect list, so every test starts on that list. pickFx selects a position in
 * the second list. assertLocked reads a lock as a disabled record button together with the
 * purchase panel's visibility. The counters are a Gson int array stored under adsArray.
 */
package com.zaldelia.glitchee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.zaldelia.glitchee.billing.BillingManager;
import com.zaldelia.glitchee.billing.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Unlocks, the first run and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    /**
     * The product id whose purchase or restore the tests expect to unlock every effect.
     */
    private static final String GLITCH = "com.zaldelia.purchase.glitchee_glitch";
    private ActivityController<CameraFilterActivity> controller;
    private CameraFilterActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Both singleton fields are cleared before the launch, so the activity does not pick up a
        // manager or store left by an earlier test.
        BillingManager.instance = null;
        PreferenceStore.instance = null;
        controller = AppStart.launch();
        activity = controller.get();
        prefs = activity.lockedSharedPref;
        activity.findViewById(R.id.glitch_fx).performClick();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void pickFx(int pos) {
        CameraScreenTest.pick(activity, R.id.second_listview, pos);
    }

    private int[] counters() {
        // Decodes the JSON array under adsArray; a missing key gives null.
        return new Gson().fromJson(prefs.getString("adsArray", null), int[].class);
    }

    private static void idle(int seconds) {
        // Moves main-looper time forward, running delayed posts such as the rating timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the confirm button of the alert on top. */
    private static void confirmAlert() {
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
    }

    private void assertLocked(boolean locked, int panel) {
        // Locked means the record button is disabled; panel is the visibility the purchase layout
        // must have.
        assertEquals(!locked, activity.mRecordButton.isEnabled());
        assertEquals(panel, view(R.id.purchase_layout).getVisibility());
    }

    @Test
    public void rateLayoutUnlocksTheRatingBandOnceTheStoreStayedOpenTenSeconds() {
        pickFx(5);
        View rate = view(R.id.rate_lay);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zaldelia.glitchee", store.getDataString());
        // Coming back after 5 s is expected to drop the timer, so the further 10 s of idling and
        // the extra pause and resume unlock nothing.
        controller.pause();
        idle(5);
        controller.resume();
        idle(10);
        controller.pause().resume();
        assertFalse("back within 10 s: the timer is dropped", activity.mRecordButton.isEnabled());

        rate.performClick();
        // This time the screen stays paused the full 10 s before resuming, which is expected to
        // unlock and store rating_us as 1.
        controller.pause();
        idle(10);
        controller.resume();
        assertTrue(activity.mRecordButton.isEnabled());
        assertEquals(View.GONE, rate.getVisibility());
        assertEquals(1, prefs.getInt("rating_us", 0));
        // Position 13 is expected to lie in the band the rating unlocks, so it records without
        // rating again.
        pickFx(13);
        assertTrue("a rated app records the band", activity.mRecordButton.isEnabled());
        assertEquals(View.GONE, rate.getVisibility());
    }

    @Test
    public void twoRewardedAdsUnlockTheEffectTheyWereWatchedFor() {
        pickFx(22);
        View free = view(R.id.purchase_free);
        free.performClick();
        confirmAlert();
        // No ad has been delivered yet, so confirming is expected to show the unavailable message.
        assertEquals("Videos are not available now. Please try again later.",
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        // Two passes with left at 1 and then 0: the counter starts at its seeded 2 and each reward
        // takes one off.
        for (int left = 1; left >= 0; left--) {
            activity.mRewardedVideoAd.deliverLoaded();
            free.performClick();
            confirmAlert();
            activity.mRewardedVideoAd.deliverRewarded();
            assertEquals(left, counters()[0]);
            if (left == 1) {
                // After the first reward the badge reads "  x1", with two leading spaces, and the
                // effect stays locked.
                assertEquals("  x1", activity.adsCount.getText().toString());
                assertLocked(true, View.VISIBLE);
            }
        }
        assertLocked(false, View.GONE);
        // Only the first counter moved; the second keeps its seeded 2.
        assertEquals("the other effects stay locked", 2, counters()[1]);
    }

    @Test
    public void purchaseOfAllEffectsUnlocksOnlyWhenTheStoreReportsIt() {
        pickFx(54);
        view(R.id.purchase_everything).performClick();
        // The click alone sets no flag; the unlock waits for the onProductPurchased call below.
        assertFalse("the unpaid store answers with an error", PreferenceStore.getInstance(activity).isPurchased(1));
        assertLocked(true, View.VISIBLE);
        BillingManager.getInstance().getBillingProcessor().handler.onProductPurchased(GLITCH, new TransactionDetails());
        assertLocked(false, View.GONE);
        // The purchase is also expected to set rating_us to 1, so the rating step is skipped.
        assertEquals(1, prefs.getInt("rating_us", 0));
    }

    @Test
    public void restoredPurchaseSkipsTheRatingAndTheAdLocks() {
        BillingProcessor.IBillingHandler handler = BillingManager.getInstance().getBillingProcessor().handler;
        // With the processor the manager already had, calling a() leaves position 54 locked.
        handler.a();
        pickFx(54);
        assertLocked(true, View.VISIBLE);
        // Replaces the manager's private processor with one whose d() returns only the glitch
        // product, then calls a() again on the same handler.
        ReflectionHelpers.setField(BillingManager.getInstance(), "billingProcessor",
                new BillingProcessor(activity, "key", "merchant", handler) {
                    @Override
                    public List<String> d() {
                        return Collections.singletonList(GLITCH);
                    }
                });
        handler.a();
        pickFx(13);
        assertLocked(false, View.GONE);
        assertEquals(View.GONE, view(R.id.rate_lay).getVisibility());
        pickFx(54);
        assertLocked(false, View.GONE);
    }

    @Test
    public void firstRunShowsTheTutorialAndSeedsTheAdCountersOnce() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertEquals(1, prefs.getInt("first_time", 0));
        // The first run is expected to have written 33 counters, each 2.
        int[] seeded = new int[33];
        Arrays.fill(seeded, 2);
        assertTrue(Arrays.equals(seeded, counters()));
        View[] targets = {activity.previewGalleryImg, activity.flash, activity.mRecordButton, activity.glitchIcon,
                activity.filterIcon, activity.mic, activity.cameraSwitch, activity.handIcon};
        // Reused buffers for the window coordinates of the target and of the tutorial view.
        int[] at = new int[2], own = new int[2];
        for (View target : targets) {
            idle(1);
            // After each one-second idle, the tutorial is expected as the decor's topmost child.
            View tutorial = decor.getChildAt(decor.getChildCount() - 1);
            assertTrue(tutorial instanceof TapTargetView);
            target.getLocationInWindow(at);
            tutorial.getLocationInWindow(own);
            // Target centre in the tutorial's coordinates: its window position minus the
            // tutorial's, plus half its size, e.g. a 100 px wide target at window x 40 in a
            // tutorial at x 0 is tapped at x 90.
            float x = at[0] - own[0] + target.getWidth() / 2f, y = at[1] - own[1] + target.getHeight() / 2f;
            // A down and an up at the same point make a tap on the highlighted target.
            tutorial.dispatchTouchEvent(CameraScreenTest.touch(MotionEvent.ACTION_DOWN, x, y));
            tutorial.dispatchTouchEvent(CameraScreenTest.touch(MotionEvent.ACTION_UP, x, y));
        }
        // Half a second lets the last tutorial view leave before the top child is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
        View hint = view(R.id.hand_tutorial);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The hand hint is expected to hide after two more seconds.
        idle(2);
        assertEquals(View.GONE, hint.getVisibility());

        // Zeroes the first counter before a second launch; if that launch seeded again, the value
        // would be back at 2.
        seeded[0] = 0;
        prefs.edit().putString("adsArray", new Gson().toJson(seeded)).commit();
        CameraFilterActivity second = Robolectric.buildActivity(CameraFilterActivity.class).setup().get();
        ViewGroup secondDecor = (ViewGroup) second.getWindow().getDecorView();
        // first_time is already 1, so the second launch is expected to skip the tutorial.
        assertFalse(secondDecor.getChildAt(secondDecor.getChildCount() - 1) instanceof TapTargetView);
        assertEquals("the counters are seeded only once", 0, counters()[0]);
    }
}
