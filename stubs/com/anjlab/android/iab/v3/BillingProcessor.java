// Stand-in for the anjlab in-app billing library (com.anjlab.android.iab.v3): billing with no store, nothing is ever paid.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing without a store. It reports itself initialized so the purchase path runs, every
 * purchase answers with a billing error, and nothing is owned. Only a test's own call reports a
 * purchase, through {@link #handler}.
 */
public class BillingProcessor {

    /** Billing response code: billing unavailable. */
    static final int BILLING_UNAVAILABLE = 3;

    /** The app's handler, kept so a test can report a purchase to it. */
    public final IBillingHandler handler;

    /**
     * Events of the billing processor.
     */
    public interface IBillingHandler {

        void onProductPurchased(String productId, TransactionDetails details);

        /** The owned products were restored. */
        void a();

        /** Billing is initialized. */
        void b();

        void onBillingError(int errorCode, Throwable error);
    }

    public BillingProcessor(Context context, String licenseKey, String merchantId,
                            IBillingHandler handler) {
        this.handler = handler;
        handler.b();
    }

    /**
     * Always false in this stub, unlike the library, which reports whether the store's billing
     * service is available.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return false;
    }

    /**
     * Purchases a product: there is no store, so the handler gets a billing error.
     *
     * @return whether the purchase flow started (never)
     */
    public boolean a(Activity activity, String productId) {
        handler.onBillingError(BILLING_UNAVAILABLE, null);
        return false;
    }

    /**
     * The products owned: none.
     */
    public List<String> d() {
        return new ArrayList<>();
    }

    /**
     * Whether the result belonged to a purchase flow: never, since none starts.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
