/*
 * Flips the activity's isVideoCam flag on each click and sets cameraSwitch to one of two fixed
 * image resources, so the icon always follows the flag's new value.
 */
package com.zaldelia.glitchee;

import android.view.View;

class CameraSwitchListener implements View.OnClickListener {
    CameraSwitchListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isVideoCam) {
            activity.isVideoCam = false;
            activity.cameraSwitch.setImageResource(2131165511);
        } else {
            activity.isVideoCam = true;
            activity.cameraSwitch.setImageResource(2131165510);
        }
    }

    final CameraFilterActivity activity;
}
