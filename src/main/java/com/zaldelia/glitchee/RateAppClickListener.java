/*
 * When online, opens the app's store page and starts a RatingCountdownTimer that later sets the
 * activity's isRated flag. When offline, it only shows a toast.
 */
package com.zaldelia.glitchee;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zaldelia.glitchee.util.GlitchUtils;

class RateAppClickListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  RateAppClickListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (GlitchUtils.isNetworkConnected(activity)) {
      final String appPackageName = activity.getPackageName();
      // The market: scheme is tried first. If no installed activity can handle it, the same
      // details page opens as a web URL.
      try {
        activity.startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
      } catch (ActivityNotFoundException anfe) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
            "http://play.google.com/store/apps/details?id=" + appPackageName)));
      }

      // The timer starts as soon as the page is opened and does not wait for a confirmed rating.
      // With 10000 ms total and 1000 ms ticks, there are about ten ticks before onFinish.
      activity.countDownTimer = new RatingCountdownTimer(this, 10000, 1000);
      activity.countDownTimer.start();
    } else {
      Toast.makeText(activity, "No Internet Connection !", Toast.LENGTH_SHORT).show();
    }
  }
}
