/*
 * Handles a click on the gallery preview image. In camera mode it opens a Matisse picker limited
 * to a single item. Otherwise it hides bv, reopens the camera with the orientation listener
 * enabled, and releases any media player.
 */
package com.zaldelia.glitchee;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.PicassoEngine;

class PreviewGalleryClickListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  PreviewGalleryClickListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.previewGalleryImg.startAnimation(
        AnimationUtils.loadAnimation(activity, R.anim.appear));

    if (activity.isCamera) {
      // Launch the gallery picker
      SelectionCreator selection = Matisse.from(activity).choose(MimeType.ofAll(), false);
      selection.countable(false);
      selection.maxSelectable(1);
      selection.capture(false);
      selection.gridExpectedSize(
          activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
      // The picker configuration is a chain of setters on the selection object; forResult(1) is
      // the final call.
      selection.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
      selection.thumbnailScale(0.85f);
      selection.theme(R.style.Matisse_Dracula);
      selection.imageEngine(new PicassoEngine());
      selection.forResult(1);
    } else {
      activity.bv.setVisibility(View.GONE);
      // releaseCamera runs before openCamera, so the camera stored in mCurrentCameraId is opened
      // only after the previous one is released.
      activity.releaseCamera();
      activity.mOrientationEventListener.enable();
      activity.openCamera(activity.mCurrentCameraId);

      // Any failure while releasing is printed and swallowed, so the camera is already reopened
      // even if the release fails. The mediaPlayer field keeps its old reference afterwards.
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
