/*
 * Drives one button whose effect depends on the activity's mode: in camera mode it toggles the
 * torch, or shows an error dialog when the device has no flash; in video mode it rotates the
 * preview; in photo mode it rotates the bitmap. The mode flags are checked in that order, so the
 * first true one wins, and if none is set only the animation plays. flashAvailable is fixed when
 * the listener is built.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.view.animation.AnimationUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

class FlashClickListener implements View.OnClickListener {
    FlashClickListener(CameraFilterActivity activity, boolean flashAvailable) {
        this.activity = activity;
        this.flashAvailable = flashAvailable;
    }

    @Override
    public void onClick(View v) {
        // The animation plays on every click, before any mode check.
        activity.flash.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.appear));

        if (activity.isCamera) {

            if (flashAvailable) {
                try {
                    // The flag is flipped after the torch call, so if the call throws, isTorchOn
                    // still matches the torch.
                    if (activity.isTorchOn) {
                        activity.flashOff();
                        activity.isTorchOn = false;
                    } else {
                        activity.flashOn();
                        activity.isTorchOn = true;
                    }
                } catch (Exception ev) {
                    ev.printStackTrace();

                }
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Oops...");
                pDialog.setContentText("Your device doesn't support flash light!");
                pDialog.show();
            }
        } else if (activity.isVideo) {

            // In video mode the same button rotates the preview by a quarter turn
            activity.mRenderView.applyRotation90Degrees(activity.mRenderView.getRotation90Degrees() + 1);
            // requestLayout makes the view lay itself out again after its rotation changed.
            activity.mRenderView.requestLayout();
        }
        else if (activity.isPhoto) {
            activity.rotateBitmap();
        }


    }

    final CameraFilterActivity activity;
    final boolean flashAvailable;
}
