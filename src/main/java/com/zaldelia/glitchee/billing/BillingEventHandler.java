/*
 * Turns billing library events into stored purchase flags and app callbacks. Purchases and
 * restores map the two known product IDs to purchase types 1 and 2, write them through
 * PreferenceStore, and then notify the BillingManager's listener. Readiness and the restore count
 * live on the shared BillingManager, so getBillingProcessor only returns the processor after b()
 * has run.
 */
package com.zaldelia.glitchee.billing;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

class BillingEventHandler implements BillingProcessor.IBillingHandler {

    final Context context;
    final BillingManager manager;

    BillingEventHandler(BillingManager manager, Context context){
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

        // purchase type 1: glitch effects, 2: ad removal
        if (productId.toString().trim().equals("com.zaldelia.purchase.glitchee_glitch")){
            // The flag is stored before the listener is told, so a listener that reads
            // PreferenceStore.isPurchased(1) already sees true. Any other product ID is ignored
            // without a callback.
            PreferenceStore.getInstance(context).setPurchased(1, true);
            manager.listener.OnPurchased(1);
        }
        else if (productId.toString().trim().equals("com.zaldelia.purchase.glitchee_removeads")){
            PreferenceStore.getInstance(context).setPurchased(2, true);
            manager.listener.OnPurchased(2);
        }
    }

    // restores every owned product
    @Override
    public void a() {
        for (String sku : manager.billingProcessor.d())
        {
            // Each SKU that matches either known product bumps the manager's restoredCount.
            // Unknown SKUs are skipped.
            if (sku.trim().equals("com.zaldelia.purchase.glitchee_removeads")) {
                PreferenceStore.getInstance(context).setPurchased(2, true);
                manager.restoredCount++;
            } else if (sku.trim().equals("com.zaldelia.purchase.glitchee_glitch")) {
                PreferenceStore.getInstance(context).setPurchased(1, true);
                manager.restoredCount++;
            }
        }
        // The restore callback fires once per pass, not once per SKU. If both SKUs come back, the
        // count is 2 and there is one OnPuchaseRestored(true). If nothing matches, neither the
        // callback nor the restore flag is touched.
        if (manager.restoredCount>0){
            manager.listener.OnPuchaseRestored(true);
            PreferenceStore.getInstance(context).setRestoreGlitch(true);
        }
        // The count is shared state on the manager, so it is zeroed here and the next pass starts
        // again from 0.
        manager.restoredCount = 0;
    }

    // billing is ready to use
    @Override
    public void b() {
        manager.billingReady = true;
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
    }
}
