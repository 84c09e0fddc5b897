/*
 * Countdown started after the store page opens. It logs the whole seconds left on each tick and
 * sets the camera activity's isRated flag when time runs out.
 */
package com.zaldelia.glitchee;

import android.os.CountDownTimer;
import android.util.Log;

class RatingCountdownTimer extends CountDownTimer {
  final RateAppClickListener owner;

  RatingCountdownTimer(RateAppClickListener owner, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }

  @Override public void onFinish() {
    owner.activity.isRated = true;
  }

  @Override public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 9500 ms left is logged as 9.
    Log.e("seconds remaining: ", "" + millisUntilFinished / 1000);
  }
}
