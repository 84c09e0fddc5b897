/*
 * Runs once a media scan completes. It builds an image/png ACTION_SEND with the scanned Uri as the
 * stream and starts it, aimed at an installed app whose package name contains packageHint when
 * there is one.
 */
package com.zaldelia.glitchee;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

class ShareIntentScanListener implements MediaScannerConnection.OnScanCompletedListener {
  final SaveShareActivity activity;
  final String packageHint;

  ShareIntentScanListener(SaveShareActivity activity, String packageHint) {
    this.activity = activity;
    this.packageHint = packageHint;
  }

  @Override
  public void onScanCompleted(String path, Uri uri) {
    try {
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/png");
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

      PackageManager pm = activity.getPackageManager();
      List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
      // The match is a substring test on the lowercased package name, so packageHint must be
      // lowercase to match. With several matches the last one is used. With none, no package is
      // set and the system chooses how to resolve the send.
      for (final ResolveInfo app : activityList) {
        if ((app.activityInfo.packageName.toLowerCase().contains(packageHint))) {
          shareIntent.setPackage(app.activityInfo.packageName);
        }
      }

      // Any exception here is reported as an Application not found toast instead of failing,
      // including when the chosen package cannot take the intent.
      activity.startActivity(shareIntent);
    } catch (Exception e) {
      // The scanner calls back on a background thread; a Toast needs the main thread.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          Toast.makeText(activity, "Application not found", Toast.LENGTH_SHORT).show();
        }
      });
    }
  }
}
