/*
 * Sends the seek bar's position to the filter in use, picked by the activity's filtertype: 2
 * selects mCurrentRender2 and 1 selects mCurrentRender1.
 */
package com.zaldelia.glitchee;

import android.widget.SeekBar;

import com.zaldelia.glitchee.source.effects.GlFilter;

class FilterIntensityListener implements SeekBar.OnSeekBarChangeListener {
  final CameraFilterActivity activity;

  FilterIntensityListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    GlFilter selectedFilter;

    // Any other filtertype, or a null filter for the chosen type, drops the change without effect.
    if (activity.filtertype == 2) {
      if (activity.mCurrentRender2 == null) {
        return;
      } else {
        selectedFilter = activity.mCurrentRender2;
      }
    } else if (activity.filtertype == 1) {
      if (activity.mCurrentRender1 == null) {
        return;
      } else {
        selectedFilter = activity.mCurrentRender1;
      }
    } else {
      return;
    }
    // Progress is read from the bar itself, not from the callback argument, and scaled by 0.01: a
    // bar at 50 sends 0.5 and a bar at 100 sends 1.0.
    double fraction = 0.01 * seekBar.getProgress();
    selectedFilter.setSliderValue((float) (fraction));
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
