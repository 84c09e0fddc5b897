/*
 * Applies the vertical bar's value as the camera zoom. Each change is printed, written into the
 * activity's cached parameters and then pushed to the camera.
 */
package com.zaldelia.glitchee;

import abak.tr.com.boxedverticalseekbar.BoxedVertical;

class ZoomSeekListener implements BoxedVertical.OnValuesChangeListener {
  final CameraFilterActivity activity;

  ZoomSeekListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onStartTrackingTouch(BoxedVertical vertical) {

  }

  @Override public void onPointsChanged(BoxedVertical vertical, int value) {
    System.out.println(value);
    // Nothing happens without a camera, cached parameters or zoom support. The value is passed to
    // setZoom unchanged, so the bar's range must stay within the camera's zoom indices.
    if (activity.mCamera != null && activity.parameters != null
        && activity.mCamera.getParameters().isZoomSupported()) {
      activity.parameters.setZoom(value);
      activity.mCamera.setParameters(activity.parameters);
    }
  }

  @Override public void onStopTrackingTouch(BoxedVertical vertical) {

  }
}
