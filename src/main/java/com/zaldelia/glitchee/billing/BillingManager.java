/*
 * Keeps one process-wide billing setup in a lazily created singleton. It holds the
 * BillingProcessor, the purchase listener and the ready flag that BillingEventHandler writes.
 * initialize must run first, with a Context that implements PurchaseCallbacks, before any billing
 * event can reach the listener.
 */
package com.zaldelia.glitchee.billing;

import android.content.Context;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;

public class BillingManager {

    public static BillingManager instance;
    Boolean billingReady = false;
    BillingProcessor billingProcessor;
    int restoredCount = 0;
    private Context context;

    PurchaseCallbacks listener;

    public static BillingManager getInstance(){
        if (BillingManager.instance == null){
            BillingManager.instance = new BillingManager();
        }
        return BillingManager.instance;
    }

    public BillingProcessor getBillingProcessor(){
        // Returns null until initialize has built the processor and the handler's b() has set
        // billingReady, so callers must handle null.
        if (billingProcessor == null || billingReady == false)
            return null;
        else
            return billingProcessor;
    }


    public void initialize(Context context){
        this.context = context;
        // The cast throws ClassCastException if the context does not implement PurchaseCallbacks.
        listener = (PurchaseCallbacks)context;
        // The toast is only a warning: the processor is still created below.
        if (!BillingProcessor.isIabServiceAvailable(context)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        billingProcessor = new BillingProcessor(context, "YOUR_LICENSE_KEY", "YOUR_MERCHANT_ID",
                new BillingEventHandler(this, context));
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
