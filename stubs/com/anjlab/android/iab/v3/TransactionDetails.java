// Stand-in for the anjlab in-app billing library (com.anjlab.android.iab.v3): a purchase's details.
package com.anjlab.android.iab.v3;

/**
 * Details of a purchase; the app reads none of them.
 */
public class TransactionDetails {
}
