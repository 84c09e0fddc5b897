/*
 * Media-scan completion callback that logs the scanned path at info level under the
 * ExternalStorage tag. It ignores the Uri and does nothing more.
 */
package com.zaldelia.glitchee;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class ExternalScanInfoLogger implements MediaScannerConnection.OnScanCompletedListener {
  final CameraFilterActivity activity;

  ExternalScanInfoLogger(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScanCompleted(String path, Uri uri) {
    Log.i("ExternalStorage", "Scanned1 " + path + ":");
  }
}
