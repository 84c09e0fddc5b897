/*
 * Restarts the camera screen by launching a fresh CameraFilterActivity from the host's activity
 * and finishing that activity, with no transition animation.
 */
package com.zaldelia.glitchee;

import android.content.Intent;

class RestartCameraRunnable implements Runnable {

    RestartCameraRunnable(PermissionListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        Intent intent = new Intent(host.activity, CameraFilterActivity.class);
        host.activity.startActivity(intent);
        host.activity.finish();
        host.activity.overridePendingTransition(0, 0);
    }

    final PermissionListener host;
}
