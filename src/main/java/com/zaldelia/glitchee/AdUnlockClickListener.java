/*
 * Handles a click on the unlock button. When a network is available and purchase 1 is not owned,
 * it reads the activity's lock list and opens the ads dialog that matches the current effect's
 * lock value. With no network it only shows a short toast.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.widget.Toast;

import com.zaldelia.glitchee.billing.PreferenceStore;
import com.zaldelia.glitchee.util.GlitchUtils;

import java.util.ArrayList;

class AdUnlockClickListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  AdUnlockClickListener(CameraFilterActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (GlitchUtils.isNetworkConnected(activity)) {

      if (!PreferenceStore.getInstance(activity).isPurchased(1)) {
        ArrayList<Integer> lockedFxModelSelect = activity.ReadData();
        // Lock entries start at effect position 22, so position 25 reads entry 3. An entry other
        // than 1 or 2 opens no dialog.
        int unlockPro = activity.globalFxPos - 22;

        if (lockedFxModelSelect.get(unlockPro) == 2) {
          activity.showAdsDialog(2);
        } else if (lockedFxModelSelect.get(unlockPro) == 1) {
          activity.showAdsDialog(1);
        }
      }
    } else {
      Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }
  }
}
