/*
 * Handles the results of the main activity's permission request. When every permission is granted,
 * it posts a RestartCameraRunnable to run after 100 ms. A single granted permission is only
 * logged.
 */
package com.zaldelia.glitchee;

import android.os.Handler;
import android.util.Log;

import cn.ezandroid.ezpermission.Permission;
import cn.ezandroid.ezpermission.PermissionCallback;

/**
 * Permission callbacks from the permission library; all granted, one group granted and one
 * group denied.
 */
class PermissionListener implements PermissionCallback {
  final MainActivity activity;

  PermissionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAllPermissionsGranted() {
    Log.e("onAllPermissionsGranted", "");
    new Handler().postDelayed(new RestartCameraRunnable(this), 100);
  }

  @Override
  public void onPermissionGranted(Permission permission) {
    Log.e("onPermissionGranted", "" + permission);
  }

  @Override
  public void onPermissionDenied(Permission permission, boolean never) {
    // A denial opens the activity's dialog only while counter is 0. The never flag is logged but
    // does not change what happens.
    Log.e("onPermissionDenied", permission + "  " + never);
    if (activity.counter == 0) {
      activity.showDialog();
    }
  }
}
