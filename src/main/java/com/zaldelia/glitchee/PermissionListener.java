package com.zaldelia.glitchee;

import android.os.Handler;
import android.util.Log;

import cn.ezandroid.ezpermission.d_2;
import cn.ezandroid.ezpermission.e;

/**
 * Permission callbacks from the permission library; these overloads of a() cover all-granted,
 * single-granted and denied.
 */
class PermissionListener implements e {
  final MainActivity activity;

  PermissionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    Log.e("onAllPermissionsGranted", "");
    // The 100 ms delay posts the camera restart to the main thread after the grant callback
    // returns.
    new Handler().postDelayed(new RestartCameraRunnable(this), 100);
  }

  @Override
  public void a(d_2 permission) {
    Log.e("onPermissionGranted", "" + permission);
  }

  @Override
  public void a(d_2 permission, boolean never) {
    Log.e("onPermissionDenied", permission + "  " + never);
    // The settings dialog only appears while activity.counter is 0.
    if (activity.counter == 0) {
      activity.showDialog();
    }
  }
}
