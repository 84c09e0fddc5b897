/*
 * Robolectric tests of SaveShareActivity, which the tests expect to pick the newest file in the
 * capture folder, show it as a photo or a video, and share it through send intents. The Scanner
 * shadow replaces MediaScannerConnection.scanFile. It records every scanned path in a static list
 * and answers each one with a content Uri numbered by that list's size. Tests write files with
 * media(), open the screen, click the debounced buttons, and then read the scanned list, the
 * started intents, the toasts and the ad state. tearDown empties the list so numbering restarts at
 * 1 in each test.
 */
package com.zaldelia.glitchee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.zaldelia.glitchee.billing.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The save-and-share screen shows the newest photo or video of "Glitchee Cam" and shares
 * it. The media scanner's callback is the host's part, played by {@link Scanner}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SaveShareTest.Scanner.class)
public class SaveShareTest {

    /** The host's media scanner: indexes each path at once and calls back on its own thread with a content Uri. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * Shared through a static field; its size sets each Uri id, so the first share of a test
         * gets uri(1) only because tearDown clears it.
         */
        static final List<String> scanned = new ArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) throws InterruptedException {
            for (String path : paths) {
                scanned.add(path);
                // Ids count from 1: the first path scanned after a clear gets id 1.
                final Uri uri = uri(scanned.size());
                // The callback runs on a new thread, and join blocks until it finishes, so the
                // share intent is already started when scanFile returns; a null callback is
                // skipped.
                Thread host = new Thread(() -> { if (callback != null) callback.onScanCompleted(path, uri); });
                host.start();
                host.join();
            }
        }
    }

    /**
     * Rebuilds the Uri the Scanner hands out for the id-th scanned path, so tests can compute the
     * expected EXTRA_STREAM.
     */
    static Uri uri(int id) {
        return Uri.parse("content://media/external/file/" + id);
    }

    @After
    public void tearDown() {
        Scanner.scanned.clear();
        // Also clears the static billing instance field, so the next test's launch does not find
        // this test's manager there.
        BillingManager.instance = null;
    }

    private static File media(String name) throws Exception {
        File file = new File(CaptureTest.folder(), name);
        // mkdirs creates the capture folder when it is absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap compressed as JPEG at quality 90 gives a small decodable file; a
            // .mp4 name gets these same JPEG bytes, so only the name tells photo from video.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Clicks a button; the debouncing click listener lets the next click through after a post. */
    private static void click(SaveShareActivity s, int id) {
        s.findViewById(id).performClick();
        // Idling runs the post that lets the debounced listener through again, so the next click
        // on any button is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void photoFromTheShareIconSharesToAnyAppAndBuysNoAdsOnlyThroughAPurchase() throws Exception {
        media("IMG_20240101_120000.jpg");
        CameraFilterActivity camera = AppStart.launch().get();
        camera.findViewById(R.id.share).performClick();
        Intent opened = shadowOf(camera).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), opened.getComponent().getClassName());
        SaveShareActivity s = Robolectric.buildActivity(SaveShareActivity.class, opened).setup().get();
        // Clears the launches from setup, so the next-started checks see only share intents.
        shadowOf(s).clearNextStartedActivities();
        assertEquals(View.VISIBLE, s.capturePhoto.getVisibility());
        assertEquals(View.GONE, s.videoView.getVisibility());
        assertTrue("the photo is shown", s.capturePhoto.getDrawable() != null);
        // Advances one second of main-looper time; the no-ads button is checked only after that
        // delay.
        idleFor(1000);
        assertEquals(View.VISIBLE, s.noAds.getVisibility());

        // With no target app installed, each of the three app buttons is expected to toast and
        // start nothing.
        for (int app : new int[]{R.id.facebook, R.id.instagram, R.id.sanpchat}) {
            ShadowToast.reset();
            click(s, app);
            assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(s).getNextStartedActivity());
        }
        click(s, R.id.more);
        Intent share = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // uri(1), because the three app buttons above scanned nothing, as the get(0) check below
        // confirms.
        assertEquals(uri(1), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull("any app", share.getPackage());
        assertEquals(CaptureTest.folder() + "/IMG_20240101_120000.jpg", Scanner.scanned.get(0));
        assertEquals("each share loads an interstitial", 1, s.interstitialAd.requests.size());

        click(s, R.id.no_ads);
        assertNull("online: no error alert", ShadowDialog.getLatestDialog());
        assertEquals("the unpaid stand-in buys nothing", View.VISIBLE, s.noAds.getVisibility());
        String sku = "com.zaldelia.purchase.glitchee_removeads";
        // Calls the billing handler's purchase callback directly with the remove-ads product id;
        // only after this is the no-ads button expected to hide.
        BillingManager.getInstance().getBillingProcessor().handler.onProductPurchased(sku, new TransactionDetails());
        assertEquals(View.GONE, s.noAds.getVisibility());
        assertEquals("You have removed ads.", ShadowToast.getTextOfLatestToast());

        click(s, R.id.tv_done);
        assertTrue(s.isFinishing());
    }

    @Test
    public void videoIsSharedToEachInstalledAppAndBackCloses() throws Exception {
        media("Vid_20240101_120000.mp4");
        SaveShareActivity s = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
        assertEquals(View.VISIBLE, s.videoView.getVisibility());
        assertEquals(View.GONE, s.capturePhoto.getVisibility());

        int[] buttons = {R.id.facebook, R.id.instagram, R.id.sanpchat};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.snapchat.android"};
        // Installs each package and adds a resolver entry for an image/png ACTION_SEND, so each
        // app button finds its target.
        for (int i = 0; i < buttons.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(s.getPackageManager()).installPackage(info);
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new ActivityInfo();
            resolve.activityInfo.packageName = packages[i];
            resolve.activityInfo.name = packages[i] + ".Share";
            shadowOf(s.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/png"), resolve);
        }
        for (int i = 0; i < buttons.length; i++) {
            click(s, buttons[i]);
            Intent share = shadowOf(s).getNextStartedActivity();
            assertEquals(packages[i], share.getPackage());
            // The i-th button's share is the (i+1)-th scan of this test, e.g. the third button
            // gets id 3.
            assertEquals(uri(i + 1), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        s.onBackPressed();
        assertTrue(s.isFinishing());
    }

    @Test
    public void emptyFolderClosesTheScreenAskingForMedia() {
        SaveShareActivity s = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
        assertTrue(s.isFinishing());
        assertEquals("Add media first", ShadowToast.getTextOfLatestToast());
    }

    /** The newest file of the folder is shown, by its extension, whatever the listing's order. */
    @Test
    public void newestFileIsShownByItsExtension() throws Exception {
        File photo = media("IMG_20240101_120000.jpg");
        File video = media("Vid_20240101_120001.mp4");
        for (File newest : new File[]{photo, video}) {
            // One file gets 2e12 ms and the other 1e12 ms, so the newer file alternates between
            // passes; the assertTrue checks that setLastModified succeeded.
            assertTrue(photo.setLastModified(newest == photo ? 2_000_000_000_000L : 1_000_000_000_000L));
            assertTrue(video.setLastModified(newest == video ? 2_000_000_000_000L : 1_000_000_000_000L));
            SaveShareActivity s = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
            assertEquals(newest == photo ? View.VISIBLE : View.GONE, s.capturePhoto.getVisibility());
            assertEquals(newest == photo ? View.GONE : View.VISIBLE, s.videoView.getVisibility());
            click(s, R.id.more);
            // The scanned list is not cleared between passes, so the last entry is the file shared
            // in this pass.
            assertEquals(newest.getPath(), Scanner.scanned.get(Scanner.scanned.size() - 1));
        }
    }
}
