package com.zaldelia.glitchee;

import android.view.View;
import android.view.animation.AnimationUtils;

class PreviewGalleryClickListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  PreviewGalleryClickListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  /**
   * Toggles between picking from the gallery and returning to the live camera, depending on
   * isCamera.
   */
  @Override public void onClick(View v) {
    activity.previewGalleryImg.startAnimation(
        AnimationUtils.loadAnimation(activity, R.anim.appear));

    if (activity.isCamera) {
      // Launch the gallery picker
      b.g.a.k selection = b.g.a.a_2.a(activity).a(b.g.a.b_2.a(), false);
      selection.b(false);
      selection.c(1);
      selection.a(false);
      selection.b(
          activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
      // The picker configuration is a chain of setters on the selection object; a(1) is the final
      // call.
      selection.d(-1);
      selection.a(0.85f);
      selection.e(R.style.Matisse_Dracula);
      selection.a(new b.g.a.a.a.b_2());
      selection.a(1);
    } else {
      // Order matters: release the old camera before reopening it with mCurrentCameraId, then
      // release any playing media.
      activity.bv.setVisibility(View.GONE);
      activity.releaseCamera();
      activity.mOrientationEventListener.enable();
      activity.openCamera(activity.mCurrentCameraId);

      try {
        if (activity.mediaPlayer != null) {
          activity.mediaPlayer.release();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
