/*
 * Robolectric tests of BillingEventHandler against a BillingManager built by hand. The listener
 * records each callback as a string in events, and the processor's d() is overridden to return the
 * test's owned list. Tests call the handler's purchase callback and its a() directly and then read
 * the PreferenceStore flags. The assertions show type 1 for the glitch product and type 2 for
 * remove-ads.
 */
package com.zaldelia.glitchee.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingEventHandlerTest {
    private static final String GLITCH = "com.zaldelia.purchase.glitchee_glitch";
    private static final String REMOVE_ADS = "com.zaldelia.purchase.glitchee_removeads";

    private final List<String> events = new ArrayList<>();
    private final List<String> owned = new ArrayList<>();
    private Context context;
    private BillingManager manager;
    private BillingEventHandler handler;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = new BillingManager();
        // Callbacks are appended in arrival order, so the list equality checks both their count
        // and their order.
        manager.listener = new PurchaseCallbacks() {
            @Override
            public void OnPurchased(int purchaseType) {
                events.add("purchased " + purchaseType);
            }

            @Override
            public void OnPuchaseRestored(boolean result) {
                events.add("restored " + result);
            }
        };
        handler = new BillingEventHandler(manager, context);
        // Assigned after the handler exists because the handler is a constructor argument; the
        // subclass makes d() return whatever owned holds at the time of the call.
        manager.billingProcessor = new BillingProcessor(context, "key", "merchant", handler) {
            @Override
            public List<String> d() {
                return owned;
            }
        };
    }

    private PreferenceStore store() {
        return PreferenceStore.getInstance(context);
    }

    @Test
    public void purchaseOfEachProductSetsItsFlagAndTellsTheListener() {
        handler.onProductPurchased(GLITCH, null);
        assertTrue(store().isPurchased(1));
        assertFalse(store().isPurchased(2));
        // Spaces around the id are expected to be ignored when the product is matched.
        handler.onProductPurchased(" " + REMOVE_ADS + " ", null);
        assertTrue(store().isPurchased(2));
        assertEquals(Arrays.asList("purchased 1", "purchased 2"), events);
    }

    @Test
    public void restoreOfOwnedProductsSetsBothFlagsAndReportsOnce() {
        owned.addAll(Arrays.asList(REMOVE_ADS, GLITCH));
        handler.a();
        assertTrue(store().isPurchased(1));
        assertTrue(store().isPurchased(2));
        assertEquals(Arrays.asList("restored true"), events);
        // After the restore callback, restoredCount is expected back at 0.
        assertEquals(0, manager.restoredCount);
    }

    @Test
    public void unknownProductChangesNothing() {
        // An unknown id goes through both the purchase and the a() path, and neither may set a
        // flag or call the listener.
        handler.onProductPurchased("com.example.other", null);
        owned.add("com.example.other");
        handler.a();
        assertFalse(store().isPurchased(1));
        assertFalse(store().isPurchased(2));
        assertTrue(events.isEmpty());
    }

    @Test
    public void billingIsReadyOnceTheProcessorInitializes() {
        assertTrue(manager.getBillingProcessor() != null);
    }
}
