package com.zaldelia.glitchee;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import cn.ezandroid.ezpermission.EZPermission;
import cn.ezandroid.ezpermission.Permission;

/**
 * Launcher: asks for the camera, microphone and storage permissions and opens the camera screen
 * once all of them are granted. A denial offers the app's settings page or exit.
 */
public class MainActivity extends BaseActivity {

    /**
     * Passed to EZPermission with the request; the answer comes back through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 1;
    /**
     * All four must be granted before the camera screen opens; allGranted checks this same list.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * How many times the settings page was opened; the denial dialog only appears while it is 0.
     */
    int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With everything granted already there is nothing to ask.
        if (allGranted()) {
            // Posted rather than run directly, so the launch happens after onCreate has returned.
            new Handler().post(new LaunchCameraRunnable(this));
        } else {
            // One group, so a denial is answered once with one dialog.
            EZPermission.permissions(new Permission(PERMISSIONS))
                    .apply(this, REQUEST_PERMISSIONS, new PermissionListener(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to EZPermission so the request made in onCreate gets its answer.
        EZPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Back from the settings page: opens the camera screen if everything is granted now, otherwise
     * offers settings or exit again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only visits made through startSetting count; any other restart while counter is 0 does
        // nothing here.
        if (counter > 0) {
            if (allGranted()) {
                new Handler().post(new ReopenCameraRunnable(this));
            } else {
                showDialog();
            }
        }
    }

    private boolean allGranted() {
        for (String permission : PERMISSIONS) {
            // Stops at the first permission not granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The denial dialog; it can only be left through one of its buttons.
     */
    void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage("Glitchee needs the camera, microphone and storage permissions. Allow them in Settings.")
                .setCancelable(false)
                .setPositiveButton("Settings", new SettingsDialogListener(this))
                .setNegativeButton("Exit", new ExitDialogListener(this))
                .show();
    }

    /**
     * Opens this app's settings page and counts the visit, so that coming back checks again.
     */
    void startSetting() {
        // Counted before leaving, so onRestart checks the permissions on the way back.
        counter++;
        // The package URI opens the details page of this app rather than the general settings
        // list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
}
