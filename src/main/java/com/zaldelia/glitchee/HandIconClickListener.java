/*
 * Toggles touch-filter mode from the hand icon. Each click plays the appear animation and flips
 * handActive between 0 and 1, and it sets isTouchFilter, the icon tint and both renderers'
 * handMode to match.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

class HandIconClickListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  HandIconClickListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.handIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.appear));

    // Turning the mode on tints the icon orange, sets handMode 1 on both renderers and shows a
    // long hint toast. Both mCurrentRender1 and mCurrentRender2 are used without null checks, so
    // both must exist before the icon is tapped.
    if (activity.handActive == 0) {
      activity.handActive = 1;
      activity.isTouchFilter = true;
      activity.handIcon.setColorFilter(activity.getResources().getColor(R.color.orange));
      activity.mCurrentRender1.handMode = 1;
      activity.mCurrentRender2.handMode = 1;
      Toast.makeText(activity, "Tap anywhere on screen after selected filter!", Toast.LENGTH_LONG)
          .show();
    } else {
      activity.handActive = 0;
      activity.isTouchFilter = false;
      activity.handIcon.setColorFilter(activity.getResources().getColor(R.color.white));
      activity.mCurrentRender1.handMode = 0;
      activity.mCurrentRender2.handMode = 0;
    }
  }
}
