/*
 * Tap-target tutorial listener that acts only when the whole sequence finishes. At that point it
 * marks the tutorial as seen and briefly shows the swipe hint.
 */
package com.zaldelia.glitchee;

import android.os.Handler;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

class FirstTimeTutorialListener implements TapTargetSequence.Listener {
  final CameraFilterActivity activity;

  FirstTimeTutorialListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onSequenceCanceled(TapTarget target) {

  }

  @Override public void onSequenceStep(TapTarget target, boolean checked) {

  }

  @Override public void onSequenceFinish() {
    // Setting the field to 1 makes later finishes skip this block. Committing first_time_4 to
    // preferences keeps the flag after a restart. The hand stays visible for 2000 ms before
    // HideSwipeHandRunnable hides it.
    if (activity.getFirstTime4 == 0) {
      activity.getFirstTime4 = 1;
      activity.lockedSharedPrefEditor.putInt("first_time_4", 1);
      activity.lockedSharedPrefEditor.commit();
      activity.swipeHand.setVisibility(View.VISIBLE);
      new Handler().postDelayed(new HideSwipeHandRunnable(this), 2000);
    }
  }
}
