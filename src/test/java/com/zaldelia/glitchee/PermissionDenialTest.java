/*
 * Robolectric tests of what MainActivity does after its runtime permission request is answered
 * with Deny. launchAndDeny builds the activity, denies every requested permission and clears the
 * recorded launches. Each test then presses a dialog button and drives the lifecycle back through
 * comeBack. The asked field carries the requested permissions from launchAndDeny into the grant
 * step.
 */
package com.zaldelia.glitchee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start's denial path: the user answers Deny, MainActivity offers Settings or Exit.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDenialTest {
    /**
     * Set by launchAndDeny and read by the grant step, so launchAndDeny must run first in each
     * test.
     */
    private String[] asked;

    /** Launches MainActivity and answers its permission request with Deny. */
    private ActivityController<MainActivity> launchAndDeny() {
        AppStart.addCameras();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        asked = request.requestedPermissions;
        // One result per requested permission, all PERMISSION_DENIED; the array length must match
        // asked so onRequestPermissionsResult can pair them up.
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        controller.get().onRequestPermissionsResult(request.requestCode, asked, denied);
        // Drops any launch recorded during setup, so getNextStartedActivity later returns only
        // what the dialog buttons start.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    private static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the Settings or Exit dialog shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Without idling the main looper, the handler the dialog posts would not run before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Back from the settings page: stop, then restart, as Android does. */
    private static void comeBack(ActivityController<MainActivity> controller) {
        // Pause and stop, then restart, start and resume, the order an activity sees when the user
        // returns from another screen; idling afterwards runs whatever the resume posts.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deniedThenAllowedInSettingsOpensTheCameraScreen() {
        ActivityController<MainActivity> controller = launchAndDeny();
        MainActivity main = controller.get();
        assertEquals(0, main.counter);
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), settings.getData());

        // Grants exactly the permissions that were denied, so the resume finds them all held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        comeBack(controller);
        assertEquals(CameraFilterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void stillDeniedAfterSettingsAsksAgainAndExitFinishes() {
        ActivityController<MainActivity> controller = launchAndDeny();
        MainActivity main = controller.get();
        AlertDialog first = dialog();
        press(first, DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.isShowing());
        // Consumes the settings intent, so the final null check sees only launches made after
        // Exit.
        shadowOf(main).getNextStartedActivity();

        comeBack(controller);
        AlertDialog again = dialog();
        // A reference check: the resume must show a fresh dialog rather than re-show the dismissed
        // one.
        assertTrue("a new dialog", again != first);
        press(again, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertNull("no camera screen without the permissions", shadowOf(main).getNextStartedActivity());
    }
}
