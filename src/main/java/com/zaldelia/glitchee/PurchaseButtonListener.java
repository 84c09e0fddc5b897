/*
 * Purchase button handler. If purchase 1 is already recorded, it shows an Already Purchased toast.
 * When online, it starts the purchase flow for the glitch product through the shared billing
 * processor's a method. When offline, it shows an error SweetAlert.
 */
package com.zaldelia.glitchee;

import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldelia.glitchee.billing.BillingManager;
import com.zaldelia.glitchee.billing.PreferenceStore;
import com.zaldelia.glitchee.util.GlitchUtils;

class PurchaseButtonListener implements View.OnClickListener {
  final CameraFilterActivity activity;

  PurchaseButtonListener(CameraFilterActivity activity) {
    this.activity = activity;
  }
  @Override public void onClick(View view) {
    if (PreferenceStore.getInstance(activity).isPurchased(1)) {
      Toast.makeText(activity, "Already Purchased", Toast.LENGTH_SHORT).show();
    } else {
      // The network is checked before the billing processor is called, so a tap while offline
      // never reaches it and gets the error alert instead.
      if (GlitchUtils.isNetworkConnected(activity)) {
        BillingManager.getInstance().getBillingProcessor()
            .a(activity, "com.zaldelia.purchase.glitchee_glitch");
      } else {
        SweetAlertDialog pDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText("Oops...");
        pDialog.setContentText("Seems like the internet connection is down, please try again later");
        pDialog.show();
      }
    }
  }
}
