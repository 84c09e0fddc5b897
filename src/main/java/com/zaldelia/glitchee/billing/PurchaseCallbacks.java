/*
 * Callbacks the billing code invokes with purchase type 1 or 2, or with a restore result.
 */
package com.zaldelia.glitchee.billing;

public interface PurchaseCallbacks {
    void OnPurchased(int purchaseType);
    void OnPuchaseRestored(boolean result);
}
