/*
 * Delayed task that hides the camera activity's swipe hint. It reaches the activity through the
 * tutorial listener that posted it.
 */
package com.zaldelia.glitchee;

import android.view.View;

class HideSwipeHandRunnable implements Runnable {
  final FirstTimeTutorialListener owner;

  HideSwipeHandRunnable(FirstTimeTutorialListener owner) {
    this.owner = owner;
  }

  @Override public void run() {
    owner.activity.swipeHand.setVisibility(View.GONE);
  }
}
