// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the interstitial's listener, under the name its callers use.
package com.google.android.gms.ads;

/**
 * Listener of an {@link InterstitialAd}, set with {@link InterstitialAd#setAdListener}. The
 * stand-in never calls it (nothing loads).
 */
public abstract class a_2 {

    public abstract void a();

    public abstract void a(int errorCode);

    public abstract void c();

    public abstract void d();

    public abstract void e();
}
