// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the interstitial's listener.
package com.google.android.gms.ads;

/**
 * Listener of an {@link InterstitialAd}, set with {@link InterstitialAd#setAdListener}. The
 * stand-in never calls it (nothing loads).
 */
public abstract class AdListener {

    /**
     * Abstract here; the library gives every callback an empty default.
     */
    public abstract void onAdLeftApplication();

    public abstract void onAdFailedToLoad(int errorCode);

    public abstract void onAdLoaded();

    public abstract void onAdClosed();

    public abstract void onAdOpened();
}
