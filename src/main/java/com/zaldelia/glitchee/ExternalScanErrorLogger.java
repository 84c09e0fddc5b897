/*
 * Media-scan completion callback that only logs the scanned path at error level under the
 * ExternalStorage tag. The returned content Uri is ignored.
 */
package com.zaldelia.glitchee;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

class ExternalScanErrorLogger implements MediaScannerConnection.OnScanCompletedListener {
  final CameraFilterActivity activity;

  ExternalScanErrorLogger(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScanCompleted(String path, Uri uri) {
    Log.e("ExternalStorage", "Scanned2 " + path + ":");
  }
}
