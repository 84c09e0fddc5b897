package com.zaldelia.glitchee;

import android.os.Handler;
import android.view.View;

class FirstTimeTutorialListener implements b.d.a.f.a_2 {
  final CameraFilterActivity activity;

  FirstTimeTutorialListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void a(b.d.a.d_2 target) {

  }

  @Override public void a(b.d.a.d_2 target, boolean checked) {

  }

  @Override public void a() {
    // Runs once: the flag is set in memory and in prefs so later calls skip this.
    if (activity.getFirstTime4 == 0) {
      activity.getFirstTime4 = 1;
      activity.lockedSharedPrefEditor.putInt("first_time_4", 1);
      // commit writes synchronously, so the flag is stored before the hint appears.
      activity.lockedSharedPrefEditor.commit();
      activity.swipeHand.setVisibility(View.VISIBLE);
      new Handler().postDelayed(new HideSwipeHandRunnable(this), 2000);
    }
  }
}
